// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): records nothing and
// sends nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Page-session analytics; here every call does nothing.
 */
public class MobclickAgent {

    /** An activity came to the front. Does nothing. */
    public static void onResume(Context context) {
    }

    /** An activity left the front. Does nothing. */
    public static void onPause(Context context) {
    }
}
