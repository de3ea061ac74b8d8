package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsAcademyCourseListData;

import netutils.http.HttpHeader;

/**
 * Three ways to request the course list. None returns a value, so the result is handed to the last
 * argument.
 */
public interface AcademyCourseListInterf {
    void getAcademyCourseList(HttpHeader httpHeader, Context context, boolean dialogIsShow, int pageIndex, int pageSize, String school, AbsAcademyCourseListData academyCourseListData);

    void getAcademyCourseList(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, int pageIndex, int pageSize, String school, AbsAcademyCourseListData academyCourseListData);

    /**
     * This overload carries a cookie but no page index, page size or school.
     */
    void getAcademyCourseList(HttpHeader httpHeader, String cookie, ShowDialogInterf showDialogInterf, AbsAcademyCourseListData academyCourseListData);
}
