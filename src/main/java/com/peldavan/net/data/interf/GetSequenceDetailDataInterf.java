/*
 * Callback for sequence detail: success delivers the sequence's verticals, each holding its child
 * nodes, with the request URL.
 */
package com.peldavan.net.data.interf;

import com.peldavan.net.bean.VerticalsBean;

import java.util.ArrayList;

/**
 * 课程大纲sequence详情回调。
 */
public interface GetSequenceDetailDataInterf extends BaseParserDataInterf {
    void getSuccData(ArrayList<VerticalsBean> verticalsBeanList, String strUrl);
}
