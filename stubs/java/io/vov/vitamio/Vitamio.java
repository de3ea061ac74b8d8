// Stand-in for Vitamio (io.vov.vitamio.Vitamio), a video library whose native Android libraries
// cannot load on this JVM. Nothing is unpacked: initialize only checks that the raw resource is there.
package io.vov.vitamio;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

/**
 * Library set-up. The outcome is remembered in the app's private preferences, so a later start of
 * the app finds the library initialized, as the real library finds its unpacked files.
 */
public class Vitamio {

    private static final String PREFS = "vitamio";
    private static final String KEY_INITIALIZED = "initialized";

    public static boolean isInitialized(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_INITIALIZED, false);
    }

    /**
     * Succeeds (true) when the raw resource rawId exists and can be opened, and remembers it.
     * Blocking: callers run it in the background.
     */
    public static boolean initialize(Context context, int rawId) {
        try {
            InputStream in = context.getResources().openRawResource(rawId);
            in.close();
        } catch (Resources.NotFoundException | IOException e) {
            return false;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_INITIALIZED, true).commit();
        return true;
    }
}
