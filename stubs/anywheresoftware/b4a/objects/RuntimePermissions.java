// Stands in for the B4A runtime's RuntimePermissions: the app's own folder on external storage.
package anywheresoftware.b4a.objects;

import java.io.File;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {

    /** The app's external files folder (or its internal one when there is none), plus subFolder, created. */
    public String GetSafeDirDefaultExternal(String subFolder) {
        File dir = BA.applicationContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = BA.applicationContext.getFilesDir();
        }
        if (subFolder != null && !subFolder.isEmpty()) {
            dir = new File(dir, subFolder);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
