/*
 * Three setup hooks a page implements: view, data and listeners.
 */
package com.peldavan.tv.base;

public interface BaseUI {

    /** 加载视图 */
    public void initView();

    /** 加载数据 */
    public void initData();

    /** 添加监听事件 */
    public void initListener();

}
