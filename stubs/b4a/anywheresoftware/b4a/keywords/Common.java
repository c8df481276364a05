// Stand-in for the runtime's Common keywords, written from the app's calls: sizes, dialogs, toasts, Sleep and
// Wait For, starting activities and leaving the app.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static final Object Null = null;
    public static final File File = new File();
    public static float Density = 1.0F;
    private static ProgressDialog progressDialog;

    public static class LayoutValues {
        public int Height;
        public float Scale;
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics metrics = ba.context.getResources().getDisplayMetrics();
        LayoutValues values = new LayoutValues();
        values.Height = metrics.heightPixels;
        values.Scale = metrics.density;
        return values;
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    public static int PerXToCurrent(float percentage, BA ba) {
        return (int) (percentage / 100.0F * ba.vg.getWidth());
    }

    public static int PerYToCurrent(float percentage, BA ba) {
        return (int) (percentage / 100.0F * ba.vg.getHeight());
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static Object Sender(BA ba) {
        return ba.sharedProcessBA.sender;
    }

    public static void Sleep(BA ba, BA.ResumableSub sub, int milliseconds) {
        BA.handler.postDelayed(() -> {
            try {
                sub.resume(ba, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, milliseconds);
    }

    // The component is an activity's class; its module's BA runs the sub once the activity is running.
    public static void CallSubDelayed(BA ba, Object component, String sub) {
        processBA(component).callSubDelayed(sub);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
        processBA(component).callSubDelayed(sub, argument);
    }

    private static BA processBA(Object component) {
        try {
            return (BA) ((Class<?>) component).getField("processBA").get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object senderFilter) {
        // senderFilter is ignored here, so the event from any sender resumes the sub. The
        // runtime's Wait For resumes only for the given sender.
        ba.waitFor(event, sub);
    }

    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        return Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    // Each button raises msgbox_result with its DialogResponse value, which is Android's button id.
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        DialogInterface.OnClickListener result = (dialog, which) -> ba.raiseEvent(null, "msgbox_result", which);
        // The icon is never used here, while the runtime draws it near the dialog's title.
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.topActivity()).setTitle(title).setMessage(message)
                .setCancelable(cancelable);
        if (!positive.isEmpty()) {
            builder.setPositiveButton(positive, result);
        }
        if (!cancel.isEmpty()) {
            builder.setNeutralButton(cancel, result);
        }
        if (!negative.isEmpty()) {
            builder.setNegativeButton(negative, result);
        }
        Msgbox.visible = builder.show();
        return Msgbox.visible;
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(ba.topActivity(), "", text, true, true);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void StartActivity(BA ba, Object activity) {
        // Only a Class works here, because the cast throws for the activity name or Intent that
        // the runtime's StartActivity also accepts.
        Intent intent = new Intent(BA.applicationContext, (Class<?>) activity);
        BA.applicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void ExitApplication() {
        Process.killProcess(Process.myPid());
    }
}
