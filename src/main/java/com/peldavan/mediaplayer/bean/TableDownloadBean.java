/*
 * Holds one row of the T_DOWNLOAD table, which tracks a single video download within its course,
 * sequence and chapter. Each public field carries a ColumnAnnotation that names its column, using
 * the constants declared below, and some give a storage hint such as INTEGER. The stored download
 * code is read back as a DownloadStatus value. The selection flag has no annotation and is kept
 * only on the object.
 */
package com.peldavan.mediaplayer.bean;

import com.peldavan.mediaplayer.utils.DownloadStatus;

import db.utils.BaseDbBean;
import db.utils.ColumnAnnotation;

import java.io.Serializable;

/**
 * 表下载对应的javabean
 * 
 */
public class TableDownloadBean extends BaseDbBean implements Serializable {

	public static final long serialVersionUID = -6472110723912362785L;

	/**
	 * Table and column names are shared by the field annotations, so renaming a constant also
	 * renames the column that its field maps to.
	 */
	public static final String TABLE_NAME = "T_DOWNLOAD";
	public static final String UNIQUE_ID = "unique_id";
	public static final String COURSE_ID = "course_id";
	public static final String COURSE_NAME = "course_name";
	public static final String SEQ_ID = "sequence_id";
	public static final String SEQ_NAME = "sequence_name";
	public static final String SEQ_NUM = "sequence_num";
	public static final String CHAPTER_ID = "chapter_id";
	public static final String CHAPTER_NAME = "chapter_name";
	public static final String CHAPTER_NUM = "chapter_num";
	public static final String VIDEO_ID = "video_id";
	public static final String VIDEO_NUM = "video_num";
	public static final String CC_ID = "cc_id";
	public static final String STATUS = "download_status";
	public static final String PERCENT = "percent";
	public static final String QUALITY = "quality";
	public static final String IS_WATCH = "is_watch";
	public static final String PATH = "path";
	
	/**
	 * The info value "unique" marks this column as the row's distinguishing key, unlike the other
	 * columns.
	 */
	@ColumnAnnotation(column = UNIQUE_ID, info = "unique")
	public String uniqueId;
	@ColumnAnnotation(column = COURSE_ID)
	public String courseId;
	@ColumnAnnotation(column = COURSE_NAME)
	public String courseName;
	@ColumnAnnotation(column = SEQ_ID)
	public String sequenceId;
	@ColumnAnnotation(column = SEQ_NAME)
	public String sequenceName;
	@ColumnAnnotation(column = SEQ_NUM, info = "INTEGER")
	public int sequenceNum;
	@ColumnAnnotation(column = CHAPTER_ID)
	public String chapterId;
	@ColumnAnnotation(column = CHAPTER_NAME)
	public String chapterName;
	@ColumnAnnotation(column = CHAPTER_NUM, info = "INTEGER")
	public int chapterNum;
	@ColumnAnnotation(column = VIDEO_ID)
	public String videoId;
	@ColumnAnnotation(column = VIDEO_NUM, info = "INTEGER")
	public int videoNum;
	@ColumnAnnotation(column = CC_ID)
	public String ccId;
	@ColumnAnnotation(column = STATUS, info = "INTEGER")
	public int downloadStatus = -1;
	@ColumnAnnotation(column = PERCENT, info = "INTEGER")
	public int percent;
	@ColumnAnnotation(column = QUALITY, info = "INTEGER")
	public int quality;
	@ColumnAnnotation(column = IS_WATCH, info = "BOOL")
	public String isWatch;
	@ColumnAnnotation(column = PATH)
	public String path;

	/**
	 * Selection state for the current screen; it carries no column annotation.
	 */
	private boolean selectStatus = false;

	public void setSelectStatus(boolean status) {
		selectStatus = status;
	}

	public boolean isSelect() {
		return selectStatus;
	}

	/**
	 * Maps the stored code to the enum: -1 UNSTART, 0 DOWNLAODING, 1 PAUSE, 2 COMPLETE, 3 INQUEUQ;
	 * any other value, for example 7, also falls back to UNSTART.
	 */
	public DownloadStatus getDownloadStatus() {
		switch (downloadStatus) {
		case -1:
			return DownloadStatus.UNSTART;
		case 0:
			return DownloadStatus.DOWNLAODING;
		case 1:
			return DownloadStatus.PAUSE;
		case 2:
			return DownloadStatus.COMPLETE;
		case 3:
			return DownloadStatus.INQUEUQ;
		default:
			return DownloadStatus.UNSTART;
		}
	}

	/**
	 * Joins course and sequence ids with "#", for example "c1" and "s2" give "c1#s2", so sequences
	 * with equal ids in different courses stay apart; a null id is written as "null".
	 */
	public String getUniqueSequence() {
		return courseId + "#" + sequenceId;
	}

	/**
	 * Same scheme as getUniqueSequence, for example "c1" and "ch3" give "c1#ch3".
	 */
	public String getUniqueChapter() {
		return courseId + "#" + chapterId;
	}
}
