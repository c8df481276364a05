// Stand-in for the runtime's ViewWrapper: a view whose position and size are the ones given to AddView, and whose
// click and touch raise the subs named after its event name.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /**
     * The runtime's ViewWrapper also sets a long-click listener when an eventname_longclick sub
     * exists; this stub wires only click and touch, so such a sub is never raised.
     */
    protected void initialize(BA ba, T view, String eventName) {
        setObject(view);
        String event = eventName.toLowerCase(BA.cul);
        if (ba.subExists(event + "_click")) {
            view.setOnClickListener(clicked -> ba.raiseEvent(clicked, event + "_click"));
        }
        if (ba.subExists(event + "_touch")) {
            view.setOnTouchListener((touched, motion) -> Boolean.TRUE.equals(
                    ba.raiseEvent(touched, event + "_touch", motion.getAction(), motion.getX(), motion.getY())));
        }
    }

    private AbsoluteLayout.LayoutParams position() {
        return (AbsoluteLayout.LayoutParams) getObject().getLayoutParams();
    }

    public int getLeft() {
        return position().x;
    }

    public int getTop() {
        return position().y;
    }

    public int getWidth() {
        return getObject().getLayoutParams().width;
    }

    public int getHeight() {
        return getObject().getLayoutParams().height;
    }

    public void setHeight(int height) {
        getObject().getLayoutParams().height = height;
        getObject().requestLayout();
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setBackground(Drawable background) {
        getObject().setBackground(background);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void SendToBack() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        parent.removeView(getObject());
        parent.addView(getObject(), 0);
    }

    public void Invalidate() {
        getObject().invalidate();
    }
}
