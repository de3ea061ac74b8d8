/*
 * Callback for login: success delivers the authorization bean and the request URL, and the
 * failures come from the base interface.
 */
package com.peldavan.net.data.interf;

import com.peldavan.net.bean.Oauth2DataBean;

/**
 * 登录授权数据回调。
 */
public interface Oauth2DataInterf extends BaseParserDataInterf {
    void getSuccData(Oauth2DataBean mOauth2DataBean, String strUrl);
}
