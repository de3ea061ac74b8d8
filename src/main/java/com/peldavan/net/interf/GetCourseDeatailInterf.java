/*
 * Declares the course detail request in two forms. course_id comes after the flag in the first but
 * before the ShowDialogInterf in the second, so the argument order differs between them.
 */
package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetCourseDetailData;

import netutils.http.HttpHeader;

public interface GetCourseDeatailInterf {
    void getCourseDetail(HttpHeader httpHeader, Context context, boolean dialogIsShow, String course_id, AbsGetCourseDetailData absGetCourseDetailData);

    void getCourseDetail(HttpHeader httpHeader, String course_id, ShowDialogInterf showDialogInterf, AbsGetCourseDetailData absGetCourseDetailData);
}
