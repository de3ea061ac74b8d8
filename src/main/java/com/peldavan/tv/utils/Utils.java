package com.peldavan.tv.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    /** AndroidManifest.xml 中渠道的meta-data名称 */
    private static final String KEY_CHANNEL = "UMENG_CHANNEL";

    /**
     * 渠道名称: the application's meta-data UMENG_CHANNEL, or null when the manifest has none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getString(KEY_CHANNEL);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * 本地时间, e.g. "2016-03-01 14:05:09".
     */
    public static String getStrTimeStamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * 时区ID, e.g. "Asia/Shanghai".
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * 全角转半角: the ideographic space becomes a space and full-width ASCII forms their ASCII
     * characters, e.g. "ＡＢＣ１２３（上）" gives "ABC123(上)". null stays null.
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
                c[i] = (char) (c[i] - 0xFEE0);
            }
        }
        return new String(c);
    }

    /**
     * 截取字符串: more than length characters keeps the first length plus "...", e.g. ("abcdef", 3)
     * gives "abc..."; shorter, empty or null text is returned as it is.
     */
    public static String getSubString(String str, int length) {
        if (str != null && str.length() > length) {
            return str.substring(0, length) + "...";
        }
        return str;
    }

    public static int px2dip(Context context, int pxValue) {
        return XTUtils.px2dip(context, pxValue);
    }
}
