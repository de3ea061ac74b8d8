/*
 * Reports page visits to MobclickAgent and MiStatInterface and builds LogBean tracking records for
 * activities. onPageLog is the one builder: it stamps each record with pageID, time, time zone,
 * network state and local IP. The request-log helpers call it with save=false so they can add URL
 * or error fields before a single save. isNeedLog gates the MiStatInterface start/end pair and the
 * onLoad record, while MobclickAgent is called on every resume and pause.
 */
package com.peldavan.tv.base;

import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.peldavan.tv.utils.NetUtils;
import com.peldavan.tv.utils.Utils;

import log.engine.LogBean;

public abstract class BaseActivity extends AppCompatActivity implements BaseUI {

    /**
     * Page identifier written into every LogBean; stays empty unless a subclass assigns it before
     * logging.
     */
    public String pageID = "";

    public float pointX = 0;
    public float pointY = 0;
    /**
     * 是否需要记录log
     */
    public boolean isNeedLog = true;

    @Override
    public void onResume() {
        super.onResume();
        // 友盟
        MobclickAgent.onResume(this);
        // 小米
        if (isNeedLog) {
            // Saved at once on each resume, so every return to the activity adds another onLoad
            // record.
            onPageLog("onLoad", true);
            MiStatInterface.recordPageStart(this, this.getClass().getName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟
        MobclickAgent.onPause(this);
        // 小米
        if (isNeedLog) {
            // Closes the interval opened by recordPageStart in onResume; both sit under the same
            // flag.
            MiStatInterface.recordPageEnd();
        }
    }

    /* 保存埋点HTTP 错误数据 */
    public void saveReqErrLog(int errCode, String errMsg, String strUrl) {
        // Built unsaved so the URL and error fields are filled before the one save below.
        LogBean logBean = onPageLog("onComplete", false);
        logBean.setStrUrl(strUrl);
        logBean.setStrErrCode(String.valueOf(errCode));
        logBean.setStrErrMsg(errMsg);
        logBean.save(logBean);
    }

    /* 保存埋点HTTP 成功数据 */
    public void saveReqSuccLog(String strUrl) {
        saveReqSuccLog(strUrl, true);
    }

    /**
     * With save false the partly filled record is returned for the caller to extend and save; the
     * one-argument form passes true.
     */
    public LogBean saveReqSuccLog(String strUrl, boolean save) {
        LogBean logBean = onPageLog("onComplete", false);
        logBean.setStrUrl(strUrl);
        if (save)
            logBean.save(logBean);
        return logBean;
    }

    public LogBean onPageLog(String event, boolean save) {
        LogBean logBean = new LogBean();
        logBean.setPageID(pageID);
        logBean.setStrTimeStamp(Utils.getStrTimeStamp());
        logBean.setStrTimeZone(Utils.getTimeZone());
        logBean.setStrHasNetWork(NetUtils.getHasNetwork(this));
        logBean.setStrNetWorkStatus(NetUtils.checkNet(this));
        logBean.setStrIP(NetUtils.getLocalIpAddress());
        logBean.setStrEventType(event);
        if (save)
            logBean.save(logBean);
        return logBean;
    }

}
