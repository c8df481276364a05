// Stand-in for the runtime's ActivityWrapper: the activity's root layout, its title, its menu and Finish.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
    private final BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
        setObject(ba.vg);
    }

    // Shell mode is never on here.
    public void reinitializeForShell(BA ba, String eventName) {
    }

    public void AddMenuItem(CharSequence title, String eventName) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
    }

    public void setTitle(CharSequence title) {
        ba.activity.setTitle(title);
    }

    public void Finish() {
        ba.activity.finish();
    }
}
