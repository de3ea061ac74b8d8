/*
 * Declares the OAuth2 login request, which takes a plain username and password and returns into an
 * AbsOauth2Data.
 */
package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsOauth2Data;

import netutils.http.HttpHeader;

public interface Oauth2Interf {
    void getOauth2Data(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, String username, String password, AbsOauth2Data absOauth2Data);

    void getOauth2Data(HttpHeader httpHeader, String username, String password, AbsOauth2Data absOauth2Data);

    /**
     * The flag here is named showProgressDialog, where the other interfaces name it dialogIsShow.
     */
    void getOauth2Data(HttpHeader httpHeader, Context context, boolean showProgressDialog, String username, String password, AbsOauth2Data absOauth2Data);

}
