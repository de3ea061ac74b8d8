/*
 * Callback for the banner list: success delivers all banners with the request URL, and the failure
 * callbacks are inherited.
 */
package com.peldavan.net.data.interf;

import com.peldavan.net.bean.BannerListDataBean;

import java.util.ArrayList;

/**
 * Banner列表回调。
 */
public interface GetBannerListDataInterf extends BaseParserDataInterf {
    void getSuccData(ArrayList<BannerListDataBean> dataBeanList, String strUrl);
}
