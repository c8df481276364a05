// Stand-in for the runtime's LabelWrapper: a TextView.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends ViewWrapper<TextView> {
    public void Initialize(BA ba, String eventName) {
        initialize(ba, new TextView(ba.context), eventName);
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public String getText() {
        return getObject().getText().toString();
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    public void setGravity(int gravity) {
        getObject().setGravity(gravity);
    }

    public void setTextSize(float size) {
        getObject().setTextSize(size);
    }
}
