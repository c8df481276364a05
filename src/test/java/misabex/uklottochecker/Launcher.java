/*
 * Runs one full start of the app and prints what it shows rather than checking it. It waits until
 * main shows a draw title or a dialog that is not the loading indicator, such as an error message.
 * It then prints the title, the seven winning-number labels, the three navigation labels, each
 * stored ticket's cells and any message still showing. The only check is the wait's own round
 * limit.
 */
package misabex.uklottochecker;

import android.app.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Starts the app under Robolectric, lets it download and prints what its main screen shows. It is left out of the
// test run; the README's start runs it with -Dtest=Launcher, pointed at the site stand-in by the JVM's proxy setting.
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        Device.start(null, null);
        Device.await(() -> Device.title().startsWith("Draw results")
                || Device.dialog() != null && Device.dialog().isShowing() && !(Device.dialog() instanceof ProgressDialog));
        main screen = main.mostCurrent;
        System.out.println("\n" + screen._datelabel.getText());
        System.out.println("Winning numbers: " + screen._winno1label.getText() + " " + screen._winno2label.getText() + " "
                + screen._winno3label.getText() + " " + screen._winno4label.getText() + " " + screen._winno5label.getText()
                + " " + screen._winno6label.getText() + "  bonus " + screen._winno7label.getText());
        System.out.println("[" + screen._prevlabel.getText() + "] [" + screen._addeditlabel.getText() + "] ["
                + screen._nextlabel.getText() + "]");
        for (int row = 0; row < main._ticketlist.getSize(); row++) {
            StringBuilder cells = new StringBuilder("Ticket:");
            // Each ticket line prints every column that main lays out, so its last cells show what
            // the check found.
            for (int col = 0; col < main._columncount; col++) {
                cells.append(' ').append(main._celltext(row, col));
            }
            System.out.println(cells);
        }
        if (Device.dialog() != null && Device.dialog().isShowing()) {
            System.out.println("Message: " + Device.dialogText());
        }
    }
}
