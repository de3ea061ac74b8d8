package com.peldavan.net.data.interf;

/**
 * 所有数据回调接口的公共部分：三种失败情况，均带请求的URL。
 */
public interface BaseParserDataInterf {
    /**
     * The server answered with an error body; errCode is its error_code, errMsg its error.
     */
    void getErrData(int errCode, String errMsg, String strUrl);

    /**
     * The answer could not be parsed: 607 for ParserException, 700 for JSONException.
     */
    void getParserErrData(int errCode, String errMsg, String strUrl);

    /**
     * The request itself failed (no answer).
     */
    void getExceptionData(int errCode, String errMsg, String strUrl);
}
