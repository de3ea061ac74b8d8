/*
 * Gives fragments the same tracking as the activity base: MiStatInterface page start and end on
 * every resume and pause, with no opt-out flag, and LogBean builders that take the page ID as an
 * argument. onPageLog reads network state from getActivity(), which is null once the fragment is
 * detached, so the subclasses' network callbacks check for that before logging. Subclasses bind
 * their inflated layout in initview(View).
 */
package com.peldavan.tv.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.peldavan.tv.utils.NetUtils;
import com.peldavan.tv.utils.Utils;

import log.engine.LogBean;

public abstract class BaseFragment extends Fragment implements BaseUI{

	@Override
	public void initView() {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MiStatInterface.recordPageStart(getActivity(), this.getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MiStatInterface.recordPageEnd();
	}

	/* 保存埋点HTTP 错误数据 */
	public void saveReqErrLog(int errCode, String errMsg, String strUrl, String pageID) {
		// Built unsaved so the URL and error fields go in before the single save.
		LogBean logBean = onPageLog("onComplete", pageID, false);
		logBean.setStrUrl(strUrl);
		logBean.setStrErrCode(String.valueOf(errCode));
		logBean.setStrErrMsg(errMsg);
		logBean.save(logBean);
	}

	/* 保存埋点HTTP 成功数据 */
	public void saveReqSuccLog(String strUrl, String pageID) {
		saveReqSuccLog(strUrl, pageID, true);
	}

	/**
	 * With save false the record is returned for the caller to add fields and save.
	 */
	public LogBean saveReqSuccLog(String strUrl, String pageID, boolean save) {
		LogBean logBean = onPageLog("onComplete", pageID, false);
		logBean.setStrUrl(strUrl);
		if (save)
			logBean.save(logBean);
		return logBean;
	}

	public LogBean onPageLog(String event, String pageID, boolean save) {
		LogBean logBean = new LogBean();
		logBean.setPageID(pageID);
		logBean.setStrTimeStamp(Utils.getStrTimeStamp());
		logBean.setStrTimeZone(Utils.getTimeZone());
		logBean.setStrHasNetWork(NetUtils.getHasNetwork(getActivity()));
		logBean.setStrNetWorkStatus(NetUtils.checkNet(getActivity()));
		logBean.setStrIP(NetUtils.getLocalIpAddress());
		logBean.setStrEventType(event);
		if (save)
			logBean.save(logBean);
		return logBean;
	}
	
	/**
	 * Gets the inflated root view; both subclasses call it from onCreateView before initData and
	 * initListener.
	 */
	public abstract void initview(View view);
}
