/*
 * Both methods open the private preferences file named by PREFS_NAME on each call.
 */
package creative.photo.frames.music.utils;

import android.content.Context;

/**
 * Reads and writes single flags in the app's preferences file.
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "PREFS";

    public static void saveBoolean(Context context, String key, boolean value) {
        // commit writes synchronously and blocks the calling thread until the value is stored. Its
        // success flag is ignored.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // Returns defaultValue when the key has never been saved.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
