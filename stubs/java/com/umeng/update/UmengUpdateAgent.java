// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): the update check finds
// no update.
package com.umeng.update;

import android.content.Context;

/**
 * App update check; here it never finds an update, so nothing is shown or downloaded.
 */
public class UmengUpdateAgent {

    /** Checks for a newer version: finds none and does nothing. */
    public static void update(Context context) {
    }
}
