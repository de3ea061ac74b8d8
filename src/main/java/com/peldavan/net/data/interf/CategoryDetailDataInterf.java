/*
 * Callback for one category's courses: success delivers the course list and the request URL, and
 * the failure callbacks are inherited.
 */
package com.peldavan.net.data.interf;

import com.peldavan.net.bean.CourseDetailDataBean;

import java.util.ArrayList;

/**
 * 课程分类下所有课程回调。
 */
public interface CategoryDetailDataInterf extends BaseParserDataInterf {
    void getSuccData(ArrayList<CourseDetailDataBean> dataBeanList, String strUrl);
}
