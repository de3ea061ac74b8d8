package com.peldavan.mediaplayer;

import android.content.Context;

import com.peldavan.mediaplayer.utils.RunningWithNet;

import log.engine.ConfigBean;

import netutils.http.HttpHeader;

import xtcore.utils.SystemUtils;

/**
 * Player-wide helpers. The players call setContext first; the network checks and SDUtils use
 * that context.
 */
public class PlayerUtils {

	private static Context mContext;

	public static void setContext(Context context) {
		mContext = context.getApplicationContext();
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * 未联网时返回空串；反之返回指定的信息
	 */
	public static String getErrorToast(String defaultString) {
		return SystemUtils.checkAllNet(mContext) ? defaultString : "";
	}

	/**
	 * 请求视频地址的默认头：uid、uuid
	 */
	public static HttpHeader getDefaultHttpHeader() {
		HttpHeader httpHeader = new HttpHeader();
		httpHeader.addHeader("uid", ConfigBean.getInstance().getStrUID());
		httpHeader.addHeader("uuid", ConfigBean.getInstance().getStrUUID());
		return httpHeader;
	}

	/**
	 * true for an address starting with http:// or https://; a plain video id or null gives false.
	 */
	public static boolean isHttpUrl(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	/**
	 * Calls netOK when a network is up, netErr otherwise, on the calling thread.
	 */
	public static void isNetForRunning(RunningWithNet mRunningWithNet) {
		if (SystemUtils.checkAllNet(mContext)) {
			mRunningWithNet.netOK();
		} else {
			mRunningWithNet.netErr();
		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
