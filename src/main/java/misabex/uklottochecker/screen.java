/*
 * Builds, for each subclass, the B4A runtime object that calls the subclass's static underscore
 * subs by name. It then runs Globals and Activity_Create in that order, so the fields exist before
 * the layout uses them. Each subclass sets its mostCurrent before calling super.onCreate, because
 * those subs reach the screen through it.
 */
package misabex.uklottochecker;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;

// The lifecycle that the edittickets, keyboard and settings screens share: as in main, the screen's BA raises the
// module's subs by name, and Globals then Activity_Create run when the screen is created.
public abstract class screen extends Activity {
    BA activityBA;
    ActivityWrapper _activity;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BALayout layout = new BALayout(this);
        setContentView(layout);
        // The class name tells the BA which module's subs belong to this screen; loadHtSubs then
        // registers them so raiseEvent2 can find them.
        activityBA = new BA(this, layout, null, "misabex.uklottochecker", getClass().getName());
        activityBA.loadHtSubs(getClass());
        _activity = new ActivityWrapper(activityBA, "activity");
        _activity.setColor(Colors.White);
        // main's process globals are initialised before any screen sub runs, because those subs
        // read main's static fields.
        main.initializeProcessGlobals();
        activityBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        // _firsttime is true only when no saved-state bundle was passed in.
        activityBA.raiseEvent2(null, true, "activity_create", false, bundle == null);
    }

    // A button in main's colours whose click raises <eventname>_click.
    ButtonWrapper _addbutton(String _text, String _eventname, int _left, int _top, int _width) {
        ButtonWrapper _button = new ButtonWrapper();
        _button.Initialize(activityBA, _eventname);
        _button.setText(BA.ObjectToCharSequence(_text));
        _button.setTextColor(Colors.White);
        _button.setColor(main._headercolor);
        // Every button is 40dip high; callers choose only its position and width.
        _activity.AddView(_button.getObject(), _left, _top, _width, Common.DipToCurrent(40));
        return _button;
    }
}
