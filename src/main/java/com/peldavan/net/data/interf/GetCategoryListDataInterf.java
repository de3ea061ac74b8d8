/*
 * Callback for the category list: success carries the server's total count along with the list and
 * the request URL, and the failure callbacks are inherited.
 */
package com.peldavan.net.data.interf;

import com.peldavan.net.bean.CategoryDataBean;

import java.util.ArrayList;

/**
 * 课程分类列表回调；intTotal 为服务器给出的总数。
 */
public interface GetCategoryListDataInterf extends BaseParserDataInterf {
    void getSuccData(int intTotal, ArrayList<CategoryDataBean> dataBeanList, String strUrl);
}
