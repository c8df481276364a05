// Stand-in for the runtime's BALayout: its children stand at the absolute positions and sizes given to AddView.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.keywords.Common;

public class BALayout extends AbsoluteLayout {
    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        Common.Density = scale;
    }
}
