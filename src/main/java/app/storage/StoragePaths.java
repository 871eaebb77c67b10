/*
 * Builds two fixed folder paths for the app, both ending in ConvertVideoToAudio: one under the
 * external storage root and one under the shared Music directory.
 */
package app.storage;

import android.os.Environment;

public final class StoragePaths {
    public static final StoragePaths INSTANCE = new StoragePaths();
    /**
     * Computed once when the class loads; a storage root of /sdcard gives
     * /sdcard/ConvertVideoToAudio.
     */
    public static final String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ConvertVideoToAudio";
    public static final String musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString() + "/ConvertVideoToAudio";

    private StoragePaths() {
    }

    public static String getBaseDir() {
        return baseDir;
    }

    public static String getMusicDir() {
        return musicDir;
    }
}
