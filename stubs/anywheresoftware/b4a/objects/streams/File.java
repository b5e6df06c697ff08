// Stands in for the B4A runtime's File: files and folders, with a marker folder that means the APK's assets.
package anywheresoftware.b4a.objects.streams;

import android.content.res.AssetManager;
import android.os.Environment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;

public class File {
    private static final String ASSETS = "AssetsDir";

    public File() {
    }

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static boolean getExternalWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The assets marker is checked as a plain folder path in this stub, so assets are not found,
     * unlike B4A, where Exists works with DirAssets.
     */
    public static boolean Exists(String dir, String name) {
        return path(dir, name).exists();
    }

    /** Opens a file, or an asset when dir is the assets marker. */
    public static InputStream OpenInput(String dir, String name) {
        try {
            return isAssets(dir) ? assets().open(name) : new FileInputStream(path(dir, name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void Copy(String dir1, String name1, String dir2, String name2) {
        byte[] buffer = new byte[8192];
        try (InputStream in = OpenInput(dir1, name1); OutputStream out = new FileOutputStream(path(dir2, name2))) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void MakeDir(String parent, String name) {
        path(parent, name).mkdirs();
    }

    public static boolean Delete(String dir, String name) {
        return path(dir, name).delete();
    }

    /**
     * Here the marker is not a folder either, so listing DirAssets throws, unlike B4A, which lists
     * the assets.
     */
    public static List ListFiles(String dir) {
        String[] names = path(dir, "").list();
        if (names == null) {
            throw new UncheckedIOException(new IOException("Not a folder: " + dir));
        }
        List list = new List();
        list.Initialize();
        list.getObject().addAll(Arrays.asList(names));
        return list;
    }

    public static boolean IsDirectory(String dir, String name) {
        return path(dir, name).isDirectory();
    }

    private static boolean isAssets(String dir) {
        return ASSETS.equals(dir);
    }

    private static AssetManager assets() {
        return BA.applicationContext.getAssets();
    }

    private static java.io.File path(String dir, String name) {
        if (dir.isEmpty()) {
            return new java.io.File(name);
        }
        return name.isEmpty() ? new java.io.File(dir) : new java.io.File(dir, name);
    }
}
