/*
 * Fills and saves playback log entries by adding the player's state to LogBean objects: duration,
 * position, speed, tracks, quality, the current URL and a block ID. The state is read from a
 * VideoLogListener, which must be set before any method that reads it. addLog and addLogWithError
 * get a page log from the activity, fill it, and save it; addTaskLog builds its own entry and
 * saves it only on request.
 */
package com.peldavan.tv.player;

import com.peldavan.mediaplayer.VideoLogListener;
import com.peldavan.tv.base.BaseActivity;
import com.peldavan.tv.log.LogUtils;

import log.engine.LogBean;

public class VideoLog {

	/**
	 * Replaced by setOnLogListener; addVideoLog and addTaskLog call it without a null check.
	 */
	private VideoLogListener listener;
	
	public VideoLog(VideoLogListener listener) {
		this.listener = listener;
	}
	
	
	
	public void setOnLogListener(VideoLogListener listener) {
		this.listener = listener;
	}



	public void addErrorLog(LogBean logBean, String errCode, String errMsg) {
		logBean.setStrErrCode(errCode);
        logBean.setStrErrMsg(errMsg);
	}

	public void addVideoLog(BaseActivity activity, String elementId, LogBean logBean, boolean isVideo) {
		// Numbers become strings through concatenation with "".
		logBean.setStrVideoLen(listener.getLogVideoLength() + "");
		logBean.setStrStartPos(listener.getLogVideoCurrentPosition() + "");
		logBean.setStrSpeed(listener.getLogPlaybackRate() + "");
        logBean.setStrCurrentSubTitleType(listener.getLogCurrentTrack());
        logBean.setStrAllSubTitleType(listener.getLogAllTrack());
		logBean.setStrDefinition(listener.getLogVideoQuality());
        // The block ID takes the form PLAYER#sequenceId#videoId, for example PLAYER#s1#v2.
        logBean.setStrBlockID(String.format("PLAYER#%s#%s", listener.getLogSequenceId(), listener.getLogCurrentVideoID()));
		logBean.setStrUrl(listener.getLogCurrentUrl());
		logBean.setStrFrom(activity.pageID);
		// Screen coordinates are recorded only for video events.
		if (isVideo) {
			logBean.setStrPointX(activity.pointX + "");
        	logBean.setStrPointY(activity.pointY + "");
		}
		// A null element ID keeps whatever value onPageLog put there.
		if (elementId != null) {
			logBean.setStrElementID(elementId);
		}
	}

	public void addLog(BaseActivity activity, String eventType, String elementId, boolean isVideo) {
		LogBean logBean = activity.onPageLog(eventType, false);
		addVideoLog(activity, elementId, logBean, isVideo);
		logBean.save(logBean);
	}

	public void addLogWithError(BaseActivity activity, String eventType, String elementId, boolean isVideo, String errCode, String errMsg) {
		LogBean logBean = activity.onPageLog(eventType, false);
		addVideoLog(activity, elementId, logBean, isVideo);
		// Error fields are filled after the player fields and before the save.
		addErrorLog(logBean, errCode, errMsg);
		logBean.save(logBean);
	}

	/**
	 * Starts from LogUtils.initLogBean rather than onPageLog and returns the entry unsaved when
	 * isSave is false, so the caller can finish it and save it later.
	 */
	public LogBean addTaskLog(BaseActivity activity, String eventType, String url, String message, String errCode, boolean isSave) {
		LogBean logBean = LogUtils.initLogBean(activity, eventType, activity.pageID);
        logBean.setStrUrl(url);
        logBean.setStrErrCode(errCode);
        logBean.setStrErrMsg(message);
        logBean.setStrBlockID(String.format("PLAYER#%s#%s", listener.getLogSequenceId(), listener.getLogCurrentVideoID()));
        if (isSave) {
        	logBean.save(logBean);
        }
        return logBean;
	}
}
