/*
 * Declares the request for one sequence's detail within a course.
 */
package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetSequenceDetailData;

import netutils.http.HttpHeader;

/**
 * All overloads take course_id before sequence_id. Both are Strings, so swapping them still
 * compiles.
 */
public interface GetSequenceDetailInterf {
    /**
     * The Context and dialogIsShow come before the two ids here.
     */
    void getSequenceDetail(HttpHeader httpHeader, Context context, boolean dialogIsShow, String course_id, String sequence_id, AbsGetSequenceDetailData absGetSequenceDetailData);

    /**
     * No dialog argument.
     */
    void getSequenceDetail(HttpHeader httpHeader, String course_id, String sequence_id, AbsGetSequenceDetailData absGetSequenceDetailData);

    /**
     * Here the ShowDialogInterf comes after the two ids.
     */
    void getSequenceDetail(HttpHeader httpHeader, String course_id, String sequence_id, ShowDialogInterf showDialogInterf, AbsGetSequenceDetailData absGetSequenceDetailData);
}
