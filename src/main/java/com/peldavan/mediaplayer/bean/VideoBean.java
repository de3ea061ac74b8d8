/*
 * Holds a video's file path and its current source as public fields.
 */
package com.peldavan.mediaplayer.bean;

public class VideoBean {
	public String path;
	public String source;//当前视频源
}
