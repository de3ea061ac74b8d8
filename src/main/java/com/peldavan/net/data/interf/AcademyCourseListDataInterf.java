/*
 * Callback for an academy's course list: success delivers the courses and the request URL, and the
 * failure callbacks come from BaseParserDataInterf.
 */
package com.peldavan.net.data.interf;

import com.peldavan.net.bean.CourseDetailDataBean;

import java.util.ArrayList;

/**
 * 院校专业下所有课程回调。
 */
public interface AcademyCourseListDataInterf extends BaseParserDataInterf {
    void getSuccData(ArrayList<CourseDetailDataBean> dataBeanList, String strUrl);
}
