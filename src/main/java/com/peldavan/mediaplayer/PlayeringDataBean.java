package com.peldavan.mediaplayer;

import java.io.Serializable;

/**
 * 播放数据的bean
 */
public class PlayeringDataBean implements Serializable{

	/**
	 * This is a fixed serialVersionUID. Changing it breaks deserialization of previously stored
	 * instances.
	 */
	private static final long serialVersionUID = 4468878970792477244L;
	
	private String strCCID;//课程id
	
	private String strVideoID;//视频id
	
	private int intVideoPosition;//视屏播放当前位置，用于记录当前视频播放的位置
	
	private long longVideoPlayeringPosition;//记录当前的播放时间戳
	
	private int intCurrentChapter;//当前记录章节position
	
	private int intCurrentSequence;//当前记录小节position

	/**
	 * @return the strCCID
	 */
	public String getStrCCID() {
		return strCCID;
	}

	/**
	 * @param strCCID the strCCID to set
	 */
	public void setStrCCID(String strCCID) {
		this.strCCID = strCCID;
	}

	/**
	 * @return the strVideoID
	 */
	public String getStrVideoID() {
		return strVideoID;
	}

	/**
	 * @param strVideoID the strVideoID to set
	 */
	public void setStrVideoID(String strVideoID) {
		this.strVideoID = strVideoID;
	}

	/**
	 * @param intChapterPosition the intCurrentChapter to set
	 */
	public void setIntChapterPosition(int intChapterPosition) {
		// The setter names say ChapterPosition and SequencePosition, but they write
		// intCurrentChapter and intCurrentSequence.
		this.intCurrentChapter = intChapterPosition;
	}

	/**
	 * @param intSequencePosition the intCurrentSequence to set
	 */
	public void setIntSequencePosition(int intSequencePosition) {
		this.intCurrentSequence = intSequencePosition;
	}

	/**
	 * @return the intCurrentSequence
	 */
	public int getIntSequencePosition() {
		return intCurrentSequence;
	}
	
	/**
	 * @return the intCurrentChapter
	 */
	public int getIntChapterPosition() {
		return intCurrentChapter;
	}

	/**
	 * @return the intVideoPosition
	 */
	public int getIntVideoPosition() {
		return intVideoPosition;
	}

	/**
	 * @param intVideoPosition the intVideoPosition to set
	 */
	public void setIntVideoPosition(int intVideoPosition) {
		this.intVideoPosition = intVideoPosition;
	}

	/**
	 * @return the longVideoPlayeringPosition
	 */
	public long getStrVideoPlayeringPosition() {
		// Despite the Str prefix and the Time/Position wording, this getter and setter pair are
		// the only accessors for the long timestamp field.
		return longVideoPlayeringPosition;
	}

	/**
	 * @param longVideoPlayeringPosition the longVideoPlayeringPosition to set
	 */
	public void setStrVideoPlayeringTime(long longVideoPlayeringPosition) {
		this.longVideoPlayeringPosition = longVideoPlayeringPosition;
	}

	@Override
	public String toString() {
		// The chapter and sequence positions are not included in this text.
		return "PlayeringDataBean [strVideoID=" + strVideoID + ", intVideoPosition=" + intVideoPosition + ", longVideoPlayeringPosition=" + longVideoPlayeringPosition + ", strCCID=" + strCCID + "]";
	}
	
}
