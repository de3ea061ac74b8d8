/*
 * Declares the paged category list request in three forms: no dialog argument, a Context with a
 * flag, or a ShowDialogInterf.
 */
package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetCategoryListData;

import netutils.http.HttpHeader;

public interface GetCategoryListInterf {
    /**
     * offset comes before limit, and both are ints, so passing them in the wrong order still
     * compiles.
     */
    void getCategoryList(HttpHeader httpHeader, int offset, int limit, AbsGetCategoryListData absGetCategoryListData);

    void getCategoryList(HttpHeader httpHeader, Context context, boolean dialogIsShow, int offset, int limit, AbsGetCategoryListData absGetCategoryListData);

    void getCategoryList(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, int offset, int limit, AbsGetCategoryListData absGetCategoryListData);
}
