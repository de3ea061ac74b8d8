package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetCategoryListData;

import netutils.http.HttpHeader;

public interface GetCategoryListInterf {
    void getCategoryList(HttpHeader httpHeader, int page, int pageSize, AbsGetCategoryListData absGetCategoryListData);

    void getCategoryList(HttpHeader httpHeader, Context context, boolean dialogIsShow, int pageIndex, int pageSize, AbsGetCategoryListData absGetCategoryListData);

    /**
     * Takes pageSize before pageIndex, the reverse of the overload above. Both are ints, so
     * swapped arguments still compile.
     */
    void getCategoryList(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, int pageSize, int pageIndex, AbsGetCategoryListData absGetCategoryListData);
}
