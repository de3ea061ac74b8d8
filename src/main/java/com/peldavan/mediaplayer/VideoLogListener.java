package com.peldavan.mediaplayer;

/**
 * Playback state a player hands to the usage log; VideoLog reads it at the moment an event is
 * logged.
 */
public interface VideoLogListener {
	/** 当前清晰度名称 */
	public String getLogVideoQuality();

	/** 视频长度，单位秒 */
	public long getLogVideoLength();

	/** 当前播放位置，单位秒 */
	public double getLogVideoCurrentPosition();

	/** 播放速度 */
	public float getLogPlaybackRate();

	/** 当前视频地址 */
	public String getLogCurrentUrl();

	/** 当前视频ID */
	public String getLogCurrentVideoID();

	/** 当前字幕语种："zh"、"en"，无字幕为"" */
	public String getLogCurrentTrack();

	/** 全部字幕语种，如"zh/en" */
	public String getLogAllTrack();

	/** 当前小节ID */
	public String getLogSequenceId();
}
