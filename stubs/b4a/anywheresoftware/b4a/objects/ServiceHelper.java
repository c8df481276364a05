// Stand-in for the runtime's ServiceHelper: the app has no starter service, so an activity goes on at once.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        public static boolean startFromActivity(Activity activity, BA ba, Runnable afterStart, boolean unused) {
            return true;
        }
    }
}
