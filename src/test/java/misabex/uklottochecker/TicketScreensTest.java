/*
 * Drives the app's ticket screens under Robolectric: Device taps buttons by their text, and the
 * main module's ticket list is read back as text. Each test goes from main to the keyboard or the
 * ticket editor by following the activity that was started, then returns to main after Save.
 * Restarting main after destroying it checks that the tickets were written out and load back
 * unchanged.
 */
package misabex.uklottochecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class TicketScreensTest {
    /**
     * Runs before every test. The last column asserted below differs from the 0 given in the
     * ticket text, so its value depends on these draws.
     */
    @Before
    public void serve() throws Exception {
        Device.serve(Path.of("stubs/site/draws.csv"));
    }

    /**
     * Blocks until main's title starts with Draw results, so rows are read only after main shows
     * results again.
     */
    private static ActivityController<main> backToMain(ActivityController<?> from) throws Exception {
        ActivityController<main> app = Device.follow(from, main.class);
        Device.await(() -> Device.title().startsWith("Draw results"));
        return app;
    }

    /**
     * Ends a row after column 6 and puts spaces between the other cells, so a seven-column ticket
     * reads "3 11 19 27 35 43 5+bonus\n".
     */
    private static String tickets() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int row = 0; row < main._ticketlist.getSize(); row++) {
            for (int col = 0; col < main._columncount; col++) {
                rows.append(main._celltext(row, col)).append(col < 6 ? " " : "\n");
            }
        }
        return rows.toString();
    }

    @Test
    public void addTicketsSavesTheSixChosenNumbers() throws Exception {
        ActivityController<main> app = Device.startAndLoad(null, null);
        Device.tap(app.get(), "Add Tickets");
        ActivityController<keyboard> keys = Device.follow(app, keyboard.class);
        // 43 is tapped first, yet the row starts with 3, so the numbers are saved in ascending
        // order.
        Device.tap(keys.get(), "43", "3", "11", "19", "27", "35", "Save");
        app = backToMain(keys);
        assertEquals("3 11 19 27 35 43 5+bonus\n", tickets());
        app.pause().stop().destroy();
        // Starting main again after it was destroyed still shows the row, so the row came back
        // from what was saved.
        Device.startAndLoad(null, null);
        assertEquals("3 11 19 27 35 43 5+bonus\n", tickets());
    }

    @Test
    public void editTicketsChangesDeletesAndAdds() throws Exception {
        ActivityController<main> app = Device.startAndLoad("1,2,3,4,5,6,0\n7,8,9,10,11,12,0\n", null);
        Device.tap(app.get(), "Edit Tickets");
        ActivityController<edittickets> edit = Device.follow(app, edittickets.class);
        Device.tap(edit.get(), "1 2 3 4 5 6", "Change");
        ActivityController<keyboard> keys = Device.follow(edit, keyboard.class);
        // Tapping 6 again takes it off the chosen numbers and 44 takes its place, which gives 1 2
        // 3 4 5 44.
        Device.tap(keys.get(), "6", "44", "Save");
        app = backToMain(keys);
        assertEquals("1 2 3 4 5 44 2\n7 8 9 10 11 12 1\n", tickets());

        Device.tap(app.get(), "Edit Tickets");
        edit = Device.follow(app, edittickets.class);
        // The selected ticket is deleted before Add, so there are still two rows and the new
        // ticket comes last.
        Device.tap(edit.get(), "7 8 9 10 11 12", "Delete", "Add");
        keys = Device.follow(edit, keyboard.class);
        Device.tap(keys.get(), "3", "11", "19", "27", "35", "43", "Save");
        app = backToMain(keys);
        assertEquals("1 2 3 4 5 44 2\n3 11 19 27 35 43 5+bonus\n", tickets());
        app.pause().stop().destroy();
        Device.startAndLoad(null, null);
        assertEquals("1 2 3 4 5 44 2\n3 11 19 27 35 43 5+bonus\n", tickets());
    }

    @Test
    public void changeNeedsASelectedTicketAndSaveNeedsSixNumbers() throws Exception {
        ActivityController<main> app = Device.startAndLoad("1,2,3,4,5,6,0\n", null);
        Device.tap(app.get(), "Edit Tickets");
        ActivityController<edittickets> edit = Device.follow(app, edittickets.class);
        // With no ticket selected, Change only shows a toast and the editor stays open.
        Device.tap(edit.get(), "Change");
        assertEquals("Please select a ticket first", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.get().isFinishing());
        Device.tap(edit.get(), "Add");
        ActivityController<keyboard> keys = Device.follow(edit, keyboard.class);
        // Tapping 35 a second time takes it off again, which leaves five numbers. Save refuses,
        // the keyboard stays open and nothing is added.
        Device.tap(keys.get(), "3", "11", "19", "27", "35", "35", "43", "Save");
        assertEquals("Please choose 6 numbers", ShadowToast.getTextOfLatestToast());
        assertEquals("Your numbers: 3 11 19 27 43", keyboard.mostCurrent._chosenlabel.getText());
        assertFalse(keys.get().isFinishing());
        assertEquals(1, main._ticketlist.getSize());
    }
}
