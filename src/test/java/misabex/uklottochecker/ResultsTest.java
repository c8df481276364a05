/*
 * Checks the results screen against the local draws file. It covers moving between draws with
 * Previous and Next, the day filter, and both ends of the range. It also covers the prize
 * breakdown behind the winning numbers, the matching of stored tickets, and saving the ticket list
 * when main pauses. Each test calls serve and then starts a fresh app through Device, waiting on
 * the title wherever a step may download.
 */
package misabex.uklottochecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.constants.Colors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    /**
     * Two tickets: against the newest draw's 3 11 19 27 35 44 with bonus 43, the first matches
     * five numbers plus the bonus, and the second matches only 3.
     */
    static final String TICKETS = "3,11,19,27,35,43,0\n1,2,3,4,5,6,0\n";

    @Before
    public void serve() throws Exception {
        Device.serve(Path.of("stubs/site/draws.csv"));
    }

    @Test
    public void previousAndNextStepThroughTheDraws() throws Exception {
        ActivityController<main> app = Device.startAndLoad(null, null);
        Device.tap(app.get(), "Previous Results");
        // The first step back shows a loading dialog, which is kept so the test can check that
        // later steps show no new one.
        Dialog loading = ShadowDialog.getLatestDialog();
        Device.await(() -> Device.title().equals("Draw results for Wednesday 9 December 2026"));
        Device.tap(app.get(), "Next Results");
        assertEquals("Draw results for Saturday 12 December 2026", Device.title());
        Device.tap(app.get(), "Previous Results");
        assertEquals("Draw results for Wednesday 9 December 2026", Device.title());
        // The same dialog is still the latest, so moving back and forth over draws already shown
        // opened no new loading dialog.
        assertSame(loading, ShadowDialog.getLatestDialog());
        // The first Next returns to the newest draw, and the second is refused.
        Device.tap(app.get(), "Next Results", "Next Results");
        assertEquals("We're at the most recent draw", Device.dialogText());
    }

    @Test
    public void stepsOverTheOtherDayAndStopsAtBothEnds() throws Exception {
        // With Saturday chosen the draw step is 2, so Previous skips the Wednesday in between.
        ActivityController<main> app = Device.startAndLoad(null, "Saturday");
        Device.tap(app.get(), "Previous Results");
        Device.await(() -> Device.title().equals("Draw results for Saturday 5 December 2026"));
        Device.tap(app.get(), "Next Results");
        assertEquals("Draw results for Saturday 12 December 2026", Device.title());
        // Setting the index directly reaches the ends without the downloads; from index 1, a Next
        // with step 2 is refused.
        main._drawindex = 1;
        Device.tap(app.get(), "Next Results");
        assertEquals("We're at the most recent draw", Device.dialogText());
        // From index 49 with step 2, and below from index 50 with step 1, a step back is refused
        // as going too far.
        main._drawindex = 49;
        Device.tap(app.get(), "Previous Results");
        assertEquals("We can only go back 6 months", Device.dialogText());
        main._drawstep = 1;
        main._drawindex = 50;
        // The first limit message is closed before the second try.
        Device.dialog().dismiss();
        Device.tap(app.get(), "Previous Results");
        assertEquals("We can only go back 6 months", Device.dialogText());
    }

    private static void touchWinningNumbers() {
        View panel = main.mostCurrent._winnumberspanel.getObject();
        // A single touch-down at (1, 1) inside the panel is what opens the breakdown.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Device.idle();
    }

    private static List<String> prizeCells() {
        // The prize rows are one flat list of labels, three per row: the match, the winners and
        // the prize.
        ViewGroup rows = main.mostCurrent._prizescroll.getPanel().getObject();
        List<String> cells = new ArrayList<>();
        for (int cell = 0; cell < rows.getChildCount(); cell++) {
            cells.add(((TextView) rows.getChildAt(cell)).getText().toString());
        }
        return cells;
    }

    @Test
    public void winningNumbersPanelShowsThePrizeBreakdown() throws Exception {
        ActivityController<main> app = Device.startAndLoad(null, null);
        touchWinningNumbers();
        Device.find(app.get(), "Prize breakdown Saturday 12 December 2026");
        // The lowest tier pays a Free Lucky Dip instead of a sum.
        assertEquals(List.of("Match 6", "0", "£6,100,000", "Match 5 plus Bonus", "3", "£1,000,000", "Match 5", "26", "£1,750",
                "Match 4", "1,496", "£140", "Match 3", "60,119", "£30", "Match 2", "199,351", "Free Lucky Dip"), prizeCells());
        Device.tap(app.get(), "Close");
        assertEquals(View.GONE, main.mostCurrent._prizepanel.getObject().getVisibility());

        Device.tap(app.get(), "Previous Results");
        Device.await(() -> Device.title().equals("Draw results for Wednesday 9 December 2026"));
        Device.tap(app.get(), "Previous Results");
        Device.await(() -> Device.title().equals("Draw results for Saturday 5 December 2026"));
        touchWinningNumbers();
        // After stepping back, the breakdown shows the older draw's figures, so it follows
        // whichever draw is on screen.
        assertEquals(List.of("Match 6", "0", "£2,700,000", "Match 5 plus Bonus", "3", "£1,234,567", "Match 5", "26", "£2,048",
                "Match 4", "2,105", "£175", "Match 3", "28,052", "£42", "Match 2", "219,821", "£6"), prizeCells());
    }

    @Test
    public void newestDrawWithoutPrizesSaysTheyAreNotYetAvailable() throws Exception {
        List<String> draws = new ArrayList<>(Files.readAllLines(Path.of("stubs/site/draws.csv")));
        // The file's second line, the newest draw, keeps its first nine comma-ended fields, and
        // everything after them is replaced by five empty fields.
        draws.set(1, draws.get(1).replaceFirst("^((?:[^,]*,){9}).*$", "$1,,,,,"));
        Path csv = Files.createTempFile("draws", ".csv");
        csv.toFile().deleteOnExit();
        Files.write(csv, draws);
        Device.serve(csv);
        ActivityController<main> app = Device.startAndLoad(TICKETS, null);
        touchWinningNumbers();
        Device.find(app.get(), "Prize information is not yet available");
        // Ticket 0 would win, but with no prizes known it gets the not-available message; ticket 1
        // matches too few numbers and still wins nothing.
        tapTicket(0);
        assertEquals("Prize information is not yet available", Device.dialogText());
        tapTicket(1);
        assertEquals("This ticket wins nothing", Device.dialogText());
    }

    private static void tapTicket(int row) throws Exception {
        main._celllabel(row, 0).getObject().performClick();
        Device.idle();
    }

    private static int colour(int row, int col) throws Exception {
        return ((ColorDrawable) main._celllabel(row, col).getObject().getBackground()).getColor();
    }

    @Test
    public void storedTicketsAreCheckedAndTellWhatTheyWin() throws Exception {
        Device.startAndLoad(TICKETS, null);
        // Columns 0 to 4 hold 3 11 19 27 35, all winning numbers; column 5 holds 43, which is only
        // the bonus, so it stays unmarked.
        for (int col = 0; col <= 4; col++) {
            assertEquals(Colors.Red, colour(0, col));
        }
        assertNotEquals(Colors.Red, colour(0, 5));
        // Column 6 reports the match: "5+bonus" on a red background here, and just the count 1,
        // unmarked, for the second ticket.
        assertEquals("5+bonus", main._celltext(0, 6));
        assertEquals(Colors.Red, colour(0, 6));
        assertEquals(Colors.Red, colour(1, 2));
        assertNotEquals(Colors.Red, colour(1, 0));
        assertEquals("1", main._celltext(1, 6));
        assertNotEquals(Colors.Red, colour(1, 6));
        assertEquals("1 winning ticket!!", ShadowToast.getTextOfLatestToast());
        tapTicket(0);
        // Five numbers plus the bonus pay the Match 5 plus Bonus prize, £1,000,000 in the newest
        // draw's breakdown.
        assertEquals("This ticket wins £1,000,000", Device.dialogText());
        tapTicket(1);
        assertEquals("This ticket wins nothing", Device.dialogText());
    }

    @Test
    public void ticketsAreSavedOnPauseAndReadOnTheNextStart() throws Exception {
        ActivityController<main> app = Device.startAndLoad(TICKETS, null);
        // The ticket is removed only in memory, so the pause has to write the file.
        main._ticketlist.RemoveAt(0);
        app.pause().stop().destroy();
        // The file is rewritten with one comma-separated line per ticket, seven fields each.
        assertEquals("1,2,3,4,5,6,0\n", Files.readString(Device.dataFile("tickets.csv")));
        Device.startAndLoad(null, null);
        assertEquals("1", main._celltext(0, 0));
        // After the restart, one ticket row of columncount labels is shown.
        assertEquals(main._columncount, main.mostCurrent._resultsscroll.getPanel().getNumberOfViews());
    }
}
