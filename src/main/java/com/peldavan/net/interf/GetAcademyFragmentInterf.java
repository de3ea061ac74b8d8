/*
 * Declares the academy first-screen request in three forms: a Context with a show flag, no dialog
 * argument, or a ShowDialogInterf. None takes request parameters beyond the header.
 */
package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetAcademyFragmentData;

import netutils.http.HttpHeader;

public interface GetAcademyFragmentInterf {
    void getAcademyFragment(HttpHeader httpHeader, Context context, boolean dialogIsShow, AbsGetAcademyFragmentData absGetAcademyFragmentData);

    void getAcademyFragment(HttpHeader httpHeader, AbsGetAcademyFragmentData absGetAcademyFragmentData);

    void getAcademyFragment(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, AbsGetAcademyFragmentData absGetAcademyFragmentData);
}
