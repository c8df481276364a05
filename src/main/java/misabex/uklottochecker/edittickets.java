/*
 * Lists the tickets in main's shared ticket list as rows the user can tap, and keeps the picked
 * row's index where the keyboard screen can read it. The keyboard screen learns only that index
 * and main._isaddmode, so both must be set before it starts. Delete removes the picked ticket in
 * place and writes the whole list to the tickets file at once. Every other button finishes this
 * screen and starts another one.
 */
package misabex.uklottochecker;

import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import java.util.Arrays;

// The Edit Tickets screen: the stored tickets, one row each; a tapped row is selected. Add and Change open the
// keyboard screen, Delete removes the selected ticket and saves the tickets, Done goes back to main.
public class edittickets extends screen {
    public static edittickets mostCurrent;
    /**
     * Index into main._ticketlist of the highlighted row, or -1 when none is picked. It is static,
     * so keyboard can still read it after this screen has finished.
     */
    public static int _selectedrow = 0;
    public ScrollViewWrapper _ticketscroll = null;

    @Override
    public void onCreate(Bundle bundle) {
        mostCurrent = this;
        super.onCreate(bundle);
    }

    public static Class<?> getObject() {
        return edittickets.class;
    }

    public static String _process_globals() throws Exception {
        _selectedrow = -1;
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._ticketscroll = new ScrollViewWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Cleared on every create, so a row picked on an earlier visit never stays selected, and
        // Change or Delete first need a new tap.
        _selectedrow = -1;
        // Four 78dip buttons placed 80dip apart leave a 2dip gap between neighbours: Add at 0,
        // Change at 80, Delete at 160 and Done at 240, ending at 318dip.
        mostCurrent._addbutton("Add", "btnAdd", 0, 0, Common.DipToCurrent(78));
        mostCurrent._addbutton("Change", "btnChange", Common.DipToCurrent(80), 0, Common.DipToCurrent(78));
        mostCurrent._addbutton("Delete", "btnDelete", Common.DipToCurrent(160), 0, Common.DipToCurrent(78));
        mostCurrent._addbutton("Done", "btnDone", Common.DipToCurrent(240), 0, Common.DipToCurrent(78));
        mostCurrent._ticketscroll.Initialize(mostCurrent.activityBA, 0);
        // The list starts at 44dip, just under the 40dip-high buttons, and scrolls within 300dip.
        mostCurrent._activity.AddView(mostCurrent._ticketscroll.getObject(), 0, Common.DipToCurrent(44),
                Common.DipToCurrent(320), Common.DipToCurrent(300));
        _showtickets();
        return "";
    }

    public static String _showtickets() throws Exception {
        PanelWrapper _panel = mostCurrent._ticketscroll.getPanel();
        // Clearing first lets this redraw run after every tap or delete without stacking old
        // labels on top of each other.
        _panel.RemoveAllViews();
        for (int _row = 0; _row < main._ticketlist.getSize(); _row++) {
            LabelWrapper _ticketlabel = new LabelWrapper();
            _ticketlabel.Initialize(mostCurrent.activityBA, "Ticket");
            // Only the first six entries of a ticket are joined for display, so a stored
            // {"1","2","3","4","5","6","0"} reads "1 2 3 4 5 6".
            _ticketlabel.setText(BA.ObjectToCharSequence(String.join(" ", Arrays.copyOf((String[]) main._ticketlist.Get(_row), 6))));
            // The row index in the tag is how Ticket_click learns which row was tapped.
            _ticketlabel.setTag(_row);
            _ticketlabel.setGravity(Gravity.CENTER);
            _ticketlabel.setTextColor(Colors.White);
            _ticketlabel.setColor(_row == _selectedrow ? main._highlightcolor : main._headercolor);
            // Rows start rowheight apart but are cellheight tall, so row 2 starts at 2 × rowheight
            // and any difference between the two sizes shows as a gap.
            _panel.AddView(_ticketlabel.getObject(), 0, main._rowheight * _row, Common.DipToCurrent(320), main._cellheight);
        }
        // The inner panel must be as tall as all the rows together, or the scroll view cannot
        // reach the last ones; with three tickets it is 3 × rowheight.
        _panel.setHeight(main._rowheight * main._ticketlist.getSize());
        return "";
    }

    public static String _ticket_click() throws Exception {
        LabelWrapper _ticketlabel = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), Common.Sender(mostCurrent.activityBA));
        // _showtickets sets each tag as a boxed int, so the cast gives back the row, and the
        // redraw moves the highlight onto it.
        _selectedrow = (Integer) _ticketlabel.getTag();
        _showtickets();
        return "";
    }

    public static String _btnadd_click() throws Exception {
        // keyboard reads this flag both when it builds its screen and when it saves.
        main._isaddmode = true;
        Common.StartActivity(mostCurrent.activityBA, keyboard.getObject());
        // This screen is finished here, and the keyboard's Save and Cancel go on to start main
        // rather than coming back.
        mostCurrent._activity.Finish();
        return "";
    }

    // Change and Delete work on the selected ticket.
    public static boolean _noticketselected() throws Exception {
        if (_selectedrow < 0) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Please select a ticket first"), false);
        }
        return _selectedrow < 0;
    }

    public static String _btnchange_click() throws Exception {
        if (_noticketselected()) {
            return "";
        }
        // In change mode, keyboard first marks the numbers of the row at _selectedrow and later
        // overwrites that row.
        main._isaddmode = false;
        Common.StartActivity(mostCurrent.activityBA, keyboard.getObject());
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _btndelete_click() throws Exception {
        if (_noticketselected()) {
            return "";
        }
        // RemoveAt shifts every later row up by one, so the old index no longer names the same
        // ticket; that is why the selection is dropped.
        main._ticketlist.RemoveAt(_selectedrow);
        _selectedrow = -1;
        // The shortened list is written to the tickets file as comma-separated rows straight away,
        // before the redraw.
        main._stringhelper.SaveCSV(main._datadir, main._ticketsfilename, BA.ObjectToChar(","), main._ticketlist);
        _showtickets();
        return "";
    }

    public static String _btndone_click() throws Exception {
        Common.StartActivity(mostCurrent.activityBA, main.getObject());
        mostCurrent._activity.Finish();
        return "";
    }
}
