/*
 * Turns player UI and playback callbacks into log records for the hosting activity. Most callbacks
 * here are empty. The others either pass an event name and action to VideoLog.addLog with the
 * parent activity, or build a LogBean through parentActivity.onPageLog, fill in block ID,
 * positions or video IDs, and save it. A seek-bar drag spans two calls. The start call creates a
 * LogBean, keeps it in the log_eng field and passes it to addVideoLog. The stop call then
 * completes and saves that same bean and clears the field.
 */
package com.peldavan.tv.player;

import com.peldavan.mediaplayer.VideoLogInterf;
import com.peldavan.mediaplayer.VideoLogListener;
import com.peldavan.mediaplayer.bean.SubChapterBean;
import com.peldavan.tv.base.BaseActivity;

import java.util.List;

import log.engine.LogBean;

/**
 *	播放器界面日志
 */
public class VideoLogImpl implements VideoLogInterf {
	/**
	 * Used both as the factory for LogBean records via onPageLog and as the context handed to
	 * every VideoLog call.
	 */
	private BaseActivity parentActivity;
	private VideoLog videoLog;

	public VideoLogImpl(BaseActivity parentActivity, VideoLogListener listener) {
		this.parentActivity = parentActivity;
		// The listener goes to VideoLog and is not kept here; in VideoPlayer it is the wrapped
		// player's own listener.
		videoLog = new VideoLog(listener);
	}

	@Override
	public void nevagationListOnItemClickLog(int position,
			List<SubChapterBean> data) {
		// data.get(position) needs a valid index into the list. The block ID is "LIST#" plus the
		// chapter ID, so chapter ID 12 gives "LIST#12".
		LogBean log_eng = parentActivity.onPageLog("onClick", false);
		log_eng.setStrBlockID("LIST#" + data.get(position).getChapterID());
		log_eng.save(log_eng);
	}

	@Override
	public void onClickFullScreenOrLandscreen() {
	}

	@Override
	public void onClickBack() {
	}

	@Override
	public void onClickChapters() {
	}

	@Override
	public void onClickDownload() {
	}

	@Override
	public void onClickShare() {
	}

	@Override
	public void onClickNext() {
	}

	@Override
	public void onClickPrev() {
	}

	@Override
	public void onClickErrorHint() {
	}

	@Override
	public void playOnError(String errMsg) {
	}

	@Override
	public void playOnPrepared() {
	}

	@Override
	public void switcherOnCheckedChanged(boolean isChecked) {
		// Checked maps to "TOPLAY" and unchecked to "TOPAUSE", both under the "onClick" event with
		// the flag true.
		String action = isChecked?"TOPLAY":"TOPAUSE";
		videoLog.addLog(parentActivity, "onClick", action, true);
	}

	@Override
	public void switcherSmallOnCheckedChanged(boolean isChecked) {
	}

	@Override
	public void spTrackOnItemSelected() {
	}

	@Override
	public void spRateOnItemSelected() {
	}

	@Override
	public void spQualityOnItemSelected() {
	}

	@Override
	public void playHandlerVideoReady(String msg) {
	}

	@Override
	public void videoUtilsSourceFail(String msg, String msg2) {
	}

	@Override
	public void playHandlerVideoReadySwitchChecked() {
		// Logs "TOPLAY" with an empty event name and the flag false, unlike the user-driven switch
		// above, which uses "onClick" and true.
		videoLog.addLog(parentActivity, "", 
				"TOPLAY", false);
	}
	@Override
	public void playHandlerEnCCDownload(String msg) {
	}
	@Override
	public void playHandlerZhCCDownload(String msg) {
	}

	@Override
	public void playHandlerCCDownloadFail(String msg) {
	}

	@Override
	public void logWithSetSubTrack(boolean isPlay) {
	}

	@Override
	public void logWithSetVideoState(boolean isPlay) {
	}
	
	
	@Override
	public void playerOnCompletion() {
		videoLog.addLog(parentActivity, "onEnd", 
				"VIDEOVIEW", false);
	}
	@Override
	public void playerViewSetOnActionUP() {
	}
	@Override
	public void playerOnPause() {
		videoLog.addLog(parentActivity, "onPause", 
				"VIDEOVIEW", false);
	}
	@Override
	public void playerOnStart() {
		videoLog.addLog(parentActivity, "onStart", 
				"VIDEOVIEW", false);
	}
	/**
	 * Carries the drag record from start-tracking to stop-tracking; null means no drag is pending.
	 */
	private LogBean log_eng;
	@Override
	public void seekBarOnStartTrackingTouch(String startPos) {
		log_eng = parentActivity.onPageLog("onDrag", false);
		log_eng.setStrStartVid(startPos);
		videoLog.addVideoLog(parentActivity, "TOPROGRESS", log_eng, true);
	}

	@Override
	public void seekBarOnStopTrackingTouch(String type, long seekBarPosition) {
		// A stop without a preceding start, or a second stop, finds the field null and logs
		// nothing.
		if (log_eng!=null) {
			log_eng.setStrEndVid(type);
			// Integer division truncates, so 12345 becomes "12".
			log_eng.setStrEndPos(seekBarPosition/1000+"");
			log_eng.save(log_eng);
			// Clearing the field makes sure each drag record is saved at most once.
			log_eng=null;
		}
	}

	@Override
	public void onTouchActionUP(double startPos, double endPos,
			String strStartVid, String strEndVid) {
		// This local shadows the field, so a touch drag never disturbs a pending seek-bar record.
		// It is built and saved in one call, and double positions are stringified as is, so 3.0
		// becomes "3.0".
		LogBean log_eng = parentActivity.onPageLog("onDrag", false);
		log_eng.setStrStartPos(startPos+"");
		log_eng.setStrEndPos(endPos+"");
		log_eng.setStrStartVid(strStartVid);
		log_eng.setStrEndVid(strEndVid);
		log_eng.save(log_eng);
	}
}
