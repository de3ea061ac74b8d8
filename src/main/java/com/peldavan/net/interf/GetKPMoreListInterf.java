package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetKPMoreListData;

import netutils.http.HttpHeader;

public interface GetKPMoreListInterf {
    void getKPMoreList(HttpHeader httpHeader, int limit, int offset, String tagID, AbsGetKPMoreListData absGetKPMoreListData);

    /**
     * Same paging arguments as above, plus a ShowDialogInterf placed after tagID rather than
     * near the front.
     */
    void getKPMoreList(HttpHeader httpHeader, int limit, int offset, String tagID, ShowDialogInterf showDialogInterf, AbsGetKPMoreListData absGetKPMoreListData);

    void getKPMoreList(HttpHeader httpHeader, Context context, boolean dialogIsShow, int limit, int offset, String tagID, AbsGetKPMoreListData absGetKPMoreListData);
}
