/*
 * Declares the knowledge card first-screen request in three forms: a Context with a flag, no
 * dialog argument, or a ShowDialogInterf. Only the header is sent as input.
 */
package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetKPFragmentData;

import netutils.http.HttpHeader;

public interface GetKPFragmentInterf {
    void getKPFragment(HttpHeader httpHeader, Context context, boolean dialogIsShow, AbsGetKPFragmentData absGetKPFragmentData);

    void getKPFragment(HttpHeader httpHeader, AbsGetKPFragmentData absGetKPFragmentData);

    void getKPFragment(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, AbsGetKPFragmentData absGetKPFragmentData);
}
