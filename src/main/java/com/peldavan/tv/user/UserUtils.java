/*
 * Builds HTTP headers for API calls. Every header carries uid, uuid and a session ID.
 * getAccessTokenHeader adds an Authorization bearer value taken from User's token, whose emptiness
 * also decides isLogin.
 */
package com.peldavan.tv.user;

import android.text.TextUtils;

import com.peldavan.tv.base.BaseApplication;

import log.engine.ConfigBean;

import netutils.http.HttpHeader;

import xtcore.utils.PreferenceUtils;
import xtcore.utils.SystemUtils;

public class UserUtils {
    // 获得带token的默认头
    public static HttpHeader getAccessTokenHeader() {
        HttpHeader httpHeader = getDefaultHttpHeader();
        httpHeader.addHeader("Authorization", getAccessToken());
        return httpHeader;
    }

    public static HttpHeader getDefaultHttpHeader() {
        HttpHeader httpHeader = new HttpHeader();
        httpHeader.addHeader("uid", ConfigBean.getInstance().getStrUID());
        httpHeader.addHeader("uuid", ConfigBean.getInstance().getStrUUID());
        // The sid is made once, from the UUID followed by the current milliseconds. It is stored
        // under "exit_sid" and then reused, so it stays the same across calls until that
        // preference is cleared.
        String strDefaultValue = ConfigBean.getInstance().getStrUUID() + System.currentTimeMillis();
        String strSID = PreferenceUtils.getPrefString(BaseApplication.mContext, "exit_sid", "");
        if (TextUtils.isEmpty(strSID)) {
            strSID = strDefaultValue;
            PreferenceUtils.setPrefString(BaseApplication.mContext, "exit_sid", strSID);
        }
        httpHeader.addHeader("sid", strSID);
        return httpHeader;
    }

    // 获取Token
    public static String getAccessToken() {
        if (TextUtils.isEmpty(User.getInstance().getToken())) {
            // With no token the value is "Bearer " with a trailing space, and the header is still
            // added.
            return "Bearer ";
        }
        return "Bearer " + User.getInstance().getToken();
    }

    public static boolean isLogin() {
        // Logged in means a non-empty token. User drops a stored token due to expire within two
        // days, so such a token counts as logged out.
        if (TextUtils.isEmpty(User.getInstance().getToken())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 以设备MAC地址作为数据库里的用户ID
     */
    public static String getStrDBUid() {
        return SystemUtils.getMacAddress();
    }

}
