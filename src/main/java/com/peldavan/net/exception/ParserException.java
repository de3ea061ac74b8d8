package com.peldavan.net.exception;

/**
 * 解析异常：返回的数据能读成JSON，但缺少必须的内容（如列表为空）。
 */
public class ParserException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The message is fixed, so getMessage() never returns null in the 607 callbacks.
     */
    public ParserException() {
        super("parser data is empty");
    }
}
