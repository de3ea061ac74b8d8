/*
 * Callback for the video address: success delivers the playable URLs as strings, with the request
 * URL.
 */
package com.peldavan.net.data.interf;

import java.util.ArrayList;

/**
 * 视频播放地址回调（sources 按返回顺序）。
 */
public interface GetVideoUrlDataInterf extends BaseParserDataInterf {
    void getSuccData(ArrayList<String> videoUrlList, String strUrl);
}
