// Stands in for the B4A Audio library's SoundPool wrapper: short sounds loaded from files or assets.
package anywheresoftware.b4a.audio;

import android.media.SoundPool;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class SoundPoolWrapper extends AbsObjectWrapper<SoundPool> {

    public void Initialize(int maxStreams) {
        setObject(new SoundPool.Builder().setMaxStreams(maxStreams).build());
    }

    /** Loads a sound; an asset is first copied (once) to the cache folder, as SoundPool needs a path. */
    public int Load(String dir, String file) {
        if (dir.equals(File.getDirAssets())) {
            String cache = BA.applicationContext.getCacheDir().getAbsolutePath();
            if (!File.Exists(cache, file)) {
                File.Copy(dir, file, cache, file);
            }
            dir = cache;
        }
        java.io.File path = dir.isEmpty() ? new java.io.File(file) : new java.io.File(dir, file);
        return getObject().load(path.getAbsolutePath(), 1);
    }

    public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        return getObject().play(soundId, leftVolume, rightVolume, priority, loop, rate);
    }
}
