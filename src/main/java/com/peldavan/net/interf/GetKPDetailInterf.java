/*
 * Declares the knowledge card detail request. kpID comes right after the header in all three
 * overloads, even where a Context or ShowDialogInterf follows it.
 */
package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetKPDetailData;

import netutils.http.HttpHeader;

public interface GetKPDetailInterf {
    void getKPDetail(HttpHeader httpHeader, String kpID, AbsGetKPDetailData absGetKPDetailData);

    void getKPDetail(HttpHeader httpHeader, String kpID, ShowDialogInterf showDialogInterf, AbsGetKPDetailData absGetKPDetailData);

    /**
     * Context-based overload of the detail request.
     */
    void getKPDetail(HttpHeader httpHeader, String kpID, Context context, boolean dialogIsShow, AbsGetKPDetailData absGetKPDetailData);
}
