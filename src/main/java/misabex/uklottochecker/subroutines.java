/*
 * Static helpers shared across the app: a scanner that pulls successive values out of the shared
 * html string, a size picker based on screen height, and an asset-to-storage copier.
 * _process_globals resets html, position and searchFrom and creates permissions, so it must run
 * before _getdatadir, which uses permissions. _extractvalue reads html and advances position on
 * each call, so callers set html and position and then call it repeatedly to read values in
 * document order.
 */
package misabex.uklottochecker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.streams.File;

public class subroutines {
    private static subroutines instance = new subroutines();

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
    public static String html = "";
    /**
     * Index in html where the next _extractvalue search starts; successful steps move it past the
     * text they consume.
     */
    public static int position = 0;
    public static int searchFrom = 0;
    public static RuntimePermissions permissions = null;
    public Common common = null;
    public main mainModule = null;
    public edittickets editTicketsModule = null;
    public keyboard keyboardModule = null;
    public settings settingsModule = null;
    public httputils2service httpUtils2Service = null;
    // Copies the asset to the safe external directory if it is not there yet and returns that directory.
    public static String _getdatadir(BA ba, String FileName) throws Exception{
        String StorageDirectory = permissions.GetSafeDirDefaultExternal("");
        // Copying happens only when the file is missing, so an existing copy in storage is never
        // replaced by the asset.
        if(File.Exists(StorageDirectory, FileName) == false){
            File.Copy(File.getDirAssets(), FileName, StorageDirectory, FileName);
        }
        return StorageDirectory;
    }
    // Picks a size based on the screen height in dips.
    public static int _getadheight(BA ba) throws Exception {
        // Pixel height divided by scale gives dips; for example, 1920 px at scale 3 gives 640,
        // which falls in the middle band and returns 50 dip.
        final float Height = (float)((double)Common.GetDeviceLayoutValues(ba).Height/Common.GetDeviceLayoutValues(ba).Scale);
        int result = 0;
        if (Height <= 400){
            result = Common.DipToCurrent(32);
        }else if (Height > 400 && Height <= 720){
            result = Common.DipToCurrent(50);
        }else if (Height > 720){
            result = Common.DipToCurrent(90);
        }
        return result;
    }
    public static String _process_globals() throws Exception{
subroutines.html = "";
subroutines.position = 0;
subroutines.searchFrom = 0;
subroutines.permissions = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
// Extracts the next value from html, starting after the current position and moving the position past it.
public static String  _extractvalue(BA ba,String StartString,String EndString,String OptionalSkipTo,String Delimiter,String BreakString) throws Exception{
String _match = "";
int _matchpos = 0;
// Returns "End of the Html" only when html is empty, and "Not Found" when any required marker is
// missing; the result is never null.
_match = "End of the Html";
if (subroutines.html.equals("")==false) { 
subroutines.searchFrom = subroutines.position;
_matchpos = subroutines.html.indexOf(StartString,subroutines.searchFrom);
if (BreakString.equals("")==false) { 
int _breakpos = subroutines.html.indexOf(BreakString,subroutines.searchFrom);
// The break string appears before the start string: skip past it.
if (_breakpos<_matchpos && _breakpos>0) { 
subroutines.position = _breakpos+BreakString.length();
return "Not Found";
 };
 };
if (_matchpos==-1) { 
_match = "Not Found";
anywheresoftware.b4a.keywords.Common.LogImpl("27340052","StartString ("+StartString+") not found",0);
 }else {
subroutines.position = _matchpos+StartString.length();
// EndString is a second marker to pass before reading, not the end of the value.
if (EndString.equals("")==false) { 
subroutines.searchFrom = subroutines.position;
int _endpos = subroutines.html.indexOf(EndString,subroutines.searchFrom);
if (BreakString.equals("")==false) { 
int _breakpos = subroutines.html.indexOf(BreakString,subroutines.searchFrom);
if (_breakpos<_endpos && _breakpos>0) { 
subroutines.position = _breakpos+BreakString.length();
return "Not Found";
 };
 };
// By this point position has already moved past StartString, so a later call resumes from there.
if (_endpos==-1) { 
return "Not Found";
 };
subroutines.position = _endpos+EndString.length();
 };
if (OptionalSkipTo.equals("")==false) { 
subroutines.searchFrom = subroutines.position;
int _skiptopos = subroutines.html.indexOf(OptionalSkipTo,subroutines.searchFrom);
if (_skiptopos==-1) { 
return "Not Found";
 };
subroutines.position = _skiptopos+OptionalSkipTo.length();
 };
subroutines.searchFrom = subroutines.position;
int _endpos = subroutines.html.indexOf(Delimiter,subroutines.searchFrom);
if (_endpos==-1) { 
return "Not Found";
 };
// The value runs from the current position to the next Delimiter, then is trimmed; for "Ball: 12
// ," with StartString "Ball:" and Delimiter ",", the substring from 5 to 9 is " 12 ", giving "12",
// and position becomes 10.
_match = subroutines.html.substring(subroutines.searchFrom,_endpos);
subroutines.position = _endpos+Delimiter.length();
_match = _match.trim();
 };
 };
return _match;
}
}
