package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetCategoryDetailData;

import netutils.http.HttpHeader;

public interface GetCategoryDeatailInterf {
    void getCategoryDetail(HttpHeader httpHeader, Context context, boolean dialogIsShow, int page, int pageSize, String category, AbsGetCategoryDetailData absGetCategoryDetailData);

    void getCategoryDetail(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, int page, int pageSize, String category, AbsGetCategoryDetailData absGetCategoryDetailData);

    /**
     * Unlike the two overloads above, this one takes a cookie and has no page, page size or
     * category arguments.
     */
    void getCategoryDetail(HttpHeader httpHeader, String cookie, ShowDialogInterf showDialogInterf, AbsGetCategoryDetailData absGetCategoryDetailData);
}
