/*
 * Covers main's start and its menu. That includes the first download and its loading dialog, and a
 * download that finishes while main is stopped. It also covers the About, Help, Privacy policy and
 * Refresh items, closing on Back, and the offline message with its two answers. The last test
 * checks the page parser's lookups by marker.
 */
package misabex.uklottochecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Process;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void serve() throws Exception {
        Device.serve(Path.of("stubs/site/draws.csv"));
    }

    @Test
    public void opensOnTheNewestDrawWithItsNumbers() throws Exception {
        Device.startAndLoad(null, null);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Getting most recent Lotto draw numbers", shadowOf(loading).getMessage().toString());
        // The loading dialog is closed once the draw is shown.
        assertFalse(loading.isShowing());
        main screen = main.mostCurrent;
        assertEquals("Draw results for Saturday 12 December 2026", Device.title());
        // The six main numbers come first, then the bonus, in label order.
        assertEquals("3 11 19 27 35 44 43", String.join(" ", screen._winno1label.getText(), screen._winno2label.getText(),
                screen._winno3label.getText(), screen._winno4label.getText(), screen._winno5label.getText(),
                screen._winno6label.getText(), screen._winno7label.getText()));
    }

    @Test
    public void homeDuringTheFirstDownloadShowsTheNewestDrawOnReturn() throws Exception {
        ActivityController<main> app = Device.start(null, null);
        httpjob download = app.get()._resultsjob;
        // main is stopped, as after Home, while the download thread is still running.
        app.pause().stop();
        Device.await(() -> download._success);
        // The extra wait lets the download thread post JobDone before the looper runs; restart and
        // resume then deliver it to main.
        Thread.sleep(100);
        Device.idle();
        app.restart().resume();
        Device.await(() -> Device.title().equals("Draw results for Saturday 12 December 2026"));
    }

    @Test
    public void menuTellsAboutTheAppAndRefreshesOnYes() throws Exception {
        ActivityController<main> app = Device.startAndLoad(null, null);
        Device.menu(app.get(), "About");
        assertTrue(shadowOf(Device.dialog()).getTitle().toString().endsWith("version 43"));
        Device.menu(app.get(), "Help");
        assertTrue(Device.dialogText().startsWith("You haven't stored any tickets yet"));
        Device.menu(app.get(), "Privacy policy");
        assertTrue(Device.dialogText().startsWith("This application does not handle personal or sensitive user data"));
        Device.menu(app.get(), "Refresh");
        assertEquals("Do you want to refresh the Results data?", Device.dialogText());
        // Neutral declines: the count stays at 1, the loading dialog from the first start.
        Device.answer(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(1, downloads());
        Device.menu(app.get(), "Refresh");
        // Yes starts a second download, which shows up as a second loading dialog.
        Device.answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, downloads());
        Device.await(() -> Device.title().equals("Draw results for Saturday 12 December 2026"));

        // With a ticket stored, Help explains the colours instead of asking for tickets.
        app = Device.startAndLoad("1,2,3,4,5,6,0\n", null);
        Device.menu(app.get(), "Help");
        assertTrue(Device.dialogText().startsWith("Successful numbers have red backgrounds"));
    }

    private static long downloads() {
        // Every download shows a ProgressDialog, so counting the ones shown counts downloads.
        return ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof ProgressDialog).count();
    }

    @Test
    public void backClosesTheApp() throws Exception {
        ActivityController<main> app = Device.startAndLoad(null, null);
        app.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Device.idle();
        assertTrue(app.get().isFinishing());
    }

    @Test
    public void offlineOffersToContinueOrQuit() throws Exception {
        // Stopping the server makes every connection fail, which main reports as no internet
        // connection.
        Device.site.stop(0);
        Device.site = null;
        Device.start(null, null);
        Device.await(() -> Device.dialog() != null && Device.dialogText().equals("No internet connection"));
        Device.answer(AlertDialog.BUTTON_POSITIVE);
        // Continuing keeps the process alive, showing the waiting title and no draw.
        assertEquals(" Please wait...", Device.title());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        Device.start(null, null);
        // The isShowing check makes the wait pass over the first run's answered dialog and catch
        // the new one.
        Device.await(() -> Device.dialog() != null && Device.dialog().isShowing()
                && Device.dialogText().equals("No internet connection"));
        Device.answer(AlertDialog.BUTTON_NEUTRAL);
        // Neutral quits, which kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void parserSaysNotFoundWhereThePageLacksTheValue() throws Exception {
        subroutines.html = "<tr><td>Match 6</td><td nowrap>0 Rollover</td><td nowrap>&pound;2,000,000</td></tr>";
        // The parser works on the shared static html and position, so each lookup starts where the
        // previous one stopped; position is reset to 0 before a fresh search.
        subroutines.position = 0;
        assertEquals("Not Found", subroutines._extractvalue(null, "Match 5", "nowrap", ">", "<", ""));
        // A lookup that finds nothing leaves the position where it was.
        assertEquals(0, subroutines.position);
        assertEquals("0 Rollover", subroutines._extractvalue(null, "Match 6", "nowrap", ">", "<", ""));
        // Continuing after Match 6, the text between &pound; and < is 2,000,000.
        assertEquals("2,000,000", subroutines._extractvalue(null, "&pound;", "", "", "<", ""));
        assertEquals("Not Found", subroutines._extractvalue(null, "td>", "", "", "<td", ""));
        subroutines.position = 0;
        // With Rollover as the sixth argument, the lookup reports Not Found even though both Match
        // 6 and &pound; are on the page.
        assertEquals("Not Found", subroutines._extractvalue(null, "Match 6", "&pound;", "", "<", "Rollover"));
    }
}
