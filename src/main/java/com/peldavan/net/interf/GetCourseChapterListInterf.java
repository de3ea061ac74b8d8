package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetCourseChapterListData;

import netutils.http.HttpHeader;

/**
 * Every overload takes a course_id. They differ only in how, or whether, a loading dialog is shown.
 */
public interface GetCourseChapterListInterf {
    void getCourseChapterList(HttpHeader httpHeader, Context context, boolean dialogIsShow, String course_id, AbsGetCourseChapterListData absGetCourseChapterListData);

    void getCourseChapterList(HttpHeader httpHeader, String course_id, AbsGetCourseChapterListData absGetCourseChapterListData);

    void getCourseChapterList(HttpHeader httpHeader, String course_id, ShowDialogInterf showDialogInterf, AbsGetCourseChapterListData absGetCourseChapterListData);

}
