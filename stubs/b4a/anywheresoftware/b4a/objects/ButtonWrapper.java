// Stand-in for the runtime's ButtonWrapper: a Button, with a label's text members.
package anywheresoftware.b4a.objects;

import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends LabelWrapper {
    @Override
    public void Initialize(BA ba, String eventName) {
        initialize(ba, new Button(ba.context), eventName);
    }
}
