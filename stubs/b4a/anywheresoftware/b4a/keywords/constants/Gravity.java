// Stand-in for the runtime's Gravity constants: Android's.
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
    public static final int CENTER = android.view.Gravity.CENTER;
    public static final int LEFT = android.view.Gravity.LEFT;
    public static final int RIGHT = android.view.Gravity.RIGHT;
}
