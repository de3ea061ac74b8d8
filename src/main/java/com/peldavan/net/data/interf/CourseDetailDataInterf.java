/*
 * Callback for one course's detail: success delivers the bean and the URL, and the failures come
 * from the base interface.
 */
package com.peldavan.net.data.interf;

import com.peldavan.net.bean.CourseDetailDataBean;

/**
 * 课程详情回调。
 */
public interface CourseDetailDataInterf extends BaseParserDataInterf {
    void getSuccData(CourseDetailDataBean mCourseDetailDataBean, String strUrl);
}
