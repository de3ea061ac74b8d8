/*
 * Callback for the wisdom quotes: success delivers the quotes as plain strings and the request
 * URL.
 */
package com.peldavan.net.data.interf;

import java.util.ArrayList;

/**
 * 智慧语录列表回调。
 */
public interface GetWisdomDataInterf extends BaseParserDataInterf {
    void getSuccData(ArrayList<String> wisdomList, String strUrl);
}
