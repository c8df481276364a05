/*
 * Gives the tests one set of steps for driving the app. serve puts a local LottoSite server in
 * front of every URL, and start resets main's static state to imitate a fresh process before
 * writing the data files. await and idle advance the main looper while the download thread runs.
 * find, tap, menu, follow and answer act on views the way a user would. serve must come before
 * start, because the app downloads as soon as main starts.
 */
package misabex.uklottochecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.function.BooleanSupplier;

import site.LottoSite;

// Runs the app under Robolectric as Android would: each start a new process with the data files named as an installed
// copy names them, each started screen created from its intent, and the main looper run until the app has done a step.
final class Device {
    /**
     * Kept so that the next serve, or a test, can stop the running server.
     */
    static HttpServer site;

    // The site stand-in serves the csv's draws; the JVM's proxy setting sends the app's own URLs to it.
    static void serve(Path csv) throws Exception {
        if (site != null) {
            site.stop(0);
        }
        // Port 0 lets the system pick a free port, which is then read back for the proxy setting.
        site = LottoSite.start(0, csv);
        // HttpURLConnection honours these properties, so requests for any host go to the local
        // server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
    }

    static Path dataFile(String name) {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(null).toPath().resolve(name);
    }

    // A new process runs main; tickets and settings, where given, are already stored.
    static ActivityController<main> start(String tickets, String settings) throws Exception {
        // processGlobalsRun, processBA and isFirst are reset so main acts as on the first start of
        // a new process rather than as a second activity in the same one.
        Field globalsRun = main.class.getDeclaredField("processGlobalsRun");
        globalsRun.setAccessible(true);
        globalsRun.set(null, false);
        main.processBA = null;
        main.isFirst = true;
        if (tickets != null) {
            // The files are written before main is built, so its first load reads them.
            Files.writeString(dataFile("tickets.csv"), tickets);
        }
        if (settings != null) {
            Files.writeString(dataFile("settings.txt"), settings);
        }
        ActivityController<main> app = Robolectric.buildActivity(main.class).create();
        main.initializeProcessGlobals();
        main._ticketsfilename = "tickets.csv";
        main._settingsfilename = "settings.txt";
        return app.start().postCreate(null).resume().visible();
    }

    static ActivityController<main> startAndLoad(String tickets, String settings) throws Exception {
        ActivityController<main> app = start(tickets, settings);
        await(() -> title().startsWith("Draw results"));
        return app;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Allows up to 300 rounds of 50ms looper time plus 5ms of real sleep; the sleep gives the
        // download thread time to finish and post JobDone.
        for (int step = 0; !done.getAsBoolean(); step++) {
            assertTrue("the app did not get there", step < 300);
            idle();
            Thread.sleep(5);
        }
    }

    static void idle() {
        // Runs the main-looper tasks that fall due within the next 50ms of looper time, moving the
        // clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String title() {
        // Empty until main exists and has its date label, so a wait can poll this before the
        // screen is built.
        return main.mostCurrent == null || main.mostCurrent._datelabel == null ? "" : main.mostCurrent._datelabel.getText();
    }

    // The screen that the last one started, as Android shows it once the last one has paused.
    static <T extends Activity> ActivityController<T> follow(ActivityController<?> from, Class<T> screen) {
        from.pause();
        // A finishing screen is torn down as Android would do it; a screen still open stays paused
        // under the new one.
        if (from.get().isFinishing()) {
            from.stop().destroy();
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the new screen through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static TextView find(Activity screen, String text) {
        // Searches the view tree depth-first with a stack; the text must match exactly, and the
        // first hit is returned.
        ArrayDeque<View> views = new ArrayDeque<>();
        views.push(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.pop();
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return (TextView) view;
            }
            for (int child = 0; view instanceof ViewGroup && child < ((ViewGroup) view).getChildCount(); child++) {
                views.push(((ViewGroup) view).getChildAt(child));
            }
        }
        throw new AssertionError("nothing on the screen says " + text);
    }

    static void tap(Activity screen, String... texts) {
        for (String text : texts) {
            find(screen, text).performClick();
            idle();
        }
    }

    // Picks an item of the options menu, as the screen builds it.
    static void menu(Activity screen, String item) {
        // The menu is built fresh by the screen's own onCreateOptionsMenu, and every item with
        // that title is clicked.
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        for (int index = 0; index < menu.size(); index++) {
            if (menu.getItem(index).getTitle().toString().equals(item)) {
                ((RoboMenuItem) menu.getItem(index)).click();
            }
        }
        idle();
    }

    static AlertDialog dialog() {
        // Null until some AlertDialog has been shown; otherwise the latest one, even if it has
        // been dismissed.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String dialogText() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    static void answer(int button) {
        // button is an AlertDialog button constant such as BUTTON_POSITIVE.
        dialog().getButton(button).performClick();
        idle();
    }
}
