package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetCategoryDetailData;

import netutils.http.HttpHeader;

public interface GetCategoryDeatailInterf {
    void getCategoryDetail(HttpHeader httpHeader, Context context, boolean dialogIsShow, int offset, int limit, String category, AbsGetCategoryDetailData absGetCategoryDetailData);

    void getCategoryDetail(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, int offset, int limit, String category, AbsGetCategoryDetailData absGetCategoryDetailData);

    /**
     * Unlike the two overloads above, this one takes the category first and has no offset or limit
     * arguments.
     */
    void getCategoryDetail(HttpHeader httpHeader, String category, ShowDialogInterf showDialogInterf, AbsGetCategoryDetailData absGetCategoryDetailData);
}
