/*
 * Follows a day choice from main's menu through the settings screen and back. The choice is saved,
 * and main reloads to the newest Wednesday draw and steps back one Wednesday. A new process
 * started afterwards still opens on Wednesday, read from the saved file.
 */
package misabex.uklottochecker;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;

import anywheresoftware.b4a.keywords.constants.Colors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void serve() throws Exception {
        Device.serve(Path.of("stubs/site/draws.csv"));
    }

    @Test
    public void choosingWednesdayShowsOnlyWednesdayDraws() throws Exception {
        ActivityController<main> app = Device.startAndLoad(null, null);
        Device.menu(app.get(), "Settings");
        ActivityController<settings> choice = Device.follow(app, settings.class);
        // With no settings file, Both is the highlighted choice.
        assertEquals(Colors.Red, ((ColorDrawable) Device.find(choice.get(), "Both").getBackground()).getColor());
        Device.tap(choice.get(), "Wednesday");
        // Destroying settings and resuming main lets the delayed RefreshResultsData call run on
        // main.
        choice.pause().stop().destroy();
        app.resume();
        Device.idle();
        assertEquals("Wednesday", Files.readString(Device.dataFile("settings.txt")));
        Device.await(() -> Device.title().equals("Draw results for Wednesday 9 December 2026"));
        Device.tap(app.get(), "Previous Results");
        Device.await(() -> Device.title().equals("Draw results for Wednesday 2 December 2026"));

        app.pause().stop().destroy();
        Device.startAndLoad(null, null);
        assertEquals("Draw results for Wednesday 9 December 2026", Device.title());
    }
}
