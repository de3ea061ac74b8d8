package com.peldavan.mediaplayer.bean;

/**
 * A chapter entry of the player's chapter list: its shown name and its chapter id.
 */
public class SubChapterBean {
	private String name;
	private String chapterID;

	public String getName() {
		return name;
	}

	public String getChapterID() {
		return chapterID;
	}
}
