/*
 * Maps rows of tab_course_sync, one per user and course, holding where that user stands in the
 * course: chapter, sequence and video IDs and positions, the video time, the update time, and
 * counts of total and read sequences. BaseDbBean persists the public fields through their column
 * annotations, and the constants keep the column names used in queries equal to those annotations.
 * getCourseSyncBean reads the stored row for a user and course or, if none exists, builds an
 * unsaved default keyed as user#course. getStrPercentage turns the read and total counts into a
 * display label.
 */
package com.peldavan.tv.model;

import db.utils.BaseDbBean;
import db.utils.ColumnAnnotation;

import java.io.Serializable;

public class TableCourseSyncBean extends BaseDbBean implements Serializable {

    public static final String TABLE_NAME = "tab_course_sync";

    public static final String COLUMN_UID = "strUserID";
    public static final String COLUMN_COURSE_CHAPTER_ID = "strCourseChapterID";
    public static final String COLUMN_COURSE_CHAPTER_POSITION = "intCourseChapterPosition";
    public static final String COLUMN_COURSE_CHAPTER_NAME = "strCourseChapterName";
    public static final String COLUMN_COURSE_SEQUENCE_ID = "strCourseSequenceID";
    public static final String COLUMN_COURSE_SEQUENCE_NAME = "strCourseSequenceName";
    public static final String COLUMN_COURSE_SEQUENCE_POSITION = "intCourseSequencePosition";
    public static final String COLUMN_COURSE_VIDEO_ID = "strCourseVideoID";
    public static final String COLUMN_COURSE_VIDEO_POSITION = "intCourseVideoPosition";
    /**
     * The column name begins with int, but it is mapped to the long field longCourseVideoTime with
     * info "Long".
     */
    public static final String COLUMN_COURSE_VIDEO_TIME = "intCourseVideoTime";
    /**
     * Also named int but stored in a long field with info "Long", so getIntCourseUpdateTime
     * returns a long.
     */
    public static final String COLUMN_COURSE_UPDATE_TIME = "intCourseUpdateTime";
    public static final String COLUMN_COURSE_NAME = "strCourseName";
    public static final String COLUMN_COURSE_ID = "strCourseID";
    public static final String COLUMN_UNIQUE_ID = "strUniqueID";
    public static final String COLUMN_TOTAL_SEQUENCE_NUM = "intTotalSequenceNum";
    public static final String COLUMN_READ_SEQUENCE_NUM = "intReadSequenceNum";
    public static final String COLUMN_COURSE_THUMBNAIL = "strCourseThumbnail";

    // 用户ID
    @ColumnAnnotation(column = COLUMN_UID)
    public String strUserID;

    // 课程ID
    @ColumnAnnotation(column = COLUMN_COURSE_ID)
    public String strCourseID;

    // 课程名称
    @ColumnAnnotation(column = COLUMN_COURSE_NAME)
    public String strCourseName;

    // 课程章节ID
    @ColumnAnnotation(column = COLUMN_COURSE_CHAPTER_ID)
    public String strCourseChapterID;

    // 课程章节position
    @ColumnAnnotation(column = COLUMN_COURSE_CHAPTER_POSITION, info = "integer")
    public int intCourseChapterPosition;

    // 课程章节名称
    @ColumnAnnotation(column = COLUMN_COURSE_CHAPTER_NAME)
    public String strCourseChapterName;

    // 课程小节ID
    @ColumnAnnotation(column = COLUMN_COURSE_SEQUENCE_ID)
    public String strCourseSequenceID;

    // 课程小节名称
    @ColumnAnnotation(column = COLUMN_COURSE_SEQUENCE_NAME)
    public String strCourseSequenceName;

    // 课程小节position
    @ColumnAnnotation(column = COLUMN_COURSE_SEQUENCE_POSITION, info = "integer")
    public int intCourseSequencePosition;

    // 课程小节的视频ID
    @ColumnAnnotation(column = COLUMN_COURSE_VIDEO_ID)
    public String strCourseVideoID;

    // 课程小节视频的position
    @ColumnAnnotation(column = COLUMN_COURSE_VIDEO_POSITION, info = "integer")
    public int intCourseVideoPosition;

    // 课程小节视频的时间
    @ColumnAnnotation(column = COLUMN_COURSE_VIDEO_TIME, info = "Long")
    public long longCourseVideoTime;

    // 课程更新时间
    @ColumnAnnotation(column = COLUMN_COURSE_UPDATE_TIME, info = "Long")
    public long intCourseUpdateTime;

    /**
     * Marked "unique" for BaseDbBean; getCourseSyncBean builds this value as userID + "#" +
     * courseID, so each user and course pair shares one key.
     */
    @ColumnAnnotation(column = COLUMN_UNIQUE_ID, info = "unique")
    public String strUniqueID;

    /**
     * Denominator of getStrPercentage; when it is 0 the division yields infinity or NaN, and the
     * clamps there turn that into 100 or 1.
     */
    @ColumnAnnotation(column = COLUMN_TOTAL_SEQUENCE_NUM, info = "integer")
    public int intTotalSequenceNum;

    /**
     * Numerator of getStrPercentage, counted against intTotalSequenceNum.
     */
    @ColumnAnnotation(column = COLUMN_READ_SEQUENCE_NUM, info = "integer")
    public int intReadSequenceNum;

    /**
     * Read and written through getStrThumbnail and setStrThumbnail, whose names drop the Course
     * part.
     */
    @ColumnAnnotation(column = COLUMN_COURSE_THUMBNAIL)
    public String strCourseThumbnail;

    public String getStrCourseID() {
        return strCourseID;
    }

    public String getStrUserID() {
        return strUserID;
    }

    public String getStrCourseName() {
        return strCourseName;
    }

    public String getStrCourseChapterID() {
        return strCourseChapterID;
    }

    public String getStrCourseChapterName() {
        return strCourseChapterName;
    }

    public int getIntCourseChapterPosition() {
        return intCourseChapterPosition;
    }

    public String getStrCourseSequenceID() {
        return strCourseSequenceID;
    }

    public String getStrCourseSequenceName() {
        return strCourseSequenceName;
    }

    public int getIntCourseSequencePosition() {
        return intCourseSequencePosition;
    }

    public String getStrCourseVideoID() {
        return strCourseVideoID;
    }

    public int getIntCourseVideoPosition() {
        return intCourseVideoPosition;
    }

    public long getIntCourseUpdateTime() {
        return intCourseUpdateTime;
    }

    public String getStrUniqueID() {
        return strUniqueID;
    }

    public int getIntTotalSequenceNum() {
        return intTotalSequenceNum;
    }

    public int getIntReadSequenceNum() {
        return intReadSequenceNum;
    }

    public String getStrThumbnail() {
        return strCourseThumbnail;
    }

    /**
     * Returns the long field longCourseVideoTime despite the int in the method name.
     */
    public long getIntCourseVideoTime() {
        return longCourseVideoTime;
    }

    public void setStrCourseID(String strCourseID) {
        this.strCourseID = strCourseID;
    }

    public void setStrUserID(String strUserID) {
        this.strUserID = strUserID;
    }

    public void setStrCourseName(String strCourseName) {
        this.strCourseName = strCourseName;
    }

    public void setStrCourseChapterID(String strCourseChapterID) {
        this.strCourseChapterID = strCourseChapterID;
    }

    /**
     * The method name is spelled Chaper, and callers, including getCourseSyncBean, must use that
     * spelling.
     */
    public void setIntCourseChaperPosition(int intCourseChapterPosition) {
        this.intCourseChapterPosition = intCourseChapterPosition;
    }

    public void setStrCourseChapterName(String strCourseChapterName) {
        this.strCourseChapterName = strCourseChapterName;
    }

    public void setStrCourseSequenceID(String strCourseSequenceID) {
        this.strCourseSequenceID = strCourseSequenceID;
    }

    public void setStrCourseSequenceName(String strCourseSequenceName) {
        this.strCourseSequenceName = strCourseSequenceName;
    }

    public void setIntCourseSequencePosition(int intCourseSequencePosition) {
        this.intCourseSequencePosition = intCourseSequencePosition;
    }

    public void setStrCourseVideoID(String strCourseVideoID) {
        this.strCourseVideoID = strCourseVideoID;
    }

    public void setIntCourseVideoPosition(int intCourseVideoPosition) {
        this.intCourseVideoPosition = intCourseVideoPosition;
    }

    public void setLongCourseVideoTime(long longCourseVideoTime) {
        this.longCourseVideoTime = longCourseVideoTime;
    }

    /**
     * Writes the long field intCourseUpdateTime; the setter name says Long while the field and
     * getter say Int.
     */
    public void setLongCourseUpdateTime(long intCourseUpdateTime) {
        this.intCourseUpdateTime = intCourseUpdateTime;
    }

    public void setStrUniqueID(String strUniqueID) {
        this.strUniqueID = strUniqueID;
    }

    public void setIntTotalSequenceNum(int intTotalSequenceNum) {
        this.intTotalSequenceNum = intTotalSequenceNum;
    }

    public void setIntReadSequenceNum(int intReadSequenceNum) {
        this.intReadSequenceNum = intReadSequenceNum;
    }

    public void setStrThumbnail(String strCourseThumbnail) {
        this.strCourseThumbnail = strCourseThumbnail;
    }

    /**
     * Builds a "watched N%" label from the read and total sequence counts, rounding up and
     * clamping N to the range 1 to 100.
     */
    public String getStrPercentage() {
        // Multiplying by 100.0 first forces double division; for example 3 read of 7 gives 42.86,
        // ceil 43, so the label ends in 43%. Integer division would have given 0.
        int percent = (int) Math.ceil( 100.0 * intReadSequenceNum / intTotalSequenceNum );
        if (percent > 100) percent = 100;
        // Zero read sequences still show 1%; a NaN from 0 of 0 casts to 0 and lands here too.
        if (percent <= 0) percent = 1;
        return "已观看" + percent + "%";
    }

    /**
     * Returns the stored progress row for this user and course, or a new default that this method
     * does not save.
     */
    public static TableCourseSyncBean getCourseSyncBean(String strUserID, String strCourseID) {
        TableCourseSyncBean bean = new TableCourseSyncBean();
        // querySingle's result is cast to this type; the first instance exists only to make the
        // call.
        bean = (TableCourseSyncBean) bean.querySingle(null, COLUMN_UID + " = ? and " + COLUMN_COURSE_ID + " = ?", new String[]{strUserID, strCourseID}, null, null, null);
        if (bean == null) {
            bean = new TableCourseSyncBean();
            bean.setStrCourseID(strCourseID);
            bean.setStrUserID(strUserID);
            // For user u1 and course c9 the key becomes "u1#c9", which matches the unique column,
            // so a later save of this row is tied to that pair.
            bean.setStrUniqueID(strUserID + "#" + strCourseID);
            bean.setIntCourseChaperPosition(0);
            bean.setIntCourseSequencePosition(0);
        }
        return bean;
    }

}
