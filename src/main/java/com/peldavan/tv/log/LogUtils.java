/*
 * Builds a LogBean for one log event, stamping it with the time, time zone, network state and
 * local IP along with the event type and page.
 */
package com.peldavan.tv.log;

import android.content.Context;

import com.peldavan.tv.utils.NetUtils;
import com.peldavan.tv.utils.Utils;

import log.engine.LogBean;

public class LogUtils {

    public static LogBean initLogBean(Context mContext, String sEventType, String sPageID) {
        LogBean mLogBean = new LogBean();

        // A null page ID leaves both the page and from fields unset; otherwise the page ID fills
        // both.
        if (sPageID != null){
            mLogBean.setPageID(sPageID);
            mLogBean.setStrFrom(sPageID);
        }

        mLogBean.setStrTimeStamp(Utils.getStrTimeStamp());
        mLogBean.setStrTimeZone(Utils.getTimeZone());

        mLogBean.setStrHasNetWork(NetUtils.getHasNetwork(mContext));
        mLogBean.setStrNetWorkStatus(NetUtils.checkNet(mContext));

        mLogBean.setStrIP(NetUtils.getLocalIpAddress());

        mLogBean.setStrEventType(sEventType);

        return mLogBean;

    }

}
