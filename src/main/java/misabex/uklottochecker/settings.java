/*
 * Shows the three day choices as buttons with the current one marked. A tap writes the choice into
 * main's shared fields and the settings file, hands the refresh to main and closes this screen.
 */
package misabex.uklottochecker;

import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;

// The Settings screen: shows the draws of Wednesday, Saturday or Both. The choice is saved in the settings file and,
// once main is back, main refreshes its results to show the newest draw of that day; main steps over the other day's
// draws (DrawStep 2) unless it is Both.
public class settings extends screen {
    public static settings mostCurrent;

    @Override
    public void onCreate(Bundle bundle) {
        mostCurrent = this;
        super.onCreate(bundle);
    }

    public static Class<?> getObject() {
        return settings.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // The button text itself becomes the stored setting in _choice_click, so these labels are
        // the saved values.
        String[] _days = {"Wednesday", "Saturday", "Both"};
        for (int _i = 0; _i <= 2; _i++) {
            ButtonWrapper _choice = mostCurrent._addbutton(_days[_i], "Choice", Common.DipToCurrent(60),
                    Common.DipToCurrent(20 + 60 * _i), Common.DipToCurrent(200));
            // Only the button equal to the current setting is highlighted; a stored value matching
            // none of the three highlights nothing.
            if (_days[_i].equals(main._daysselected)) {
                _choice.setColor(main._highlightcolor);
            }
        }
        return "";
    }

    public static String _choice_click() throws Exception {
        ButtonWrapper _choice = AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), Common.Sender(mostCurrent.activityBA));
        main._daysselected = _choice.getText();
        main._drawstep = main._daysselected.equals("Both") ? 1 : 2;
        Common.File.WriteString(main._datadir, main._settingsfilename, main._daysselected);
        // CallSubDelayed waits until main is running again, so the refresh happens after this
        // screen finishes and main resumes.
        Common.CallSubDelayed(mostCurrent.activityBA, main.getObject(), "RefreshResultsData");
        mostCurrent._activity.Finish();
        return "";
    }
}
