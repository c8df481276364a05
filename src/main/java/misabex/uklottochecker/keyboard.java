/*
 * Edits one ticket through 59 toggle buttons backed by the _chosen array; after every change
 * _showchosen turns the array into button colours and a summary line. In change mode, the selected
 * ticket's first six numbers are marked before the buttons are drawn. Save accepts exactly six
 * marks, writes the ticket into main's shared list, saves the tickets file and returns to main. It
 * relies on edittickets having set main._isaddmode and, for a change, edittickets._selectedrow.
 */
package misabex.uklottochecker;

import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import java.util.ArrayList;

// The keyboard screen: the numbers 1 to 59; a tap marks or unmarks one. Six marked numbers make a ticket, added in
// add mode, else put in place of the ticket selected in edittickets; the tickets are saved and main shows them.
public class keyboard extends screen {
    public static keyboard mostCurrent;
    /**
     * Indexed by the number itself, so entries 1 to 59 are used and entry 0 never is; _globals
     * makes a fresh all-false array each time the screen is created.
     */
    public boolean[] _chosen = null;
    public ButtonWrapper[] _numberbuttons = null;
    public LabelWrapper _chosenlabel = null;

    @Override
    public void onCreate(Bundle bundle) {
        mostCurrent = this;
        super.onCreate(bundle);
    }

    public static Class<?> getObject() {
        return keyboard.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._chosen = new boolean[60];
        mostCurrent._numberbuttons = new ButtonWrapper[60];
        mostCurrent._chosenlabel = new LabelWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        if (!main._isaddmode) {
            // Only the first six columns of the stored row are parsed back to ints and marked; the
            // seventh is not read.
            String[] _ticket = (String[]) main._ticketlist.Get(edittickets._selectedrow);
            for (int _col = 0; _col <= 5; _col++) {
                mostCurrent._chosen[Integer.parseInt(_ticket[_col])] = true;
            }
        }
        for (int _number = 1; _number <= 59; _number++) {
            // Eight 40dip buttons per row: number 9 lands in column 0 of row 1 at (0, 40dip), and
            // 59 in column 2 of row 7 at (80dip, 280dip), so the grid ends at 320dip.
            mostCurrent._numberbuttons[_number] = mostCurrent._addbutton(BA.NumberToString(_number), "Number",
                    Common.DipToCurrent(40 * ((_number - 1) % 8)), Common.DipToCurrent(40 * ((_number - 1) / 8)),
                    Common.DipToCurrent(40));
            // The tag carries the number, so Number_click can toggle the right entry.
            mostCurrent._numberbuttons[_number].setTag(_number);
        }
        mostCurrent._chosenlabel.Initialize(mostCurrent.activityBA, "");
        mostCurrent._chosenlabel.setTextColor(Colors.Black);
        // The summary line sits just below the grid's last row, at 324dip, with Save and Cancel
        // under it at 360dip.
        mostCurrent._activity.AddView(mostCurrent._chosenlabel.getObject(), Common.DipToCurrent(4), Common.DipToCurrent(324),
                Common.DipToCurrent(316), Common.DipToCurrent(30));
        mostCurrent._addbutton("Save", "Save", Common.DipToCurrent(40), Common.DipToCurrent(360), Common.DipToCurrent(110));
        mostCurrent._addbutton("Cancel", "Cancel", Common.DipToCurrent(170), Common.DipToCurrent(360), Common.DipToCurrent(110));
        _showchosen();
        return "";
    }

    // Marked numbers are red and listed in order.
    public static String _showchosen() throws Exception {
        String _text = "Your numbers:";
        for (int _number = 1; _number <= 59; _number++) {
            mostCurrent._numberbuttons[_number].setColor(mostCurrent._chosen[_number] ? main._highlightcolor : main._headercolor);
            if (mostCurrent._chosen[_number]) {
                // Walking 1 to 59 lists the marks in rising order, whatever order they were tapped
                // in; taps on 12 then 3 read "Your numbers: 3 12".
                _text += " " + BA.NumberToString(_number);
            }
        }
        mostCurrent._chosenlabel.setText(BA.ObjectToCharSequence(_text));
        return "";
    }

    public static String _number_click() throws Exception {
        ButtonWrapper _button = AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), Common.Sender(mostCurrent.activityBA));
        int _number = (Integer) _button.getTag();
        // A second tap on the same number unmarks it, so the count can move above and below six
        // freely until Save.
        mostCurrent._chosen[_number] = !mostCurrent._chosen[_number];
        _showchosen();
        return "";
    }

    public static String _save_click() throws Exception {
        ArrayList<String> _ticket = new ArrayList<>();
        for (int _number = 1; _number <= 59; _number++) {
            // The scan runs in number order, so the saved ticket always comes out sorted.
            if (mostCurrent._chosen[_number]) {
                _ticket.add(BA.NumberToString(_number));
            }
        }
        // With fewer or more than six marks, the list and the file stay untouched and this screen
        // stays open.
        if (_ticket.size() != 6) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Please choose 6 numbers"), false);
            return "";
        }
        // A new or changed ticket always gets "0" as its seventh column, the entry that
        // edittickets leaves out when it shows tickets.
        _ticket.add("0");
        if (main._isaddmode) {
            main._ticketlist.Add(_ticket.toArray(new String[0]));
        } else {
            // Set replaces the ticket in place, so the edited ticket keeps its row.
            main._ticketlist.Set(edittickets._selectedrow, _ticket.toArray(new String[0]));
        }
        main._stringhelper.SaveCSV(main._datadir, main._ticketsfilename, BA.ObjectToChar(","), main._ticketlist);
        // Reusing Cancel's path starts main and finishes this screen.
        _cancel_click();
        return "";
    }

    public static String _cancel_click() throws Exception {
        Common.StartActivity(mostCurrent.activityBA, main.getObject());
        mostCurrent._activity.Finish();
        return "";
    }
}
