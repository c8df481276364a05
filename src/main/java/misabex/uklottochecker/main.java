/*
 * The main screen of a lottery ticket checker. It downloads a page of past draws and parses up to
 * 51 of them, each with seven numbers, into static arrays. It then downloads the prize page for
 * the chosen draw and compares each stored ticket, loaded from a CSV file, with that draw,
 * colouring matched cells and writing a match count. Android lifecycle callbacks are forwarded to
 * the BA runtime, which raises named events such as activity_create, activity_resume, jobdone and
 * the view click subs, and these land on the static underscore methods. Process-wide data sits in
 * static fields filled once by _process_globals, while view wrappers are rebuilt per instance by
 * _globals and reached through mostCurrent. Moving between draws changes _drawindex by _drawstep
 * and downloads a draw's prizes on its first visit.
 */
package misabex.uklottochecker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity that hosts the BA runtime for the "main" module. Static methods read and write views
 * only through mostCurrent, so they must not run while mostCurrent is null.
 */
public class main extends Activity implements B4AActivity {
    /**
     * Instance currently in the foreground. It is set in onCreate and onResume, and onPause clears
     * it unless dontPause is set. Every static UI method dereferences it.
     */
    public static main mostCurrent;
    /**
     * Set by WaitForLayout once the root layout has a nonzero width, so afterFirstLayout runs only
     * once per creation. onCreate resets it.
     */
    static boolean afterFirstLayout;
    /**
     * Passed as the firstTime argument to activity_create and cleared straight after, so only the
     * first creation in a process sees true.
     */
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so process-level state is built once, even though every new
     * activity instance calls it.
     */
    private static boolean processGlobalsRun = false;
    /**
     * Cache for the first three XOR keys used by decryptString. They are computed on the first
     * call only, while slot 3 is rewritten on every call.
     */
    private static byte[][] decryptKeys;
    BALayout layout;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu entries collected by addMenuItem during activity_create. onCreateOptionsMenu later
     * turns them into real MenuItems.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Lazily cached answer to whether an activity_keypress sub exists, so the lookup runs once per
     * instance. onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so only one main instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    public static String _appTitle = "";
    /**
     * First line of the settings file. "Both" selects a draw step of 1; any other value gives a
     * step of 2, and its first three letters are compared with the newest draw's day in
     * _readlatestresults.
     */
    public static String _daysselected = "";
    /**
     * First nine characters of the newest draw's date text.
     */
    public static String _dayofweek = "";
    /**
     * Smallest draw index the Next control may reach: 0, or 1 when the newest draw falls on a day
     * other than the one selected in settings.
     */
    public static int _firstresultindex = 0;
    /**
     * Number of draw slots moved per Previous or Next press: 1 for "Both", 2 otherwise, as set
     * from the settings file in Activity_Create.
     */
    public static int _drawstep = 0;
    public static StringUtils _stringhelper = null;
    /**
     * Seven grid columns: six ticket numbers plus the match-count column. Cell views are addressed
     * as _columncount * row + col, so this value fixes the view indexing.
     */
    public static int _columncount = 0;
    public static int _rowheight = 0;
    public static int _cellgap = 0;
    public static int _cellheight = 0;
    public static int _headerheight = 0;
    public static int _borderwidth = 0;
    public static int[] _columnwidthdips = null;
    public static int[] _cellwidths = null;
    /**
     * Has _columncount + 1 entries: the left edge of each column plus the right edge of the last
     * one, so column i+1 starts at _columnlefts[i] + _columnwidthdips[i].
     */
    public static int[] _columnlefts = null;
    /**
     * Rows of the ticket grid, each a String[] with at least seven entries. Columns 0 to 5 hold
     * the numbers and column 6 is shown in the match-count cell. The list is loaded from and saved
     * to the tickets CSV file.
     */
    public static List _ticketlist = null;
    public static int _headercolor = 0;
    public static int _cellcolor = 0;
    public static float _textsize = 0.0F;
    /**
     * Row currently highlighted in red, or -1 when none. It is reset whenever the grid is rebuilt.
     */
    public static int _selectedrow = 0;
    public static int _highlightcolor = 0;
    public static boolean _isaddmode = false;
    public static String _datadir = "";
    public static String _ticketsfilename = "";
    public static String _settingsfilename = "";
    /**
     * Index of the shown draw. 0 is the newest parsed draw and larger values are older ones, up to
     * 50.
     */
    public static int _drawindex = 0;
    /**
     * Draw numbers per draw slot, 52 slots of 8 ints. Indices 1 to 6 hold the main numbers and 7
     * the bonus number; index 0 is never written. A 0 at index 1 means the draw list has not been
     * loaded yet.
     */
    public static int[][] _drawnumbers = null;
    public static String[] _drawurlpaths = null;
    public static String[] _drawdates = null;
    public static String[] _drawtitlelist = null;
    public static httpjob _prizejob = null;
    public static String _prizeurl = "";
    /**
     * Per-draw prize strings, one per category. The value "0" in _prizematch3 marks a draw whose
     * prize page has not been downloaded yet, which triggers a PrizeJob on navigation.
     */
    public static String[] _prizematch6 = null;
    public static String[] _prizematch5bonus = null;
    public static String[] _prizematch5 = null;
    public static String[] _prizematch4 = null;
    public static String[] _prizematch3 = null;
    public static String[] _prizematch2 = null;
    /**
     * Per-draw winner counts and prize amounts, indexed [draw][category]. Categories run 0 to 5 as
     * match 6, 5 plus bonus, 5, 4, 3 and 2, which is the row order of the prize breakdown panel.
     */
    public static String[][] _winnercounts = null;
    public static String[][] _prizeamounts = null;
    public static String _adunitid = "";
    /**
     * Whether the newest draw's prize page had a prize table. It is only set while prizes for draw
     * 0 are parsed, and it changes the messages shown for draw 0.
     */
    public static boolean _hasprizeinfo = false;
    public static String _resultsurl = "";
    public static String[] _currentrow = null;
    public Common __c = null;
    public PanelWrapper _navpanel = null;
    public LabelWrapper _prevlabel = null;
    public LabelWrapper _addeditlabel = null;
    public LabelWrapper _nextlabel = null;
    public PanelWrapper _datepanel = null;
    public LabelWrapper _datelabel = null;
    public ScrollViewWrapper _resultsscroll = null;
    public PanelWrapper _headerpanel = null;
    public httpjob _resultsjob = null;
    public ColorDrawable _redbackground = null;
    public PanelWrapper _winnumberspanel = null;
    public LabelWrapper _yournumberslabel = null;
    public LabelWrapper _winno1label = null;
    public LabelWrapper _winno2label = null;
    public LabelWrapper _winno3label = null;
    public LabelWrapper _winno4label = null;
    public LabelWrapper _winno5label = null;
    public LabelWrapper _winno6label = null;
    public LabelWrapper _winno7label = null;
    public AdViewWrapper _adview = null;
    public LabelWrapper _taphintlabel = null;
    public PanelWrapper _prizepanel = null;
    public ScrollViewWrapper _prizescroll = null;
    public ButtonWrapper _closebutton = null;
    public edittickets _edittickets = null;
    public keyboard _keyboard = null;
    public subroutines _subroutines = null;
    public settings _settings = null;
    public httputils2service _httputils2service = null;

    /**
     * Called for each new instance. The first call in a process builds processBA; later calls
     * finish a stale paused instance. The BA events themselves wait until the first layout pass.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // A null processBA means a fresh process: create the shared runtime, load the event subs
        // of this class and record the display density used for dip conversions.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "misabex.uklottochecker",
                    "misabex.uklottochecker.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            // A surviving earlier instance is finished so that static state is driven by only one
            // activity.
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (main).");
                activity.finish();
            }
        }
        // The runtime is marked paused until afterFirstLayout raises activity_resume. The weak
        // activityBA link is cleared until the new one exists.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // WaitForLayout is posted here, to poll after 5 ms, only when the starter helper returns
        // true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Builds the activity-level BA and raises the create and resume events. It runs only after the
     * root layout has been measured, so percentage and dip layouts in activity_create see real
     * sizes.
     */
    private void afterFirstLayout() {
        // A newer instance may have replaced this one before the layout finished; in that case
        // nothing is initialised.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "misabex.uklottochecker", "misabex.uklottochecker.main");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "misabex.uklottochecker.main", processBA,
                        activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Order matters: process globals must exist before _globals creates the view wrappers
            // on mostCurrent, and both must exist before activity_create uses them.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Checked again because activity_create may have started another activity or finished
            // this one.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        // Invalidating the options menu, through reflection, makes the system call
                        // onCreateOptionsMenu again, so items added during activity_create become
                        // visible.
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * Builds the options menu from menuItems unless an oncreateoptionsmenu hook handled it.
     * Returns true only when something filled the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists to receive it. All of this goes through reflection.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The click event name is the item's event name lowercased plus "_click". Every
                // item added in _addmenuitems uses "Menu", so all of them reach _menu_click, which
                // tells them apart by title.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home button raises activity_actionbarhomeclick; every other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * A hook may take the key first. Otherwise, when an activity_keypress sub exists, that sub
     * decides; if it does not consume the key, the default Activity handling runs.
     */
    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // On API 18 and later, Back is handled later on the message queue and reported as
                // consumed at once. HandleKeyDelayed then finishes the activity if the sub returns
                // false.
                if (kc == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = kc;
                    BA.handler.post(delayed);
                    return handled;
                }
                // Other keys are decided synchronously. A false result from runDirectly falls
                // through to super.onKeyDown.
                if (new HandleKeyDelayed().runDirectly(kc)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(kc, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                // A null result from the activity_keyup event counts as handled.
                if (result == null || result) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Raises activity_pause for the current instance only, passing whether the activity is
     * finishing. With dontPause set, the event still fires but the runtime stays unpaused and
     * mostCurrent is kept.
     */
    @Override
    public void onPause() {
        super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause before the first layout
        // raises nothing.
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            } else {
                BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            // A paused instance that is not finishing is remembered so the next onCreate can
            // finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Makes this instance current again. On a first start activityBA is still null and
     * afterFirstLayout raises the resume instead; otherwise the resume event is posted so it runs
     * after pending messages.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The runtime gets the full result, but the hook receives only the request and result
        // codes.
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises one activity_permissionresult event per permission, pairing its name with whether it
     * was granted. The arrays are read by the same index.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            Object[] args = {permissions[index], grantResults[index] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * True while any of the four activities in this program still has a current instance.
     */
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null || edittickets.mostCurrent != null || keyboard.mostCurrent != null
                || settings.mostCurrent != null;
    }

    /**
     * Runs _process_globals for this module and every other module once per process. A checked
     * exception from any of them becomes a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                edittickets._process_globals();
                keyboard._process_globals();
                subroutines._process_globals();
                settings._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // Decodes an obfuscated string by XOR-ing it with the package name, version name, version code and a seed
    public static String decryptString(byte[] data, int seed) throws Exception {
        new Runnable() {
            {
                int key = seed / 3 + 7045;
                if (main.decryptKeys == null) {
                    main.decryptKeys = new byte[4][];
                    main.decryptKeys[0] = BA.packageName.getBytes("UTF8");
                    main.decryptKeys[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
                            .getBytes("UTF8");
                    if (main.decryptKeys[1].length == 0) {
                        main.decryptKeys[1] = "".getBytes("UTF8");
                    }
                    main.decryptKeys[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                            .getPackageInfo(BA.packageName, 0).versionCode};
                }
                // Slot 3 depends on the seed, so unlike the cached slots it is rebuilt on every
                // call.
                main.decryptKeys[3] = new byte[]{(byte) (key >>> 24), (byte) (key >>> 16), (byte) (key >>> 8), (byte) key};
                for (int part = 0; part < 4; part++) {
                    int pos = 0;
                    try {
                        for (; pos < data.length; pos++) {
                            data[pos] ^= main.decryptKeys[part][pos % main.decryptKeys[part].length];
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void run() {}
        };
        return new String(data, "UTF8");
    }

    /**
     * Resets all process-level state: layout constants, colours, file names, the ticket list and
     * the per-draw arrays with 52 slots each. Called once per process through
     * initializeProcessGlobals.
     */
    public static String _process_globals() throws Exception {
        _appTitle = decryptString(new byte[]{}, 411878);
        _daysselected = "";
        _dayofweek = "";
        _firstresultindex = 0;
        _drawstep = 0;
        _stringhelper = new StringUtils();
        _columncount = 7;
        _rowheight = Common.DipToCurrent(30);
        _cellgap = Common.DipToCurrent(1);
        // Each cell is one gap shorter than its row pitch, leaving a thin strip between rows. For
        // example, at density 2 the row is 60 px, the gap 2 px and the cell 58 px.
        _cellheight = _rowheight - _cellgap;
        // Ticket cells start this far down inside the scroll panel, which leaves room for the
        // separate header panel.
        _headerheight = _rowheight + Common.DipToCurrent(12);
        _borderwidth = Common.DipToCurrent(1);
        _columnwidthdips = new int[_columncount];
        _cellwidths = new int[_columncount];
        _columnlefts = new int[_columncount + 1];
        _ticketlist = new List();
        _headercolor = Colors.RGB(0, 92, 169);
        _cellcolor = 0;
        _textsize = 14.0F;
        // -1 means no row is highlighted; _selectrow only restores a previous row when this is
        // above -1.
        _selectedrow = -1;
        _highlightcolor = Colors.Red;
        _isaddmode = false;
        _datadir = "";
        _ticketsfilename = decryptString(new byte[]{},
                518441);
        _settingsfilename = decryptString(new byte[]{}, 281397);
        _drawindex = 0;
        // Eight ints per draw so the numbers can be addressed as 1 to 7; see _drawnumbers.
        _drawnumbers = new int[52][];
        for (int i = 0; i < _drawnumbers.length; i++) {
            _drawnumbers[i] = new int[8];
        }
        _drawurlpaths = new String[52];
        Arrays.fill(_drawurlpaths, "");
        _drawdates = new String[52];
        Arrays.fill(_drawdates, "");
        _drawtitlelist = new String[52];
        Arrays.fill(_drawtitlelist, "");
        _prizejob = new httpjob();
        _prizeurl = "";
        _prizematch6 = new String[52];
        Arrays.fill(_prizematch6, "");
        _prizematch5bonus = new String[52];
        Arrays.fill(_prizematch5bonus, "");
        _prizematch5 = new String[52];
        Arrays.fill(_prizematch5, "");
        _prizematch4 = new String[52];
        Arrays.fill(_prizematch4, "");
        _prizematch3 = new String[52];
        Arrays.fill(_prizematch3, "");
        _prizematch2 = new String[52];
        Arrays.fill(_prizematch2, "");
        _winnercounts = new String[52][];
        for (int i = 0; i < _winnercounts.length; i++) {
            _winnercounts[i] = new String[6];
            Arrays.fill(_winnercounts[i], "");
        }
        _prizeamounts = new String[52][];
        for (int i = 0; i < _prizeamounts.length; i++) {
            _prizeamounts[i] = new String[6];
            Arrays.fill(_prizeamounts[i], "");
        }
        _adunitid = decryptString(new byte[]{}, 50791);
        _hasprizeinfo = false;
        return "";
    }

    /**
     * Creates fresh, uninitialised wrappers for the views of the new instance in mostCurrent.
     * Activity_Create initialises and places them. It is raised as the "globals" event on every
     * creation.
     */
    public static String _globals() throws Exception {
        mostCurrent._navpanel = new PanelWrapper();
        mostCurrent._prevlabel = new LabelWrapper();
        mostCurrent._addeditlabel = new LabelWrapper();
        mostCurrent._nextlabel = new LabelWrapper();
        mostCurrent._datepanel = new PanelWrapper();
        mostCurrent._datelabel = new LabelWrapper();
        mostCurrent._resultsscroll = new ScrollViewWrapper();
        mostCurrent._headerpanel = new PanelWrapper();
        mostCurrent._resultsjob = new httpjob();
        // Page listing past draws. ResultsJob downloads it and _readlatestresults parses it.
        _resultsurl = "http://www.lottery.co.uk/lotto/results/past";
        mostCurrent._redbackground = new ColorDrawable();
        mostCurrent._winnumberspanel = new PanelWrapper();
        mostCurrent._yournumberslabel = new LabelWrapper();
        mostCurrent._winno1label = new LabelWrapper();
        mostCurrent._winno2label = new LabelWrapper();
        mostCurrent._winno3label = new LabelWrapper();
        mostCurrent._winno4label = new LabelWrapper();
        mostCurrent._winno5label = new LabelWrapper();
        mostCurrent._winno6label = new LabelWrapper();
        mostCurrent._winno7label = new LabelWrapper();
        _currentrow = new String[0];
        mostCurrent._adview = new AdViewWrapper();
        mostCurrent._taphintlabel = new LabelWrapper();
        mostCurrent._prizepanel = new PanelWrapper();
        mostCurrent._prizescroll = new ScrollViewWrapper();
        mostCurrent._closebutton = new ButtonWrapper();
        return "";
    }

    /**
     * Builds the UI through a resumable state machine so it can pause with Sleep while the first
     * download is started.
     */
    public static void _activity_create(boolean _firsttime) throws Exception {
        new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
    }

    /**
     * Back returns false, so HandleKeyDelayed finishes the activity. Menu opens the menu handler
     * and also returns false. Every other key code is reported as handled and swallowed.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        boolean handled = false;
        Common.LogImpl("", "Main.Activity_KeyPress entered - KeyCode = " + BA.NumberToString(_keycode), 0);
        // switchObjectToInt gives 0 for Back, 1 for Menu and -1 for anything else, which falls
        // into the default case.
        switch (BA.switchObjectToInt(_keycode, KeyCodes.KEYCODE_BACK, KeyCodes.KEYCODE_MENU)) {
            case 0:
                break;
            case 1:
                _menu_click();
                break;
            default:
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Pauses the ad and saves the tickets. An empty list writes an empty file, which
     * _activity_resume reads back as "no tickets".
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        mostCurrent._adview.Pause();
        if (_ticketlist.getSize() == 0) {
            Common.File.WriteString(_datadir, _ticketsfilename, "");
        } else {
            _stringhelper.SaveCSV(_datadir, _ticketsfilename, BA.ObjectToChar(","), _ticketlist);
        }
        return "";
    }

    /**
     * Reloads tickets from the data directory, rebuilds the grid and, once draw data exists,
     * redraws the draw and re-checks tickets. It also switches the Add/Edit label and hides the
     * header and "Your numbers" when there are no tickets.
     */
    public static String _activity_resume() throws Exception {
        mostCurrent._adview.Resume();
        _datadir = mostCurrent._subroutines._getdatadir(mostCurrent.activityBA, _ticketsfilename);
        // An empty tickets file means no tickets, so a new empty list replaces loading the CSV.
        if (Common.File.ReadString(_datadir, _ticketsfilename).length() > 0) {
            _ticketlist = _stringhelper.LoadCSV(_datadir, _ticketsfilename, BA.ObjectToChar(","));
        } else {
            _ticketlist.Initialize();
        }
        Common.LogImpl("", "TicketList.Size = " + BA.NumberToString(_ticketlist.getSize()), 0);
        // The grid must be rebuilt before _checktickets, because that method recolours and
        // relabels cells by view index.
        _populateresultsscroll();
        // Index 1 being 0 means the draw list has not arrived yet. The date label then shows a
        // wait message until JobDone updates it.
        if (_drawnumbers[_drawindex][1] == 0) {
            mostCurrent._datelabel.setText(BA.ObjectToCharSequence(" Please wait..."));
        } else {
            _updatedisplay();
            _checktickets();
        }
        if (_ticketlist.getSize() == 0) {
            mostCurrent._addeditlabel.setText(BA.ObjectToCharSequence("Add Tickets"));
            mostCurrent._yournumberslabel.setVisible(false);
            mostCurrent._headerpanel.setVisible(false);
        } else {
            mostCurrent._addeditlabel.setText(BA.ObjectToCharSequence("Edit Tickets"));
            mostCurrent._yournumberslabel.setVisible(true);
            mostCurrent._headerpanel.setVisible(true);
            _checktickets();
        }
        _checkbuttontextcolour();
        return "";
    }

    public static String _ad_adscreendismissed() throws Exception {
        Common.LogImpl("", "screen dismissed", 0);
        return "";
    }

    public static String _ad_failedtoreceivead(String _errorcode) throws Exception {
        Common.LogImpl("", "failed: " + _errorcode, 0);
        return "";
    }

    public static String _ad_receivead() throws Exception {
        Common.LogImpl("", "received", 0);
        return "";
    }

    /**
     * Every item shares the event prefix "Menu"; _menu_click later tells them apart by the
     * sender's title.
     */
    public static String _addmenuitems() throws Exception {
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("About"), "Menu");
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Help"), "Menu");
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Refresh"), "Menu");
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Settings"), "Menu");
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Privacy policy"), "Menu");
        return "";
    }

    public static String _btnclose_click() throws Exception {
        mostCurrent._prizepanel.setVisible(false);
        mostCurrent._prizepanel.SendToBack();
        return "";
    }

    /**
     * Each grid cell carries a _rowcol tag, set in _populateresultsscroll, which tells which
     * ticket row was tapped.
     */
    public static String _cell_click() throws Exception {
        Common.LogImpl("", "Cell_Click entered", 0);
        LabelWrapper _clabel = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), Common.Sender(mostCurrent.activityBA));
        _rowcol _rc = (_rowcol) _clabel.getTag();
        Common.LogImpl("", "RowCol = " + BA.ObjectToString(_rc), 0);
        _selectrow(_rc);
        return "";
    }

    /**
     * Greys each navigation label when moving that way is blocked. Previous stays white below
     * index 50 and Next stays white above _firstresultindex. For example, with _firstresultindex 1
     * and _drawindex 1, Next turns grey.
     */
    public static String _checkbuttontextcolour() throws Exception {
        if (_drawindex < 50) {
            mostCurrent._prevlabel.setTextColor(Colors.White);
        } else {
            mostCurrent._prevlabel.setTextColor(Colors.Gray);
        }
        Common.LogImpl("", "CheckButtonTextColour DrawSubscript = " + BA.NumberToString(_drawindex), 0);
        Common.LogImpl("", "CheckButtonTextColour FirstResultAt = " + BA.NumberToString(_firstresultindex), 0);
        if (_drawindex > _firstresultindex) {
            mostCurrent._nextlabel.setTextColor(Colors.White);
        } else {
            mostCurrent._nextlabel.setTextColor(Colors.Gray);
        }
        return "";
    }

    /**
     * For each ticket row, counts how many of columns 0 to 5 equal one of the six main numbers of
     * the shown draw, reds those cells and writes the count into column 6. Rows with two or more
     * matches have column 6 reddened and are counted as winners.
     */
    public static String _checktickets() throws Exception {
        Common.LogImpl("", "CheckTickets starts", 0);
        // One counter per ticket row. An empty list skips the check, so no cell is touched.
        int[] _winningtickets = new int[_ticketlist.getSize()];
        if (_ticketlist.getSize() > 0) {
            int _winners = 0;
            for (int _rowno = 0; _rowno < _ticketlist.getSize(); _rowno++) {
                _winningtickets[_rowno] = 0;
                _currentrow = (String[]) _ticketlist.Get(_rowno);
                for (int _col = 0; _col <= 5; _col++) {
                    for (int _chosenno = 1; _chosenno <= 6; _chosenno++) {
                        // Matching compares text, so a ticket value must look exactly like
                        // NumberToString of the draw number, for example "7" and not "07".
                        // Example: ticket 3,14,22,27,35,41 against draw 3,7,14,22,30,41 reddens
                        // cells 0, 1, 2 and 5 and writes 4.
                        if (_currentrow[_col].equals(BA.NumberToString(_drawnumbers[_drawindex][_chosenno]))) {
                            _winningtickets[_rowno]++;
                            _setcolourforcell(_rowno, _col, Colors.Red);
                            break;
                        }
                    }
                }
                _settextforcell(_rowno, 6, BA.NumberToString(_winningtickets[_rowno]));
                // With exactly five matches, the bonus number (slot 7) is compared numerically
                // with all six ticket values. Any equal value replaces the count text with
                // "5+bonus", the label that _selectrow maps to the 5 plus bonus prize.
                if (_winningtickets[_rowno] == 5) {
                    double bonus = _drawnumbers[_drawindex][7];
                    if (bonus != Double.parseDouble(_currentrow[0])) {
                        if (bonus != Double.parseDouble(_currentrow[1])) {
                            if (bonus != Double.parseDouble(_currentrow[2])) {
                                if (bonus != Double.parseDouble(_currentrow[3])) {
                                    if (bonus != Double.parseDouble(_currentrow[4])) {
                                        if (bonus == Double.parseDouble(_currentrow[5])) {
                                            _settextforcell(_rowno, 6, "5+bonus");
                                        }
                                    } else {
                                        _settextforcell(_rowno, 6, "5+bonus");
                                    }
                                } else {
                                    _settextforcell(_rowno, 6, "5+bonus");
                                }
                            } else {
                                _settextforcell(_rowno, 6, "5+bonus");
                            }
                        } else {
                            _settextforcell(_rowno, 6, "5+bonus");
                        }
                    } else {
                        _settextforcell(_rowno, 6, "5+bonus");
                    }
                }
                if (_winningtickets[_rowno] > 1) {
                    _setcolourforcell(_rowno, 6, Colors.Red);
                    _winners++;
                }
            }
            // A toast reports the number of winning rows, with singular wording for one.
            if (_winners > 1) {
                Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_winners) + " winning tickets!!"), true);
            } else if (_winners == 1) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("1 winning ticket!!"), true);
            }
        }
        Common.LogImpl("", "CheckTickets ends", 0);
        return "";
    }

    /**
     * Removes the grid cells from the last index down, so removing a view never shifts one still
     * to be visited. The selection is cleared because its cells are gone.
     */
    public static String _clearresultsscroll() throws Exception {
        for (int _x = mostCurrent._resultsscroll.getPanel().getNumberOfViews() - 1; _x >= 0; _x--) {
            mostCurrent._resultsscroll.getPanel().RemoveViewAt(_x);
        }
        mostCurrent._resultsscroll.getPanel().setHeight(0);
        _selectedrow = -1;
        return "";
    }

    /**
     * Reads the visible text of a grid cell. _selectrow uses it to redo the red match colouring.
     */
    public static String _celltext(int _row, int _col) throws Exception {
        return _celllabel(_row, _col).getText();
    }

    /**
     * Fills the winner counts and prize amounts of the current _drawindex from the prize page held
     * in subroutines.html. The lookups run in category order, and slots 1 and 2 both come from
     * identical "Match 5" lookups, so the calls must stay in this order.
     */
    public static String _getprizevalues() throws Exception {
        Common.LogImpl("", "GetPrizeValues starts", 0);
        // The shared position is reset to 0 before the first lookup on this page.
        mostCurrent._subroutines.position = 0;
        _winnercounts[_drawindex][0] = mostCurrent._subroutines._extractvalue(mostCurrent.activityBA, "Match 6", "nowrap", ">", "<", "");
        // Only the newest draw decides _hasprizeinfo. A "Not Found" winner count for match 6 marks
        // a page without a prize table.
        if (_drawindex == 0) {
            if (_winnercounts[0][0].equals("Not Found")) {
                _hasprizeinfo = false;
            } else {
                _hasprizeinfo = true;
            }
        }
        // A match-6 count reading Rollover or Rolldown is replaced with "0" winners.
        if (_winnercounts[_drawindex][0].contains("Rollover") || _winnercounts[_drawindex][0].contains("Rolldown")) {
            _winnercounts[_drawindex][0] = BA.NumberToString(0);
        }
        // Each cash prize is stored as "£" followed by the text that comes after the next &pound;
        // marker, up to the next "<".
        _prizematch6[_drawindex] = "£" + mostCurrent._subroutines._extractvalue(mostCurrent.activityBA, "&pound;", "", "", "<", "");
        _prizematch6[_drawindex] = _prizematch6[_drawindex].trim();
        if (!_prizematch6[_drawindex].equals("")) {
            _prizematch6[_drawindex] = "£" + _prizematch6[_drawindex].substring(1);
        }
        _prizeamounts[_drawindex][0] = _prizematch6[_drawindex];
        Common.LogImpl("", "6 " + _winnercounts[_drawindex][0] + " - " + _prizeamounts[_drawindex][0], 0);

        _winnercounts[_drawindex][1] = mostCurrent._subroutines._extractvalue(mostCurrent.activityBA, "Match 5", "nowrap", ">", "<", "");
        _prizematch5bonus[_drawindex] = "£" + mostCurrent._subroutines._extractvalue(mostCurrent.activityBA, "&pound;", "", "", "<", "");
        // For a Rolldown entry, only the text after the last "&pound;" (7 characters) is kept. For
        // example, "£Rolldown &pound;140" finds the marker at 10, keeps "140" from index 17 and
        // stores "£140".
        if (_prizematch5bonus[_drawindex].contains("Rolldown")) {
            int _temp = _prizematch5bonus[_drawindex].lastIndexOf("&pound;") + 7;
            _prizematch5bonus[_drawindex] = "£" + _prizematch5bonus[_drawindex].substring(_temp);
            _prizematch5bonus[_drawindex] = _prizematch5bonus[_drawindex].trim();
        }
        if (!_prizematch5bonus[_drawindex].equals("")) {
            _prizematch5bonus[_drawindex] = "£" + _prizematch5bonus[_drawindex].substring(1);
        }
        _prizeamounts[_drawindex][1] = _prizematch5bonus[_drawindex];
        Common.LogImpl("", "5+ " + _winnercounts[_drawindex][1] + " - " + _prizeamounts[_drawindex][1], 0);

        _winnercounts[_drawindex][2] = mostCurrent._subroutines._extractvalue(mostCurrent.activityBA, "Match 5", "nowrap", ">", "<", "");
        _prizematch5[_drawindex] = "£" + mostCurrent._subroutines._extractvalue(mostCurrent.activityBA, "&pound;", "", "", "<", "");
        if (_prizematch5[_drawindex].contains("Rolldown")) {
            int _temp = _prizematch5[_drawindex].lastIndexOf("&pound;") + 7;
            _prizematch5[_drawindex] = "£" + _prizematch5[_drawindex].substring(_temp);
            _prizematch5[_drawindex] = _prizematch5[_drawindex].trim();
        }
        if (!_prizematch5[_drawindex].equals("")) {
            _prizematch5[_drawindex] = "£" + _prizematch5[_drawindex].substring(1);
        }
        _prizeamounts[_drawindex][2] = _prizematch5[_drawindex];
        Common.LogImpl("", "5 " + _winnercounts[_drawindex][2] + " - " + _prizeamounts[_drawindex][2], 0);

        _winnercounts[_drawindex][3] = mostCurrent._subroutines._extractvalue(mostCurrent.activityBA, "Match 4", "nowrap", ">", "<", "");
        _prizematch4[_drawindex] = "£" + mostCurrent._subroutines._extractvalue(mostCurrent.activityBA, "&pound;", "", "", "<", "");
        if (_prizematch4[_drawindex].contains("Rolldown")) {
            int _temp = _prizematch4[_drawindex].lastIndexOf("&pound;") + 7;
            _prizematch4[_drawindex] = "£" + _prizematch4[_drawindex].substring(_temp);
            _prizematch4[_drawindex] = _prizematch4[_drawindex].trim();
        }
        if (!_prizematch4[_drawindex].equals("")) {
            _prizematch4[_drawindex] = "£" + _prizematch4[_drawindex].substring(1);
        }
        _prizeamounts[_drawindex][3] = _prizematch4[_drawindex];
        Common.LogImpl("", "4 " + _winnercounts[_drawindex][3] + " - " + _prizeamounts[_drawindex][3], 0);

        _winnercounts[_drawindex][4] = mostCurrent._subroutines._extractvalue(mostCurrent.activityBA, "Match 3", "nowrap", ">", "<", "");
        _prizematch3[_drawindex] = "£" + mostCurrent._subroutines._extractvalue(mostCurrent.activityBA, "&pound;", "", "", "<", "");
        if (_prizematch3[_drawindex].contains("Rolldown")) {
            int _temp = _prizematch3[_drawindex].lastIndexOf("&pound;") + 7;
            _prizematch3[_drawindex] = "£" + _prizematch3[_drawindex].substring(_temp);
            _prizematch3[_drawindex] = _prizematch3[_drawindex].trim();
        }
        if (!_prizematch3[_drawindex].equals("")) {
            _prizematch3[_drawindex] = "£" + _prizematch3[_drawindex].substring(1);
        }
        _prizeamounts[_drawindex][4] = _prizematch3[_drawindex];
        Common.LogImpl("", "3 " + _winnercounts[_drawindex][4] + " - " + _prizeamounts[_drawindex][4], 0);

        _winnercounts[_drawindex][5] = mostCurrent._subroutines._extractvalue(mostCurrent.activityBA, "Match 2", "nowrap", ">", "<", "");
        // The match-2 prize is taken from the next nowrap cell without the "£" marker lookup, and
        // "£" is added only in the Rolldown branch.
        _prizematch2[_drawindex] = mostCurrent._subroutines._extractvalue(mostCurrent.activityBA, "nowrap", ">", "", "<", "");
        if (_prizematch2[_drawindex].contains("Rolldown")) {
            int _temp = _prizematch2[_drawindex].lastIndexOf("&pound;") + 7;
            _prizematch2[_drawindex] = "£" + _prizematch2[_drawindex].substring(_temp);
            _prizematch2[_drawindex] = _prizematch2[_drawindex].trim();
        }
        Common.LogImpl("", "PrizeFor2(DrawSubscript) = " + _prizematch2[_drawindex], 0);
        _prizeamounts[_drawindex][5] = _prizematch2[_drawindex];
        Common.LogImpl("", "2 " + _winnercounts[_drawindex][5] + " - " + _prizeamounts[_drawindex][5], 0);
        Common.LogImpl("", "GetPrizeValues ends", 0);
        return "";
    }

    /**
     * Grid cells are added row by row, so row r, column c is view _columncount * r + c. For
     * example, row 2, column 3 is view 17. The scroll panel must hold nothing but these cells.
     */
    public static LabelWrapper _celllabel(int _row, int _col) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                mostCurrent._resultsscroll.getPanel().GetView(_columncount * _row + _col).getObject());
    }

    /**
     * Raised when either download finishes. The resumable handler can wait on a dialog when the
     * download failed.
     */
    public static void _jobdone(httpjob _job) throws Exception {
        new ResumableSub_JobDone(null, _job).resume(processBA, null);
    }

    /**
     * Target name for the WaitFor("msgbox_result") calls in the menu and job handlers.
     */
    public static void _msgbox_result(int _result) throws Exception {}

    /**
     * Closes this screen and opens the entry keyboard in add mode when there are no tickets, or
     * the ticket editor otherwise. _isaddmode records which of the two was chosen.
     */
    public static String _lbladdedit_click() throws Exception {
        if (_ticketlist.getSize() == 0) {
            _isaddmode = true;
            mostCurrent._activity.Finish();
            Common.StartActivity(processBA, keyboard.getObject());
        } else {
            _isaddmode = false;
            mostCurrent._activity.Finish();
            Common.StartActivity(processBA, edittickets.getObject());
        }
        return "";
    }

    /**
     * Moves to a newer draw, meaning a lower index. The guard stops at index 0 for step 1, or at
     * index 1 or below for step 2. For example, with step 2 and index 3 it moves to 1, and a
     * further press shows the most-recent message.
     */
    public static String _lblnext_click() throws Exception {
        if (_drawindex > 0 && _drawstep == 1 || _drawindex > 1 && _drawstep == 2) {
            _resetcellcolours();
            _drawindex -= _drawstep;
            _checkbuttontextcolour();
            // Prize data for this draw has not been downloaded yet
            if (_prizematch3[_drawindex].equals(BA.NumberToString(0))) {
                // Navigation stays disabled while the prize page downloads; JobDone's PrizeJob
                // branch enables it again and hides the progress dialog.
                mostCurrent._prevlabel.setEnabled(false);
                mostCurrent._nextlabel.setEnabled(false);
                mostCurrent._navpanel.setEnabled(false);
                Common.ProgressDialogShow(mostCurrent.activityBA,
                        BA.ObjectToCharSequence("Getting " + _drawtitlelist[_drawindex]));
                mostCurrent._activity.Invalidate();
                _prizeurl = "http://www.lottery.co.uk/lotto/" + _drawurlpaths[_drawindex];
                // _prizejob is process-level, so it is initialised only when needed and then
                // reused for each download.
                if (!_prizejob.IsInitialized()) {
                    _prizejob._initialize(processBA, "PrizeJob", getObject());
                }
                _prizejob._download(_prizeurl);
            } else {
                _updatedisplay();
                _checktickets();
            }
        } else {
            Common.MsgboxAsync(BA.ObjectToCharSequence("We're at the most recent draw"), BA.ObjectToCharSequence(_appTitle),
                    processBA);
        }
        return "";
    }

    /**
     * Moves to an older draw, meaning a higher index. Step 1 stops at 50 and step 2 stops once the
     * index reaches 49. From 0 with step 2 the path is 0, 2, …, 48, 50, so the highest index is
     * always one of the 51 parsed draws.
     */
    public static String _lblprev_click() throws Exception {
        Common.LogImpl("", "Previous key clicked - Drawsubscript = " + BA.NumberToString(_drawindex), 0);
        if (_drawindex < 50 && _drawstep == 1 || _drawindex < 49 && _drawstep == 2) {
            _resetcellcolours();
            _drawindex += _drawstep;
            _checkbuttontextcolour();
            // Prize data for this draw has not been downloaded yet
            if (_prizematch3[_drawindex].equals(BA.NumberToString(0))) {
                mostCurrent._prevlabel.setEnabled(false);
                mostCurrent._nextlabel.setEnabled(false);
                mostCurrent._navpanel.setEnabled(false);
                Common.ProgressDialogShow(mostCurrent.activityBA,
                        BA.ObjectToCharSequence("Getting " + _drawtitlelist[_drawindex]));
                mostCurrent._activity.Invalidate();
                _prizeurl = "http://www.lottery.co.uk/lotto/" + _drawurlpaths[_drawindex];
                if (!_prizejob.IsInitialized()) {
                    _prizejob._initialize(processBA, "PrizeJob", getObject());
                }
                _prizejob._download(_prizeurl);
            } else {
                _updatedisplay();
                _checktickets();
            }
        } else {
            Common.MsgboxAsync(BA.ObjectToCharSequence("We can only go back 6 months"), BA.ObjectToCharSequence(_appTitle),
                    processBA);
        }
        return "";
    }

    /**
     * Resumable, because the Refresh choice waits for a Yes/Cancel dialog.
     */
    public static void _menu_click() throws Exception {
        new ResumableSub_Menu_Click(null).resume(processBA, null);
    }

    /**
     * Rebuilds the prize overlay from scratch on every touch event, whatever the action, and
     * brings it to the front. Returns true so the touch is consumed.
     */
    public static boolean _winnumberspanel_touch(int _action, float _x, float _y) throws Exception {
        mostCurrent._prizepanel.RemoveAllViews();
        // For the newest draw without a prize table, only a notice and a Close button are shown.
        if (_drawindex == 0 && !_hasprizeinfo) {
            LabelWrapper _titlelabel = new LabelWrapper();
            _titlelabel.Initialize(mostCurrent.activityBA, "");
            _titlelabel.setText(BA.ObjectToCharSequence("Prize information is not yet available"));
            _titlelabel.setTextColor(Colors.Black);
            _titlelabel.setGravity(Gravity.CENTER);
            mostCurrent._prizepanel.AddView(_titlelabel.getObject(), 0, Common.DipToCurrent(50),
                    mostCurrent._prizepanel.getWidth(), Common.DipToCurrent(40));
            mostCurrent._closebutton.Initialize(mostCurrent.activityBA, "btnClose");
            mostCurrent._closebutton.setText(BA.ObjectToCharSequence("Close"));
            mostCurrent._prizepanel.AddView(mostCurrent._closebutton.getObject(),
                    Common.PerXToCurrent(50.0F, mostCurrent.activityBA) - Common.DipToCurrent(50),
                    _titlelabel.getTop() + _titlelabel.getHeight() + Common.DipToCurrent(20), Common.DipToCurrent(100),
                    Common.DipToCurrent(50));
            mostCurrent._prizepanel.BringToFront();
            mostCurrent._prizepanel.setVisible(true);
        } else {
            LabelWrapper _titlelabel = new LabelWrapper();
            _titlelabel.Initialize(mostCurrent.activityBA, "");
            // The title reuses the draw title with its leading phrase swapped for "Prize
            // breakdown".
            _titlelabel.setText(BA.ObjectToCharSequence(_drawtitlelist[_drawindex].replace("Draw results for", "Prize breakdown")));
            _titlelabel.setTextColor(Colors.Black);
            _titlelabel.setGravity(Gravity.CENTER);
            mostCurrent._prizepanel.AddView(_titlelabel.getObject(), 0, 0, mostCurrent._prizepanel.getWidth(),
                    Common.DipToCurrent(50));
            LabelWrapper _catcolumnhead = new LabelWrapper();
            _catcolumnhead.Initialize(mostCurrent.activityBA, "");
            _catcolumnhead.setText(BA.ObjectToCharSequence("Category"));
            _catcolumnhead.setTextColor(Colors.Black);
            _catcolumnhead.setGravity(Gravity.LEFT);
            // The three columns start at 5% of the screen width and take 35%, 25% and 30% of the
            // panel width. Each data row is aligned to the column headings' left edges and widths.
            mostCurrent._prizepanel.AddView(_catcolumnhead.getObject(), Common.PerXToCurrent(5.0F, mostCurrent.activityBA),
                    _titlelabel.getTop() + _titlelabel.getHeight(), (int) (mostCurrent._prizepanel.getWidth() * 0.35),
                    Common.DipToCurrent(50));
            LabelWrapper _numcolumnhead = new LabelWrapper();
            _numcolumnhead.Initialize(mostCurrent.activityBA, "");
            _numcolumnhead.setText(BA.ObjectToCharSequence("Winners"));
            _numcolumnhead.setTextColor(Colors.Black);
            _numcolumnhead.setGravity(Gravity.RIGHT);
            mostCurrent._prizepanel.AddView(_numcolumnhead.getObject(), _catcolumnhead.getLeft() + _catcolumnhead.getWidth(),
                    _titlelabel.getTop() + _titlelabel.getHeight(), (int) (mostCurrent._prizepanel.getWidth() * 0.25),
                    Common.DipToCurrent(50));
            LabelWrapper _prizecolumnhead = new LabelWrapper();
            _prizecolumnhead.Initialize(mostCurrent.activityBA, "");
            _prizecolumnhead.setText(BA.ObjectToCharSequence("Prize"));
            _prizecolumnhead.setTextColor(Colors.Black);
            _prizecolumnhead.setGravity(Gravity.RIGHT);
            mostCurrent._prizepanel.AddView(_prizecolumnhead.getObject(), _numcolumnhead.getLeft() + _numcolumnhead.getWidth(),
                    _titlelabel.getTop() + _titlelabel.getHeight(), (int) (mostCurrent._prizepanel.getWidth() * 0.3),
                    Common.DipToCurrent(50));
            int _ypos = _catcolumnhead.getTop() + _catcolumnhead.getHeight();
            // Created with a 100 px inner height; the panel is resized after the rows are added,
            // at 50 dip per row, so 300 dip for six rows.
            mostCurrent._prizescroll.Initialize(mostCurrent.activityBA, 100);
            mostCurrent._prizepanel.AddView(mostCurrent._prizescroll.getObject(), 0, _ypos,
                    Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                    mostCurrent._prizepanel.getHeight() - Common.DipToCurrent(180));
            _ypos = 0;
            // Six rows, i from 0 to 5, in the same category order as the _winnercounts and
            // _prizeamounts slots. The float counter is cast back to int to index them.
            for (float _i = 0.0F; _i <= 5.0; _i++) {
                LabelWrapper _winlabel = new LabelWrapper();
                _winlabel.Initialize(mostCurrent.activityBA, "");
                switch (BA.switchObjectToInt(_i, 0.0F, 1.0F, 2.0F, 3.0F, 4.0F, 5.0F)) {
                    case 0:
                        _winlabel.setText(BA.ObjectToCharSequence("Match 6"));
                        break;
                    case 1:
                        _winlabel.setText(BA.ObjectToCharSequence("Match 5 plus Bonus"));
                        break;
                    case 2:
                        _winlabel.setText(BA.ObjectToCharSequence("Match 5"));
                        break;
                    case 3:
                        _winlabel.setText(BA.ObjectToCharSequence("Match 4"));
                        break;
                    case 4:
                        _winlabel.setText(BA.ObjectToCharSequence("Match 3"));
                        break;
                    case 5:
                        _winlabel.setText(BA.ObjectToCharSequence("Match 2"));
                        break;
                    default:
                        break;
                }
                _winlabel.setTextColor(Colors.Black);
                _winlabel.setGravity(Gravity.LEFT);
                mostCurrent._prizescroll.getPanel()
                        .AddView(_winlabel.getObject(), Common.PerXToCurrent(5.0F, mostCurrent.activityBA), _ypos,
                        (int) (mostCurrent._prizepanel.getWidth() * 0.35), Common.DipToCurrent(50));
                LabelWrapper _numlabel = new LabelWrapper();
                _numlabel.Initialize(mostCurrent.activityBA, "");
                _numlabel.setText(BA.ObjectToCharSequence(_winnercounts[_drawindex][(int) _i]));
                _numlabel.setTextColor(Colors.Black);
                _numlabel.setGravity(Gravity.RIGHT);
                mostCurrent._prizescroll.getPanel()
                        .AddView(_numlabel.getObject(), _catcolumnhead.getLeft() + _catcolumnhead.getWidth(), _ypos,
                        (int) (mostCurrent._prizepanel.getWidth() * 0.25), Common.DipToCurrent(50));
                LabelWrapper _prizelabel = new LabelWrapper();
                _prizelabel.Initialize(mostCurrent.activityBA, "");
                _prizelabel.setText(BA.ObjectToCharSequence(_prizeamounts[_drawindex][(int) _i]));
                _prizelabel.setTextColor(Colors.Black);
                _prizelabel.setGravity(Gravity.RIGHT);
                mostCurrent._prizescroll.getPanel()
                        .AddView(_prizelabel.getObject(), _numcolumnhead.getLeft() + _numcolumnhead.getWidth(), _ypos,
                        (int) (mostCurrent._prizepanel.getWidth() * 0.3), Common.DipToCurrent(50));
                _ypos += Common.DipToCurrent(50);
            }
            mostCurrent._prizescroll.getPanel().setHeight(_ypos);
            mostCurrent._closebutton.Initialize(mostCurrent.activityBA, "btnClose");
            mostCurrent._closebutton.setText(BA.ObjectToCharSequence("Close"));
            // Close is centred horizontally, 20 dip below the prize scroll. Its "btnClose" event
            // prefix reaches _btnclose_click.
            mostCurrent._prizepanel.AddView(mostCurrent._closebutton.getObject(),
                    Common.PerXToCurrent(50.0F, mostCurrent.activityBA) - Common.DipToCurrent(50),
                    mostCurrent._prizescroll.getTop() + mostCurrent._prizescroll.getHeight()
                    + Common.DipToCurrent(20), Common.DipToCurrent(100), Common.DipToCurrent(50));
            mostCurrent._prizepanel.BringToFront();
            mostCurrent._prizepanel.setVisible(true);
        }
        return true;
    }

    /**
     * Rebuilds the ticket grid as one label per cell in row-major order. Rows alternate between
     * two blues. Each label uses the "cell" event prefix and a _rowcol tag.
     */
    public static String _populateresultsscroll() throws Exception {
        _clearresultsscroll();
        for (int _row = 0; _row < _ticketlist.getSize(); _row++) {
            if (_row % 2 == 0) {
                _cellcolor = Colors.RGB(100, 100, 200);
            } else {
                _cellcolor = Colors.RGB(70, 70, 200);
            }
            _currentrow = (String[]) _ticketlist.Get(_row);
            for (int _col = 0; _col < _columncount; _col++) {
                LabelWrapper _cellitem = new LabelWrapper();
                _cellitem.Initialize(mostCurrent.activityBA, "cell");
                _cellitem.setText(BA.ObjectToCharSequence(_currentrow[_col]));
                _cellitem.setGravity(Gravity.CENTER);
                _cellitem.setTextSize(_textsize);
                _cellitem.setTextColor(Colors.White);
                _cellitem.setColor(_cellcolor);
                _rowcol _cellkey = new _rowcol();
                _cellkey.Initialize();
                _cellkey.Col = _col;
                _cellkey.row = _row;
                _cellitem.setTag(_cellkey);
                // A cell's top is _rowheight * row + _headerheight. For example, with a 30 dip row
                // and a 42 dip header, row 2 starts at 102 dip, below the band covered by the
                // header panel.
                mostCurrent._resultsscroll.getPanel()
                        .AddView(_cellitem.getObject(), _columnlefts[_col], _rowheight * _row + _headerheight, _cellwidths[_col], _cellheight);
            }
        }
        // Panel height covers every row plus the header band so the scroll view can reach the last
        // row.
        mostCurrent._resultsscroll.getPanel().setHeight(_ticketlist.getSize() * _rowheight + _headerheight);
        // The tap hint is hidden when the grid's bottom would run past the hint's top.
        if (mostCurrent._resultsscroll.getTop() + mostCurrent._resultsscroll.getPanel().getHeight()
                > mostCurrent._taphintlabel.getTop()) {
            mostCurrent._taphintlabel.setVisible(false);
        } else {
            mostCurrent._taphintlabel.setVisible(true);
        }
        return "";
    }

    /**
     * Parses the past-results page in subroutines.html into draw slots 0 to 50. Each slot gets its
     * URL path, date, title and seven numbers. Afterwards it decides whether the newest draw
     * matches the day chosen in settings.
     */
    public static String _readlatestresults() throws Exception {
        Common.LogImpl("", "ReadLatestResults starts", 0);
        mostCurrent._subroutines.position = 0;
        // Skips ahead to the results heading so later lookups start inside the results list.
        mostCurrent._subroutines._extractvalue(mostCurrent.activityBA, "<h1>Past Lotto Results", "", "", "", "");
        _drawindex = 0;
        // Runs 51 times. A non-numeric ball value makes Double.parseDouble throw, so the page must
        // list seven numeric values for every draw. The loop leaves _drawindex at 51, which the
        // caller resets.
        while (_drawindex <= 50) {
            _drawurlpaths[_drawindex] = mostCurrent._subroutines._extractvalue(mostCurrent.activityBA, "/lotto/", "", "", "\"", "");
            _drawdates[_drawindex] = mostCurrent._subroutines._extractvalue(mostCurrent.activityBA, ">", "", "", "</", "");
            // Non-breaking spaces in the date are turned into ordinary spaces before the date is
            // used in titles.
            _drawdates[_drawindex] = _drawdates[_drawindex].replace("\u00a0", " ");
            _drawtitlelist[_drawindex] = "Draw results for " + _drawdates[_drawindex];
            for (int ball = 1; ball <= 7; ball++) {
                _drawnumbers[_drawindex][ball] = (int) Double.parseDouble(mostCurrent._subroutines._extractvalue(
                        mostCurrent.activityBA, "<div class", ">", "", "</", ""));
            }
            _drawindex++;
        }
        // Requires the newest date to have at least nine characters; the first three of them give
        // the day.
        _dayofweek = _drawdates[0].substring(0, 9);
        Common.LogImpl("", "ResultDayOfWeek = " + _dayofweek + ", length = " + BA.NumberToString(_dayofweek.length()), 0);
        // When one day is selected and its first three letters differ from the newest draw's, the
        // newest draw is skipped. For example, setting "Wednesday" with newest "Saturday …"
        // compares "Sat" with "Wed" and gives 1.
        if (!_dayofweek.substring(0, 3).equals(_daysselected.substring(0, 3)) && !_daysselected.equals("Both")) {
            _firstresultindex = 1;
        } else {
            _firstresultindex = 0;
        }
        Common.LogImpl("", "FirstResultAt = " + BA.NumberToString(_firstresultindex), 0);
        Common.LogImpl("", "ReadLatestResults ends", 0);
        return "";
    }

    public static void _refreshresultsdata() throws Exception {
        new ResumableSub_RefreshResultsData(null).resume(processBA, null);
    }

    /**
     * Restores the striped blue colouring of every grid cell. The row count is the view count
     * divided by seven; for example, 21 views give rows 0 to 2.
     */
    public static String _resetcellcolours() throws Exception {
        int lastRow = mostCurrent._resultsscroll.getPanel().getNumberOfViews() / _columncount - 1;
        for (int _row = 0; _row <= lastRow; _row++) {
            for (int _col = 0; _col <= 6; _col++) {
                if (_row % 2 == 0) {
                    _cellcolor = Colors.RGB(100, 100, 200);
                } else {
                    _cellcolor = Colors.RGB(70, 70, 200);
                }
                _setcolourforcell(_row, _col, _cellcolor);
            }
        }
        return "";
    }

    /**
     * Restores the previously selected row, redoing its red cells against the shown draw. It then
     * highlights the tapped row and reports the prize for that row's match-count text.
     */
    public static String _selectrow(_rowcol _rc) throws Exception {
        Common.LogImpl("", "SelectedRow was " + BA.NumberToString(_selectedrow), 0);
        if (_selectedrow > -1) {
            if (_selectedrow % 2 == 0) {
                _cellcolor = Colors.RGB(100, 100, 200);
            } else {
                _cellcolor = Colors.RGB(70, 70, 200);
            }
            for (int _col = 0; _col < _columncount; _col++) {
                _setcolourforcell(_selectedrow, _col, _cellcolor);
                for (int _chosenno = 1; _chosenno <= 6; _chosenno++) {
                    if (_celltext(_selectedrow, _col).equals(BA.NumberToString(_drawnumbers[_drawindex][_chosenno]))) {
                        _setcolourforcell(_selectedrow, _col, Colors.Red);
                        break;
                    }
                }
            }
        }
        _selectedrow = _rc.row;
        Common.LogImpl("", "SelectRow entered - Row = " + BA.NumberToString(_selectedrow), 0);
        for (int _col = 0; _col < _columncount; _col++) {
            _setcolourforcell(_selectedrow, _col, _highlightcolor);
        }
        String _prize;
        // Column 6 text maps to a category: "2", "3", "4", "5", "5+bonus" and "6". Any other text,
        // such as "0" or "1", gives "nothing".
        switch (BA.switchObjectToInt(_celllabel(_selectedrow, 6).getText(), "2", "3", "4", "5", "5+bonus", "6")) {
            case 0:
                _prize = _prizematch2[_drawindex];
                break;
            case 1:
                _prize = _prizematch3[_drawindex];
                break;
            case 2:
                _prize = _prizematch4[_drawindex];
                break;
            case 3:
                _prize = _prizematch5[_drawindex];
                break;
            case 4:
                _prize = _prizematch5bonus[_drawindex];
                break;
            case 5:
                _prize = _prizematch6[_drawindex];
                break;
            default:
                _prize = "nothing";
                break;
        }
        // For the newest draw without a prize table, a losing row still gets its "wins nothing"
        // message, but a winning row gets the not-available message instead of an amount.
        if (_drawindex == 0 && !_hasprizeinfo) {
            if (_prize.equals("nothing")) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("This ticket wins " + _prize), BA.ObjectToCharSequence(""),
                        processBA);
            } else {
                Common.MsgboxAsync(BA.ObjectToCharSequence("Prize information is not yet available"),
                        BA.ObjectToCharSequence("Please try later"), processBA);
            }
        } else {
            Common.MsgboxAsync(BA.ObjectToCharSequence("This ticket wins " + _prize), BA.ObjectToCharSequence(""), processBA);
        }
        return "";
    }

    public static String _settextforcell(int _row, int _col, String _text) throws Exception {
        _celllabel(_row, _col).setText(BA.ObjectToCharSequence(_text));
        return "";
    }

    /**
     * Shows the draw title and its seven numbers. Before data arrives the numbers read 0.
     */
    public static String _updatedisplay() throws Exception {
        mostCurrent._datelabel.setText(BA.ObjectToCharSequence(_drawtitlelist[_drawindex]));
        mostCurrent._winno1label.setText(BA.ObjectToCharSequence(_drawnumbers[_drawindex][1]));
        mostCurrent._winno2label.setText(BA.ObjectToCharSequence(_drawnumbers[_drawindex][2]));
        mostCurrent._winno3label.setText(BA.ObjectToCharSequence(_drawnumbers[_drawindex][3]));
        mostCurrent._winno4label.setText(BA.ObjectToCharSequence(_drawnumbers[_drawindex][4]));
        mostCurrent._winno5label.setText(BA.ObjectToCharSequence(_drawnumbers[_drawindex][5]));
        mostCurrent._winno6label.setText(BA.ObjectToCharSequence(_drawnumbers[_drawindex][6]));
        mostCurrent._winno7label.setText(BA.ObjectToCharSequence(_drawnumbers[_drawindex][7]));
        return "";
    }

    /**
     * Builds the column heading strip once. Later calls find the panel initialised and only log.
     * The strip sits on the activity, not in the scroll, at 170 dip plus the ad height, so it
     * stays in place while the cells scroll.
     */
    public static String _populateheaderrow(int _offset) throws Exception {
        if (mostCurrent._headerpanel.IsInitialized()) {
            Common.LogImpl("", "pnlHeader is Initialized", 0);
        } else {
            mostCurrent._headerpanel.Initialize(mostCurrent.activityBA, "");
            for (int _col = 0; _col < _columncount; _col++) {
                LabelWrapper _headercell = new LabelWrapper();
                _headercell.Initialize(mostCurrent.activityBA, "Header");
                switch (_col) {
                    case 0:
                        _headercell.setText(BA.ObjectToCharSequence(""));
                        break;
                    case 1:
                        _headercell.setText(BA.ObjectToCharSequence(""));
                        break;
                    case 2:
                        _headercell.setText(BA.ObjectToCharSequence(""));
                        break;
                    case 6:
                        _headercell.setText(BA.ObjectToCharSequence(" Match Count"));
                        break;
                    default:
                        // Columns 3 to 5 are labelled " 4", " 5" and " 6", from col + 1. Columns 0
                        // to 2 are blank, and column 6 gets its own label.
                        _headercell.setText(BA.ObjectToCharSequence(" " + BA.NumberToString(_col + 1)));
                        break;
                }
                _headercell.setGravity(Gravity.CENTER);
                _headercell.setTextSize(_textsize);
                _headercell.setColor(Colors.Gray);
                _headercell.setTextColor(Colors.White);
                _headercell.setTag(_col);
                mostCurrent._headerpanel.AddView(_headercell.getObject(), _columnlefts[_col], 0, _cellwidths[_col], _headerheight);
            }
            mostCurrent._activity.AddView(mostCurrent._headerpanel.getObject(),
                    mostCurrent._resultsscroll.getLeft(), Common.DipToCurrent(170) + _offset,
                    mostCurrent._resultsscroll.getWidth(), _headerheight);
        }
        return "";
    }

    /**
     * Colours one grid cell by its row-major view index; see _celllabel.
     */
    public static String _setcolourforcell(int _row, int _col, int _labelcolor) throws Exception {
        mostCurrent._resultsscroll.getPanel().GetView(_columncount * _row + _col).setColor(_labelcolor);
        return "";
    }

    /**
     * Clears all draw data and starts a fresh download of the results page. The numbered states
     * form a flat state machine: states 9, 3, 4, 11, 6, 12, 7 and 10 are a nested loop over the
     * draw slots and number slots, state 8 shows progress, and states 13 and 14 yield twice before
     * starting ResultsJob.
     */
    public static class ResumableSub_RefreshResultsData extends BA.ResumableSub {
        int limitx;
        int limity;
        int stepx;
        int stepy;
        int _x = 0;
        int _y = 0;
        main parent;

        public ResumableSub_RefreshResultsData(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    // State 0 blanks the date and number labels and moves back to the newest draw.
                    case 0:
                        state = 1;
                        main.mostCurrent._datelabel.setText(BA.ObjectToCharSequence(""));
                        main.mostCurrent._winno1label.setText(BA.ObjectToCharSequence(""));
                        main.mostCurrent._winno2label.setText(BA.ObjectToCharSequence(""));
                        main.mostCurrent._winno3label.setText(BA.ObjectToCharSequence(""));
                        main.mostCurrent._winno4label.setText(BA.ObjectToCharSequence(""));
                        main.mostCurrent._winno5label.setText(BA.ObjectToCharSequence(""));
                        main.mostCurrent._winno6label.setText(BA.ObjectToCharSequence(""));
                        main.mostCurrent._winno7label.setText(BA.ObjectToCharSequence(""));
                        main._drawindex = 0;
                        continue;
                    case 1:
                        state = 8;
                        stepx = 1;
                        // The bound is inclusive, so x runs 0 to 51 and covers all 52 draw slots;
                        // y runs 0 to 7 and covers all 8 number slots.
                        limitx = 51;
                        _x = 0;
                        state = 9;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 7;
                        stepy = 1;
                        limity = 7;
                        _y = 0;
                        state = 11;
                        continue;
                    case 6:
                        state = 12;
                        main._drawnumbers[_x][_y] = 0;
                        continue;
                    // After the number slots of a draw, its prize fields are set to "0". The "0"
                    // in _prizematch3 is what makes the navigation handlers fetch the prize page
                    // again.
                    case 7:
                        state = 10;
                        main._drawurlpaths[_x] = BA.NumberToString(0);
                        main._drawtitlelist[_x] = "";
                        main._prizematch6[_x] = BA.NumberToString(0);
                        main._prizematch5bonus[_x] = BA.NumberToString(0);
                        main._prizematch5[_x] = BA.NumberToString(0);
                        main._prizematch4[_x] = BA.NumberToString(0);
                        main._prizematch3[_x] = BA.NumberToString(0);
                        main._winnercounts[_x][0] = BA.NumberToString(0);
                        main._winnercounts[_x][1] = BA.NumberToString(0);
                        main._winnercounts[_x][2] = BA.NumberToString(0);
                        main._winnercounts[_x][3] = BA.NumberToString(0);
                        main._winnercounts[_x][4] = BA.NumberToString(0);
                        main._prizeamounts[_x][0] = BA.NumberToString(0);
                        main._prizeamounts[_x][1] = BA.NumberToString(0);
                        main._prizeamounts[_x][2] = BA.NumberToString(0);
                        main._prizeamounts[_x][3] = BA.NumberToString(0);
                        main._prizeamounts[_x][4] = BA.NumberToString(0);
                        continue;
                    case 8:
                        state = -1;
                        main.mostCurrent._prevlabel.setEnabled(false);
                        main.mostCurrent._nextlabel.setEnabled(false);
                        main.mostCurrent._navpanel.setEnabled(false);
                        // Navigation is disabled and the grid colours cleared while data is
                        // missing; JobDone enables navigation again after the prize page is
                        // parsed.
                        main._resetcellcolours();
                        Common.ProgressDialogShow(main.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Getting most recent Lotto draw numbers"));
                        // Sleep(0) hands control back so the progress dialog can appear; the
                        // resume continues at state 13.
                        Common.Sleep(main.mostCurrent.activityBA, this, 0);
                        state = 13;
                        break;
                    case 9:
                        state = 8;
                        if (stepx > 0 && _x <= limitx || stepx < 0 && _x >= limitx) {
                            state = 3;
                        }
                        continue;
                    case 10:
                        state = 9;
                        _x += stepx;
                        continue;
                    case 11:
                        state = 7;
                        if (stepy > 0 && _y <= limity || stepy < 0 && _y >= limity) {
                            state = 6;
                        }
                        continue;
                    case 12:
                        state = 11;
                        _y += stepy;
                        continue;
                    case 13:
                        state = -1;
                        main.mostCurrent._activity.Invalidate();
                        Common.Sleep(main.mostCurrent.activityBA, this, 0);
                        state = 14;
                        break;
                    case 14:
                        state = -1;
                        // The results job is re-initialised on each refresh. Its completion raises
                        // jobdone with the name "ResultsJob".
                        main.mostCurrent._resultsjob._initialize(main.processBA, "ResultsJob", main.getObject());
                        main.mostCurrent._resultsjob._download(main._resultsurl);
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Handles every options-menu click. The sender is the clicked item's title, since the click
     * listener passes item.getTitle() as the sender.
     */
    public static class ResumableSub_Menu_Click extends BA.ResumableSub {
        String _txt = "";
        int _result = 0;
        main parent;

        public ResumableSub_Menu_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _txt = BA.ObjectToString(Common.Sender(main.mostCurrent.activityBA));
                        continue;
                    case 1:
                        state = 22;
                        // Dispatches by title. An unknown title leaves the state at 22, which ends
                        // the handler.
                        switch (BA.switchObjectToInt(_txt, "About", "Help", "Refresh", "Settings", "Privacy policy")) {
                            case 0:
                                state = 3;
                                continue;
                            case 1:
                                state = 5;
                                continue;
                            case 2:
                                state = 13;
                                continue;
                            case 3:
                                state = 19;
                                continue;
                            case 4:
                                state = 21;
                                continue;
                            default:
                                continue;
                        }
                    case 3:
                        state = 22;
                        Common.MsgboxAsync(BA.ObjectToCharSequence(""),
                                BA.ObjectToCharSequence("UK Lotto Checker version 43"), main.processBA);
                        continue;
                    case 5:
                        state = 6;
                        continue;
                    case 6:
                        state = 11;
                        // The help text depends on whether any tickets are stored.
                        if (main._ticketlist.getSize() == 0) {
                            state = 8;
                            continue;
                        }
                        state = 10;
                        continue;
                    case 8:
                        state = 11;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("You haven't stored any tickets yet so no numbers are shown.\nTo add a ticket click Add Tickets.\nTouch the bar containing the winning numbers to see the breakdown of the prizes."),
                                BA.ObjectToCharSequence(main._appTitle + " Help"), main.processBA);
                        continue;
                    case 10:
                        state = 11;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Successful numbers have red backgrounds instead of blue.\n\nA winning ticket will have its 'Match Count' background set to red instead of blue.\n\nClick on a ticket to see how much it's won.\n\nTo change, remove or add a new ticket click the Edit Tickets button.\n\nClick on Raffle to see the Raffle results\n\nYou can choose to see just Wednesday's or just Saturday's results in Settings\n\nTouch the bar containing the winning numbers to see the breakdown of the prizes."),
                                BA.ObjectToCharSequence(main._appTitle + " Help"), main.processBA);
                        continue;
                    case 11:
                        state = 22;
                        continue;
                    case 13:
                        state = 14;
                        // Shows a Yes/Cancel dialog and suspends until the msgbox_result event.
                        // State 23 then stores the response and state 14 refreshes only on the
                        // positive button.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to refresh the Results data?"),
                                BA.ObjectToCharSequence(main._appTitle + " Help"), "Yes", "Cancel", "",
                                AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), main.processBA, false);
                        Common.WaitFor("msgbox_result", main.processBA, this, null);
                        state = 23;
                        break;
                    case 14:
                        state = 17;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        main._refreshresultsdata();
                        continue;
                    case 17:
                        state = 22;
                        continue;
                    case 19:
                        state = 22;
                        Common.LogImpl("", "Main about to call Settings DaySelected = " + main._daysselected, 0);
                        Common.StartActivity(main.processBA, settings.getObject());
                        continue;
                    case 21:
                        state = 22;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("This application does not handle personal or sensitive user data, and no personal data is captured or exchanged outside the application."),
                                BA.ObjectToCharSequence(main._appTitle), main.processBA);
                        continue;
                    case 22:
                        state = -1;
                        continue;
                    case 23:
                        state = 14;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Handles the end of either download. A results page is parsed and chained into a prize
     * download for the first shown draw. A prize page fills the current draw and refreshes the
     * display. A failure asks the user to continue or quit. Every path ends by releasing the job.
     */
    public static class ResumableSub_JobDone extends BA.ResumableSub {
        int _result = 0;
        main parent;
        httpjob _job;

        public ResumableSub_JobDone(main parent, httpjob _job) {
            this.parent = parent;
            this._job = _job;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        Common.LogImpl("",
                                "JobName = " + _job._jobname + ", Success = " + BA.ObjectToString(_job._success),
                                0);
                        continue;
                    case 1:
                        state = 18;
                        if (_job._success) {
                            state = 3;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 9;
                        // The job name set in _initialize picks the branch. An unknown name skips
                        // straight to the release.
                        switch (BA.switchObjectToInt(_job._jobname, "ResultsJob", "PrizeJob")) {
                            case 0:
                                state = 6;
                                continue;
                            case 1:
                                state = 8;
                                continue;
                            default:
                                continue;
                        }
                    case 6:
                        state = 9;
                        main.mostCurrent._subroutines.html = _job._getstring();
                        Common.LogImpl("", BA.NumberToString(main.mostCurrent._subroutines.html.length()), 0);
                        // Parsing leaves _drawindex at 51, so it is set to _firstresultindex
                        // before the prize URL is built from that draw's path.
                        main._readlatestresults();
                        main._drawindex = main._firstresultindex;
                        main.mostCurrent._nextlabel.setTextColor(Colors.Gray);
                        main._prizeurl = "http://www.lottery.co.uk/lotto/" + main._drawurlpaths[main._drawindex];
                        Common.LogImpl("", "LotteryPrizesURL = " + main._prizeurl, 0);
                        main._prizejob._initialize(main.processBA, "PrizeJob", main.getObject());
                        main._prizejob._download(main._prizeurl);
                        continue;
                    case 8:
                        state = 9;
                        main.mostCurrent._subroutines.html = _job._getstring();
                        Common.LogImpl("", BA.NumberToString(main.mostCurrent._subroutines.html.length()), 0);
                        // Prize values go to the slot of the current _drawindex, which the
                        // navigation handlers set before starting the download.
                        main._getprizevalues();
                        main._updatedisplay();
                        main._checktickets();
                        main.mostCurrent._prevlabel.setEnabled(true);
                        main.mostCurrent._addeditlabel.setEnabled(true);
                        main.mostCurrent._nextlabel.setEnabled(true);
                        main.mostCurrent._navpanel.setEnabled(true);
                        Common.ProgressDialogHide();
                        continue;
                    case 9:
                        state = 18;
                        continue;
                    case 11:
                        state = 12;
                        Common.LogImpl("", "Error: " + _job._errormessage, 0);
                        // On failure the user chooses Continue or Quit. Continue hides the
                        // progress dialog and reruns activity_resume with whatever data is
                        // present. Quit exits the application.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("No internet connection"),
                                BA.ObjectToCharSequence(main._appTitle), "Continue", "Quit", "",
                                AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), main.processBA, false);
                        Common.WaitFor("msgbox_result", main.processBA, this, null);
                        state = 19;
                        break;
                    case 12:
                        state = 17;
                        if (_result != DialogResponse.POSITIVE) {
                            state = 14;
                            continue;
                        }
                        state = 16;
                        continue;
                    case 14:
                        state = 17;
                        Common.ExitApplication();
                        continue;
                    case 16:
                        state = 17;
                        Common.ProgressDialogHide();
                        main._activity_resume();
                        continue;
                    case 17:
                        state = 18;
                        continue;
                    case 18:
                        state = -1;
                        // Release runs after success and after either dialog choice.
                        _job._release();
                        continue;
                    case 19:
                        state = 12;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Builds the whole screen in code: ad, navigation bar, date strip, winning-number panel, hint,
     * "Your numbers" label, ticket grid and header. On a first start it marks all draws unfetched,
     * reads the day setting and starts the results download. The states are a flat state machine
     * with loops and Sleep yields.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        int limiti;
        int limitx;
        int stepi;
        int stepx;
        int _height = 0;
        int _x = 0;
        int _i = 0;
        File.TextReaderWrapper _tr = null;
        String _s = "";
        main parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(main parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        main.mostCurrent._activity.setColor(Colors.White);
                        // The ad height offsets everything below it and is passed to
                        // _populateheaderrow.
                        _height = main.mostCurrent._subroutines._getadheight(main.mostCurrent.activityBA);
                        Common.LogImpl("", "height = " + BA.NumberToString(_height), 0);
                        main.mostCurrent._prizepanel.Initialize(main.mostCurrent.activityBA, "");
                        main.mostCurrent._prizepanel.setColor(Colors.RGB(250, 250, 210));
                        // The prize overlay spans the full width below the ad. Its height is the
                        // screen height minus twice the ad height. It starts hidden.
                        main.mostCurrent._activity.AddView(main.mostCurrent._prizepanel.getObject(), 0, _height,
                                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA),
                                Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) - _height * 2);
                        main.mostCurrent._prizepanel.setVisible(false);
                        continue;
                    case 1:
                        state = 8;
                        if (_firsttime) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        main._drawindex = 0;
                        // Index 1 of draw 0 set to 0 marks the draw list as not loaded, which
                        // state 19 and _activity_resume check.
                        main._drawnumbers[main._drawindex][1] = 0;
                        continue;
                    case 4:
                        state = 7;
                        stepx = 1;
                        // x runs 0 to 51 inclusive, so every draw slot is marked unfetched through
                        // _prizematch3.
                        limitx = 51;
                        _x = 0;
                        state = 32;
                        continue;
                    case 6:
                        state = 33;
                        main._prizematch3[_x] = BA.NumberToString(0);
                        continue;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = 9;
                        main.mostCurrent._activity.setTitle(BA.ObjectToCharSequence(main._appTitle));
                        main.mostCurrent._adview.Initialize2(main.mostCurrent.activityBA, "AdView1", main._adunitid,
                                AdViewWrapper.SIZE_SMART_BANNER);
                        main.mostCurrent._activity.AddView(main.mostCurrent._adview.getObject(), Common.DipToCurrent(0), 0,
                                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA), _height);
                        main.mostCurrent._navpanel.Initialize(main.mostCurrent.activityBA, "");
                        main.mostCurrent._activity.AddView(main.mostCurrent._navpanel.getObject(), 0, _height,
                                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA), Common.DipToCurrent(52));
                        main.mostCurrent._prevlabel.Initialize(main.mostCurrent.activityBA, "lblPrev");
                        // Each navigation label takes a third of the screen width minus 2 dip,
                        // which leaves a small gap between neighbours. The Next label takes the
                        // full last third.
                        main.mostCurrent._navpanel.AddView(main.mostCurrent._prevlabel.getObject(), 0, 0,
                                (int) (Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 3.0
                                - Common.DipToCurrent(2)), Common.DipToCurrent(52));
                        main.mostCurrent._prevlabel.setColor(main._headercolor);
                        main.mostCurrent._prevlabel.setTextColor(Colors.White);
                        main.mostCurrent._prevlabel.setGravity(Gravity.CENTER);
                        main.mostCurrent._prevlabel.setText(BA.ObjectToCharSequence("Previous Results"));
                        main.mostCurrent._addeditlabel.Initialize(main.mostCurrent.activityBA, "lblAddEdit");
                        main.mostCurrent._navpanel.AddView(main.mostCurrent._addeditlabel.getObject(),
                                (int) (Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 3.0), 0,
                                (int) (Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 3.0
                                - Common.DipToCurrent(2)), Common.DipToCurrent(52));
                        main.mostCurrent._addeditlabel.setColor(main._headercolor);
                        main.mostCurrent._addeditlabel.setTextColor(Colors.White);
                        main.mostCurrent._addeditlabel.setGravity(Gravity.CENTER);
                        main.mostCurrent._nextlabel.Initialize(main.mostCurrent.activityBA, "lblNext");
                        main.mostCurrent._navpanel.AddView(main.mostCurrent._nextlabel.getObject(),
                                (int) (Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 3.0 * 2.0), 0,
                                (int) (Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 3.0),
                                Common.DipToCurrent(52));
                        main.mostCurrent._nextlabel.setColor(main._headercolor);
                        continue;
                    case 9:
                        state = 14;
                        if (main._drawindex == 0) {
                            state = 11;
                            continue;
                        }
                        state = 13;
                        continue;
                    case 11:
                        state = 14;
                        main.mostCurrent._nextlabel.setTextColor(Colors.Gray);
                        continue;
                    case 13:
                        state = 14;
                        main.mostCurrent._nextlabel.setTextColor(Colors.White);
                        continue;
                    case 14:
                        state = 15;
                        main.mostCurrent._nextlabel.setGravity(Gravity.CENTER);
                        main.mostCurrent._nextlabel.setText(BA.ObjectToCharSequence("Next Results"));
                        main.mostCurrent._datepanel.Initialize(main.mostCurrent.activityBA, "");
                        main.mostCurrent._activity.AddView(main.mostCurrent._datepanel.getObject(), 0,
                                main.mostCurrent._navpanel.getTop() + main.mostCurrent._navpanel.getHeight() + Common.DipToCurrent(2),
                                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA), Common.DipToCurrent(42));
                        main.mostCurrent._datelabel.Initialize(main.mostCurrent.activityBA, "DateLabel");
                        main.mostCurrent._datelabel.setGravity(Gravity.CENTER);
                        main.mostCurrent._datelabel.setColor(Colors.RGB(204, 239, 252));
                        main.mostCurrent._datelabel.setTextColor(Colors.Blue);
                        main.mostCurrent._datepanel.AddView(main.mostCurrent._datelabel.getObject(), 0, 0,
                                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA), Common.DipToCurrent(42));
                        main.mostCurrent._redbackground.Initialize(Colors.Red, Common.DipToCurrent(18));
                        main.mostCurrent._winnumberspanel.Initialize(main.mostCurrent.activityBA, "WinNumbersPanel");
                        // The 320 dip winning-number panel is centred by starting 160 dip left of
                        // the middle; the grid and hint use the same rule.
                        main.mostCurrent._activity.AddView(main.mostCurrent._winnumberspanel.getObject(),
                                Common.PerXToCurrent(50.0F, main.mostCurrent.activityBA) - Common.DipToCurrent(160),
                                main.mostCurrent._datepanel.getTop() + main.mostCurrent._datepanel.getHeight() + Common.DipToCurrent(2),
                                Common.DipToCurrent(320), Common.DipToCurrent(40));
                        main.mostCurrent._winnumberspanel.setColor(Colors.Gray);
                        main.mostCurrent._winno1label.Initialize(main.mostCurrent.activityBA, "WinNoLabel1");
                        main.mostCurrent._winno1label.setTag(1);
                        main.mostCurrent._winno1label.setBackground(main.mostCurrent._redbackground.getObject());
                        main.mostCurrent._winno1label.setTextColor(Colors.White);
                        main.mostCurrent._winno1label.setGravity(Gravity.CENTER);
                        // Number circles are 36 dip wide and 40 dip apart from x = 12 dip. The
                        // seventh, at 272 dip, sits 20 dip further out than the spacing gives,
                        // apart from the six main numbers.
                        main.mostCurrent._winnumberspanel.AddView(main.mostCurrent._winno1label.getObject(), Common.DipToCurrent(12),
                                Common.DipToCurrent(2), Common.DipToCurrent(36), Common.DipToCurrent(36));
                        main.mostCurrent._winno2label.Initialize(main.mostCurrent.activityBA, "WinNoLabel2");
                        main.mostCurrent._winno2label.setTag(2);
                        main.mostCurrent._winno2label.setBackground(main.mostCurrent._redbackground.getObject());
                        main.mostCurrent._winno2label.setTextColor(Colors.White);
                        main.mostCurrent._winno2label.setGravity(Gravity.CENTER);
                        main.mostCurrent._winnumberspanel.AddView(main.mostCurrent._winno2label.getObject(), Common.DipToCurrent(52),
                                Common.DipToCurrent(2), Common.DipToCurrent(36), Common.DipToCurrent(36));
                        main.mostCurrent._winno3label.Initialize(main.mostCurrent.activityBA, "WinNoLabel3");
                        main.mostCurrent._winno3label.setTag(3);
                        main.mostCurrent._winno3label.setBackground(main.mostCurrent._redbackground.getObject());
                        main.mostCurrent._winno3label.setTextColor(Colors.White);
                        main.mostCurrent._winno3label.setGravity(Gravity.CENTER);
                        main.mostCurrent._winnumberspanel.AddView(main.mostCurrent._winno3label.getObject(), Common.DipToCurrent(92),
                                Common.DipToCurrent(2), Common.DipToCurrent(36), Common.DipToCurrent(36));
                        main.mostCurrent._winno4label.Initialize(main.mostCurrent.activityBA, "WinNoLabel4");
                        main.mostCurrent._winno4label.setTag(4);
                        main.mostCurrent._winno4label.setBackground(main.mostCurrent._redbackground.getObject());
                        main.mostCurrent._winno4label.setTextColor(Colors.White);
                        main.mostCurrent._winno4label.setGravity(Gravity.CENTER);
                        main.mostCurrent._winnumberspanel.AddView(main.mostCurrent._winno4label.getObject(), Common.DipToCurrent(132),
                                Common.DipToCurrent(2), Common.DipToCurrent(36), Common.DipToCurrent(36));
                        main.mostCurrent._winno5label.Initialize(main.mostCurrent.activityBA, "WinNoLabel5");
                        main.mostCurrent._winno5label.setTag(5);
                        main.mostCurrent._winno5label.setBackground(main.mostCurrent._redbackground.getObject());
                        main.mostCurrent._winno5label.setTextColor(Colors.White);
                        main.mostCurrent._winno5label.setGravity(Gravity.CENTER);
                        main.mostCurrent._winnumberspanel.AddView(main.mostCurrent._winno5label.getObject(), Common.DipToCurrent(172),
                                Common.DipToCurrent(2), Common.DipToCurrent(36), Common.DipToCurrent(36));
                        main.mostCurrent._winno6label.Initialize(main.mostCurrent.activityBA, "WinNoLabel6");
                        main.mostCurrent._winno6label.setTag(6);
                        main.mostCurrent._winno6label.setBackground(main.mostCurrent._redbackground.getObject());
                        main.mostCurrent._winno6label.setTextColor(Colors.White);
                        main.mostCurrent._winno6label.setGravity(Gravity.CENTER);
                        main.mostCurrent._winnumberspanel.AddView(main.mostCurrent._winno6label.getObject(), Common.DipToCurrent(212),
                                Common.DipToCurrent(2), Common.DipToCurrent(36), Common.DipToCurrent(36));
                        main.mostCurrent._winno7label.Initialize(main.mostCurrent.activityBA, "WinNoLabel7");
                        main.mostCurrent._winno7label.setTag(7);
                        main.mostCurrent._winno7label.setBackground(main.mostCurrent._redbackground.getObject());
                        main.mostCurrent._winno7label.setTextColor(Colors.White);
                        main.mostCurrent._winno7label.setGravity(Gravity.CENTER);
                        main.mostCurrent._winnumberspanel.AddView(main.mostCurrent._winno7label.getObject(), Common.DipToCurrent(272),
                                Common.DipToCurrent(2), Common.DipToCurrent(36), Common.DipToCurrent(36));
                        main.mostCurrent._taphintlabel.Initialize(main.mostCurrent.activityBA, "");
                        main.mostCurrent._taphintlabel.setGravity(Gravity.CENTER);
                        main.mostCurrent._activity.AddView(main.mostCurrent._taphintlabel.getObject(),
                                Common.PerXToCurrent(50.0F, main.mostCurrent.activityBA) - Common.DipToCurrent(160),
                                Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) - Common.DipToCurrent(60),
                                Common.DipToCurrent(320), Common.DipToCurrent(60));
                        main.mostCurrent._taphintlabel.setColor(Colors.Gray);
                        main.mostCurrent._taphintlabel.setTextColor(Colors.White);
                        main.mostCurrent._taphintlabel.setText(BA.ObjectToCharSequence("Tap the winning numbers panel to see the prize breakdown"));
                        main.mostCurrent._yournumberslabel.Initialize(main.mostCurrent.activityBA, "YourNumbersLabel");
                        main.mostCurrent._yournumberslabel.setGravity(Gravity.CENTER);
                        main.mostCurrent._activity.AddView(main.mostCurrent._yournumberslabel.getObject(), 0,
                                main.mostCurrent._winnumberspanel.getTop() + main.mostCurrent._winnumberspanel.getHeight() + Common.DipToCurrent(2),
                                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA), Common.DipToCurrent(30));
                        main.mostCurrent._yournumberslabel.setColor(Colors.RGB(204, 239, 252));
                        main.mostCurrent._yournumberslabel.setTextColor(Colors.Blue);
                        main.mostCurrent._yournumberslabel.setText(BA.ObjectToCharSequence(" Your numbers:"));
                        main.mostCurrent._resultsscroll.Initialize(main.mostCurrent.activityBA, 0);
                        main.mostCurrent._resultsscroll.getPanel().setColor(Colors.White);
                        // The grid's height is the screen height minus the ad height and 170 dip
                        // of fixed views above it.
                        main.mostCurrent._activity.AddView(main.mostCurrent._resultsscroll.getObject(),
                                Common.PerXToCurrent(50.0F, main.mostCurrent.activityBA) - Common.DipToCurrent(160),
                                main.mostCurrent._yournumberslabel.getTop() + main.mostCurrent._yournumberslabel.getHeight() + Common.DipToCurrent(2),
                                Common.DipToCurrent(320),
                                Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA)
                                - (_height + Common.DipToCurrent(170)));
                        main._selectedrow = -1;
                        // Six 40 dip number columns and one 80 dip count column add up to the
                        // grid's 320 dip width.
                        main._columnwidthdips[0] = Common.DipToCurrent(40);
                        main._columnwidthdips[1] = Common.DipToCurrent(40);
                        main._columnwidthdips[2] = Common.DipToCurrent(40);
                        main._columnwidthdips[3] = Common.DipToCurrent(40);
                        main._columnwidthdips[4] = Common.DipToCurrent(40);
                        main._columnwidthdips[5] = Common.DipToCurrent(40);
                        main._columnwidthdips[6] = Common.DipToCurrent(80);
                        main._columnlefts[0] = main._borderwidth;
                        continue;
                    case 15:
                        state = 18;
                        stepi = 1;
                        limiti = main._columncount - 1;
                        _i = 0;
                        state = 34;
                        continue;
                    case 17:
                        state = 35;
                        // Cell width is the column width minus the border, and the next column's
                        // left edge adds the full width. Example at density 1: lefts 1, 41, 81, …,
                        // 241, and column 6 is 79 wide, so _columnlefts[7] is 321.
                        main._cellwidths[_i] = main._columnwidthdips[_i] - main._borderwidth;
                        main._columnlefts[_i + 1] = main._columnlefts[_i] + main._columnwidthdips[_i];
                        continue;
                    case 18:
                        state = 19;
                        main._selectedrow = -1;
                        main._populateheaderrow(_height);
                        main._addmenuitems();
                        continue;
                    case 19:
                        state = 22;
                        // Without draw data, progress is shown and, after two yields, ResultsJob
                        // starts. The settings read in state 24 then runs in the same pass, before
                        // jobdone arrives.
                        if (main._drawnumbers[main._drawindex][1] == 0) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 22;
                        main.mostCurrent._prevlabel.setEnabled(false);
                        main.mostCurrent._nextlabel.setEnabled(false);
                        main.mostCurrent._navpanel.setEnabled(false);
                        Common.ProgressDialogShow(main.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Getting most recent Lotto draw numbers"));
                        Common.Sleep(main.mostCurrent.activityBA, this, 0);
                        state = 36;
                        break;
                    case 22:
                        state = 31;
                        if (_firsttime) {
                            state = 24;
                        }
                        continue;
                    case 24:
                        state = 25;
                        // On a first start, the first line of the settings file gives the day
                        // choice. The file is resolved by _getdatadir and must exist to be opened.
                        main._datadir = main.mostCurrent._subroutines._getdatadir(main.mostCurrent.activityBA, main._settingsfilename);
                        _tr = new File.TextReaderWrapper();
                        _tr.Initialize(File.OpenInput(main._datadir, main._settingsfilename).getObject());
                        _s = _tr.ReadLine();
                        _tr.Close();
                        main._daysselected = _s;
                        continue;
                    case 25:
                        state = 30;
                        // "Both" steps one draw at a time; any other value steps two.
                        if (_s.equals("Both")) {
                            state = 27;
                            continue;
                        }
                        state = 29;
                        continue;
                    case 27:
                        state = 30;
                        main._drawstep = 1;
                        continue;
                    case 29:
                        state = 30;
                        main._drawstep = 2;
                        continue;
                    case 30:
                        state = 31;
                        Common.LogImpl("", "Main FirstTime DaySelected is " + main._daysselected, 0);
                        Common.LogImpl("",
                                "Length of DaySelected is " + BA.NumberToString(main._daysselected.length()), 0);
                        continue;
                    case 31:
                        state = -1;
                        main.mostCurrent._adview.LoadAd();
                        continue;
                    case 32:
                        state = 7;
                        if (stepx > 0 && _x <= limitx || stepx < 0 && _x >= limitx) {
                            state = 6;
                        }
                        continue;
                    case 33:
                        state = 32;
                        _x += stepx;
                        continue;
                    case 34:
                        state = 18;
                        if (stepi > 0 && _i <= limiti || stepi < 0 && _i >= limiti) {
                            state = 17;
                        }
                        continue;
                    case 35:
                        state = 34;
                        _i += stepi;
                        continue;
                    case 36:
                        state = 22;
                        main.mostCurrent._activity.Invalidate();
                        Common.Sleep(main.mostCurrent.activityBA, this, 0);
                        state = 37;
                        break;
                    case 37:
                        state = 22;
                        main.mostCurrent._resultsjob._initialize(main.processBA, "ResultsJob", main.getObject());
                        main.mostCurrent._resultsjob._download(main._resultsurl);
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Tag stored on each grid cell so a click can be mapped back to its ticket row and column.
     */
    public static class _rowcol {
        public int Col;
        public boolean IsInitialized;
        public int row;

        public void Initialize() {
            IsInitialized = true;
            row = 0;
            Col = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Posted from onResume to raise activity_resume later on the message queue. It fires only if
     * the same instance is still current.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main current = main.mostCurrent;
            if (current != null && current == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                if (current == main.mostCurrent) {
                    main.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Runs the activity_keypress event for one key code. Result true or null means handled; false
     * on Back finishes the activity.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
            if (result != null && !result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    main.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Raises the menu event from the UI thread with the item's title as the sender.
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a nonzero width. It then fixes the layout params
     * to the measured size and runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!main.afterFirstLayout && main.mostCurrent != null) {
                if (main.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
