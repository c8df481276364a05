// Stand-in for the runtime's ScrollViewWrapper: a vertical ScrollView around one panel of the given height.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    public void Initialize(BA ba, int height) {
        initialize(ba, new ScrollView(ba.context), "");
        getObject().addView(new BALayout(ba.context),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
    }

    public PanelWrapper getPanel() {
        return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) getObject().getChildAt(0));
    }
}
