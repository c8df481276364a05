// Stand-in for the ad library's AdView: a plain empty view. No ad service is reached and no ad is loaded.
package anywheresoftware.b4a.admobwrapper;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
    public static final Object SIZE_SMART_BANNER = "SMART_BANNER";

    public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
        initialize(ba, new View(ba.context), eventName);
    }

    public void LoadAd() {
    }

    public void Pause() {
    }

    public void Resume() {
    }
}
