// Stand-in for the runtime's Msgbox: the message box that is open, closed when its activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
    public static boolean isDismissing;
    public static Dialog visible;

    public static void dismiss(boolean unused) {
        if (visible != null) {
            visible.dismiss();
            visible = null;
        }
    }
}
