/*
 * Declares the academy course list request in three overloads that differ in dialog handling and
 * in whether paging arguments are passed.
 */
package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsAcademyCourseListData;

import netutils.http.HttpHeader;

public interface AcademyCourseListInterf {
    /**
     * offset and limit are adjacent ints, so swapping them still compiles.
     */
    void getAcademyCourseList(HttpHeader httpHeader, Context context, boolean dialogIsShow, int offset, int limit, String school, AbsAcademyCourseListData academyCourseListData);

    /**
     * A caller-supplied ShowDialogInterf stands in for the Context and show flag.
     */
    void getAcademyCourseList(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, int offset, int limit, String school, AbsAcademyCourseListData academyCourseListData);

    /**
     * This overload carries the school but no offset or limit.
     */
    void getAcademyCourseList(HttpHeader httpHeader, String school, ShowDialogInterf showDialogInterf, AbsAcademyCourseListData academyCourseListData);
}
