/*
 * Callback for the course outline: success delivers the whole chapter list as one bean, plus the
 * request URL.
 */
package com.peldavan.net.data.interf;

import com.peldavan.net.bean.CourseChapterListBean;

/**
 * 课程大纲（章节列表）回调。
 */
public interface GetCourseChapterListDataInterf extends BaseParserDataInterf {
    void getSuccData(CourseChapterListBean mCourseChapterListBean, String strUrl);
}
