// Stand-in for the Xiaomi statistics SDK (com.xiaomi.mistatistic.sdk.MiStatInterface): records
// nothing and sends nothing.
package com.xiaomi.mistatistic.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * Page statistics; here every call does nothing.
 */
public class MiStatInterface {

    /** Sets the SDK up for the app id, key and channel. Does nothing. */
    public static void initialize(Context context, String appId, String appKey, String channel) {
    }

    /** Sets when records are uploaded (policy, interval ms). Does nothing. */
    public static void setUploadPolicy(int policy, long interval) {
    }

    /** A page (activity or fragment) came to the front. Does nothing. */
    public static void recordPageStart(Activity activity, String pageName) {
    }

    /** The page last started left the front. Does nothing. */
    public static void recordPageEnd() {
    }
}
