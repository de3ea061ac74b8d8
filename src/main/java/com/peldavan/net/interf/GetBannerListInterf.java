/*
 * Declares the banner list request in three forms that differ only in dialog handling: a Context
 * with a flag, none, or a ShowDialogInterf.
 */
package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetBannerListData;

import netutils.http.HttpHeader;

public interface GetBannerListInterf {
    void getBannerList(HttpHeader httpHeader, Context context, boolean dialogIsShow, AbsGetBannerListData absGetBannerListData);

    void getBannerList(HttpHeader httpHeader, AbsGetBannerListData absGetBannerListData);

    void getBannerList(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, AbsGetBannerListData absGetBannerListData);
}
