/*
 * String keys for extras passed between screens: course identity, chapter and sequence positions,
 * image URL and video lengths. The fields are static but not final, so any code can reassign one,
 * and sender and receiver match only while both read the same value.
 */
package com.peldavan.tv.utils;

public class IntentKey {

    public static String KEY_COURSE_ID="course_id";
    public static String KEY_COURSE_CHAPTERS="course_chapters";
    public static String KEY_COURSE_NAME="course_name";

    public static String KEY_COURSE_ABOUT = "course_about";

    public static String KEY_ORG ="org";
    public static String KEY_ACADEMY_NAME ="academy_name";
    public static String KEY_COURSE_CHAPTER_POSITION="chapter_positon";
    public static String KEY_COURSE_SEQUENCE_POSITION="sequence_position";

    public static String KEY_COURSE_IMAGE_URL="course_image_url";

    public static String KEY_CCID="ccid";

    public static String KEY_KP_DETAIL_DATA_BEAN="kpDetailDataBean";

    public static String KEY_CURRENT_VIDEO_LENGTH="currentVideoLength";
    public static String KEY_TOTAL_VIDEO_LENGTH="totalVideoLength";
}
