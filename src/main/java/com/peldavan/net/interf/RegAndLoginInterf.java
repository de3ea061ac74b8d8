/*
 * Declares the post-registration login call, which takes no username or password.
 */
package com.peldavan.net.interf;

import com.peldavan.net.abs.AbsOauth2Data;

import netutils.http.HttpHeader;

public interface RegAndLoginInterf {
    void getLoginSuccData(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, AbsOauth2Data absOauth2Data);
}
