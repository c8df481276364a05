// Stand-in for the runtime's RuntimePermissions: the app's own folder on external storage, which needs no permission.
package anywheresoftware.b4a.objects;

import java.io.File;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public String GetSafeDirDefaultExternal(String subFolder) {
        // Unlike the runtime, this never falls back to the internal folder.
        File folder = new File(BA.applicationContext.getExternalFilesDir(null), subFolder);
        folder.mkdirs();
        return folder.getPath();
    }
}
