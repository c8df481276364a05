// Stand-in for the runtime's CanvasWrapper: only its BitmapWrapper, the icon type of a message box.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
    /**
     * This BitmapWrapper has no members, unlike the runtime's Bitmap, which can Initialize from a
     * file.
     */
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
