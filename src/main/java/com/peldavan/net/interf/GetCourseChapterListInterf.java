package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetCourseChapterListData;

import netutils.http.HttpHeader;

/**
 * Every overload takes a cookie. They differ only in how, or whether, a loading dialog is shown.
 */
public interface GetCourseChapterListInterf {
    void getCourseChapterList(HttpHeader httpHeader, Context context, boolean dialogIsShow, String cookie, AbsGetCourseChapterListData absGetCourseChapterListData);

    void getCourseChapterList(HttpHeader httpHeader, String cookie, AbsGetCourseChapterListData absGetCourseChapterListData);

    void getCourseChapterList(HttpHeader httpHeader, String cookie, ShowDialogInterf showDialogInterf, AbsGetCourseChapterListData absGetCourseChapterListData);

}
