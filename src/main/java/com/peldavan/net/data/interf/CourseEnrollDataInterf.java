/*
 * Enrollment returns no data, so success reports only that the request completed.
 */
package com.peldavan.net.data.interf;

/**
 * 选课回调：成功时只带请求的URL。
 */
public interface CourseEnrollDataInterf extends BaseParserDataInterf {
    void getSuccData(String strUrl);
}
