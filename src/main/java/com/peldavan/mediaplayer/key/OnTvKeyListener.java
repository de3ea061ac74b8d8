package com.peldavan.mediaplayer.key;

import android.view.KeyEvent;

/**
 * 按键监听接口
 * 
 */
public interface OnTvKeyListener {

	/**
	 * 方向键按键
	 * 
	 * @param event
	 * @param keyCode
	 */
	void onKeyToward(KeyEvent event, int keyCode);

	/**
	 * 回车键按键
	 * 
	 * @param event
	 * @param isLong 是否是长按
	 */
	void onKeyCenter(KeyEvent event, boolean isLong);

	/**
	 * 回车键按键
	 * 
	 * @param event
	 */
	void onKeyCenter(KeyEvent event);

	/**
	 * 返回键按键
	 * @param event
	 * @return 返回true,消耗事件 ，返回false，不消耗事件
	 */
	boolean onKeyBack(KeyEvent event);
	/**
	 * 功能select按键
	 * @param event
	 */
	void onKeyMenu(KeyEvent event);
}
