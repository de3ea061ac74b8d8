/*
 * Callback for registration: success delivers the new user's record and the request URL.
 */
package com.peldavan.net.data.interf;

import com.peldavan.net.bean.RegisterDataBean;

/**
 * 注册数据回调。
 */
public interface RegisterDataInterf extends BaseParserDataInterf {
    void getSuccData(RegisterDataBean mRegisterDataBean, String strUrl);
}
