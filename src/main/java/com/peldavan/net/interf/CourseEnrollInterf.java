/*
 * Declares the course enroll call for one course_id, in one form with a ShowDialogInterf and one
 * without.
 */
package com.peldavan.net.interf;

import com.peldavan.net.abs.AbsCourseEnrollData;

import netutils.http.HttpHeader;

public interface CourseEnrollInterf {
    void postCourseEnroll(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, String course_id, AbsCourseEnrollData courseEnrollData);

    void postCourseEnroll(HttpHeader httpHeader, String course_id, AbsCourseEnrollData courseEnrollData);
}
