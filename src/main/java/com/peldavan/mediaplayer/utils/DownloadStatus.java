package com.peldavan.mediaplayer.utils;

/**
 * 下载状态; TableDownloadBean maps its stored codes -1 to 3 onto these.
 */
public enum DownloadStatus {
	/** 未开始 */
	UNSTART,
	/** 下载中 */
	DOWNLAODING,
	/** 暂停 */
	PAUSE,
	/** 完成 */
	COMPLETE,
	/** 等待中 */
	INQUEUQ
}
