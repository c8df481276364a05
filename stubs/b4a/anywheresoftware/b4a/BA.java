// Stand-in for the BASIC-to-Java runtime's BA, written from the app's calls: it raises a module's events by calling
// its _name subs by reflection, resumes the subs that wait for an event and holds what a module's activity shares.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static String packageName;
    public static Context applicationContext;
    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final SharedProcessBA sharedProcessBA;
    private final BA processBA;
    private final HashMap<String, Method> subs = new HashMap<>();
    private final HashMap<String, ResumableSub> waitingSubs = new HashMap<>();
    private final ArrayList<Runnable> callsDuringPause = new ArrayList<>();
    private boolean activityPaused;

    // A module's BA (processBA null) holds its subs; an activity's BA passes events on to its module's BA.
    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        BA.packageName = packageName;
        BA.applicationContext = context.getApplicationContext();
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public Object sender;
    }

    // A sub that sleeps or waits for an event: resume runs it on from its state.
    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public void loadHtSubs(Class<?> module) {
        for (Method sub : module.getDeclaredMethods()) {
            if (sub.getName().startsWith("_")) {
                subs.put(sub.getName().substring(1).toLowerCase(cul), sub);
            }
        }
    }

    public boolean subExists(String sub) {
        return processBA != null ? processBA.subExists(sub) : subs.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean paused) {
        activityPaused = paused;
        if (!paused) {
            callsDuringPause.forEach(Runnable::run);
            callsDuringPause.clear();
        }
    }

    // CallSubDelayed: the sub runs on the main thread, at once while the activity is running, else once it resumes.
    public void callSubDelayed(String sub, Object... params) {
        // Unlike the runtime's CallSubDelayed, which starts the target activity when it is not
        // running, this never starts one. The sub runs at once, or waits in callsDuringPause while
        // the module is paused.
        handler.post(() -> {
            if (activityPaused) {
                callsDuringPause.add(() -> callSubDelayed(sub, params));
            } else {
                raiseEvent(null, sub, params);
            }
        });
    }

    // The activity that shows this module's dialogs.
    public Activity topActivity() {
        return activity != null ? activity : sharedProcessBA.activityBA.get().activity;
    }

    public void waitFor(String event, ResumableSub sub) {
        if (processBA != null) {
            processBA.waitFor(event, sub);
        } else {
            waitingSubs.put(event.toLowerCase(cul), sub);
        }
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    // A sub waiting for the event takes it; else the event's sub runs. A paused activity gets only the events allowed then.
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        if (processBA != null) {
            return processBA.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
        }
        String name = event.toLowerCase(cul);
        if (activityPaused && !allowDuringPause) {
            LogInfo("Ignoring event (activity is paused): " + name);
            return null;
        }
        sharedProcessBA.sender = sender;
        try {
            ResumableSub waiting = waitingSubs.remove(name);
            if (waiting != null) {
                waiting.resume(this, params);
                return null;
            }
            Method sub = subs.get(name);
            if (sub == null) {
                if (throwErrorIfMissingSub) {
                    throw new RuntimeException("Sub " + name + " was not found.");
                }
                return null;
            }
            return sub.invoke(null, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
            boolean throwErrorIfMissingSub, Object[] params) {
        handler.post(() -> raiseEvent2(sender, true, event, throwErrorIfMissingSub, params));
    }

    // No library registers hooks here.
    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    // The app starts no activity for a result.
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        // Always false in this stub. The runtime's check is true when the app runs in the
        // debugger's shell mode.
        return false;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    public static CharSequence ObjectToCharSequence(Object value) {
        return value instanceof CharSequence ? (CharSequence) value : String.valueOf(value);
    }

    public static String ObjectToString(Object value) {
        return String.valueOf(value);
    }

    public static char ObjectToChar(Object value) {
        return String.valueOf(value).charAt(0);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int index = 0; index < values.length; index++) {
            if (values[index].equals(test)) {
                return index;
            }
        }
        return -1;
    }

    public static String TypeToString(Object type, boolean unused) {
        ArrayList<String> fields = new ArrayList<>();
        for (Field field : type.getClass().getFields()) {
            try {
                fields.add(field.getName() + "=" + field.get(type));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return "[" + String.join(", ", fields) + "]";
    }
}
