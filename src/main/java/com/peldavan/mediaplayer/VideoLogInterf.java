/*
 * Callback contract for logging player events: taps on the back, full-screen, chapter, download,
 * share, next, previous and error-hint controls; spinner and switch changes; seek start and stop;
 * subtitle and video readiness or failure; and lifecycle. VideoUtils keeps one implementation
 * through setVideoLogInterf and calls videoUtilsSourceFail when it cannot fetch a video address.
 */
package com.peldavan.mediaplayer;

import com.peldavan.mediaplayer.bean.SubChapterBean;

import java.util.List;

public interface VideoLogInterf {
	/** 单击返回按钮 */
	public void onClickBack();

	/** 单击全屏/横屏按钮 */
	public void onClickFullScreenOrLandscreen();

	/** 单击章节按钮 */
	public void onClickChapters();

	/** 单击下载按钮 */
	public void onClickDownload();

	/** 单击分享按钮 */
	public void onClickShare();

	/** 单击下一个按钮 */
	public void onClickNext();

	/** 单击上一个按钮 */
	public void onClickPrev();

	/** 单击错误提示 */
	public void onClickErrorHint();

	/** 选择视频清晰度 */
	public void spQualityOnItemSelected();

	/** 选择播放速度 */
	public void spRateOnItemSelected();

	/** 选择字幕语种 */
	public void spTrackOnItemSelected();

	/** 选择自动下一个章节 */
	public void switcherOnCheckedChanged(boolean isChecked);

	/** 选择默认使用小窗口 */
	public void switcherSmallOnCheckedChanged(boolean isChecked);

	/** 视频播放触摸事件ACTION_UP统计 */
	public void playerViewSetOnActionUP();
	
	/**
	 * Takes only the video ID when a drag starts.
	 */
	public void seekBarOnStartTrackingTouch(String vid);

	/**
	 * The matching stop call also gets endSeekPoint, the position where the drag ended, so the two
	 * calls together give the span of one seek for the same vid.
	 */
	public void seekBarOnStopTrackingTouch(String vid, long endSeekPoint);
	
	/** 中文字幕准备完毕 **/
	public void playHandlerZhCCDownload(String videoID);

	/** 英语字幕准备完毕 **/
	public void playHandlerEnCCDownload(String videoID);

	/** 离线字幕下载失败 **/
	public void playHandlerCCDownloadFail(String videoID);

	/** 章节列表点击事件统计 */
	public void nevagationListOnItemClickLog(int pisition, List<SubChapterBean> subChapters);

	/** 应用在前台统计 */
	public void playerOnStart();

	/** 应用在后台统计 */
	public void playerOnPause();

	/** 视频播放准备完成 **/
	public void playHandlerVideoReady(String videoID);

	/** 视频播放准备完成1.切换字幕 ; 2.切换清晰度 ***/
	public void playHandlerVideoReadySwitchChecked();

	/** 触摸抬起位置统计 ***/
	public void onTouchActionUP(double X, double Y, String width, String height);

	/** 设置是否播放 **/
	public void logWithSetVideoState(boolean isPlaying);

	/** 记录切换字幕, 是否自动匹配 **/
	public void logWithSetSubTrack(boolean isAuto);

	/** 视频播放完成 **/
	public void playerOnCompletion();

	/** 视频不能播放 **/
	public void playOnError(String errString);

	/** 视频准备就绪 **/
	public void playOnPrepared();

	/** 视频获取播放地址失败 **/
	public void videoUtilsSourceFail(String vid, String errString);
}
