package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetKPMoreListData;

import netutils.http.HttpHeader;

public interface GetKPMoreListInterf {
    void getKPMoreList(HttpHeader httpHeader, int page, int pageSize, String category, AbsGetKPMoreListData absGetKPMoreListData);

    /**
     * Same paging arguments as above, plus a ShowDialogInterf placed after category rather than
     * near the front.
     */
    void getKPMoreList(HttpHeader httpHeader, int page, int pageSize, String category, ShowDialogInterf showDialogInterf, AbsGetKPMoreListData absGetKPMoreListData);

    void getKPMoreList(HttpHeader httpHeader, Context context, boolean dialogIsShow, int page, int pageSize, String category, AbsGetKPMoreListData absGetKPMoreListData);
}
