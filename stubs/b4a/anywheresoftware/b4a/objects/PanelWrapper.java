// Stand-in for the runtime's PanelWrapper: a layout that holds views at absolute positions.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void Initialize(BA ba, String eventName) {
        initialize(ba, new BALayout(ba.context), eventName);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public ViewWrapper<View> GetView(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new ViewWrapper<View>(), getObject().getChildAt(index));
    }

    public int getNumberOfViews() {
        return getObject().getChildCount();
    }

    public void RemoveViewAt(int index) {
        getObject().removeViewAt(index);
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }
}
