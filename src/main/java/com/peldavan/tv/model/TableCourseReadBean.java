/*
 * Maps rows of the tab_course_read table, one per user and course sequence that was read, onto
 * public annotated fields that BaseDbBean uses for persistence. Each column name is kept in a
 * constant so that the annotations and the query text use the same string. The static lookup
 * creates a throwaway instance only to call the inherited query with a parameterised where clause
 * on user and course.
 */
package com.peldavan.tv.model;

import db.utils.BaseDbBean;
import db.utils.ColumnAnnotation;

import java.io.Serializable;
import java.util.List;

public class TableCourseReadBean extends BaseDbBean implements Serializable {

    public static final String TABLE_NAME = "tab_course_read";

    public static final String COLUMN_UID = "strUserID";
    public static final String COLUMN_COURSE_ID = "strCourseID";
    public static final String COLUMN_COURSE_SEQUENCE_ID = "strCourseSequenceID";
    public static final String COLUMN_UNIQUE_ID = "strUniqueID";

    // 用户ID
    @ColumnAnnotation(column = COLUMN_UID)
    public String strUserID;

    // 课程ID
    @ColumnAnnotation(column = COLUMN_COURSE_ID)
    public String strCourseID;

    // 课程内容ID
    @ColumnAnnotation(column = COLUMN_COURSE_SEQUENCE_ID)
    public String strCourseSequenceID;

    /**
     * Only this column carries info "unique" in its annotation; the other columns pass no info to
     * BaseDbBean.
     */
    @ColumnAnnotation(column = COLUMN_UNIQUE_ID, info = "unique")
    public String strUniqueID;

    public void setStrUserID(String strUserID) {
        this.strUserID = strUserID;
    }

    public void setStrCourseID(String strCourseID) {
        this.strCourseID = strCourseID;
    }

    public void setStrCourseSequenceID(String strCourseSequenceID) {
        this.strCourseSequenceID = strCourseSequenceID;
    }

    public void setStrUniqueID(String strUniqueID) {
        this.strUniqueID = strUniqueID;
    }

    public String getStrUserID() {
        return strUserID;
    }

    public String getStrCourseID() {
        return strCourseID;
    }

    /**
     * Named without the Str prefix that the other getters use, so callers must use this exact
     * name.
     */
    public String getCourseSequenceID() {
        return strCourseSequenceID;
    }

    public String getStrUniqueID() {
        return strUniqueID;
    }

    /**
     * Parameters come course first, user second, but the values are bound user first to match the
     * order of the placeholders in the clause; for example ("c9", "u1") binds strUserID = u1 and
     * strCourseID = c9.
     */
    public static List<TableCourseReadBean> getCourseReadBeanList(String strCourseID, String strUserID) {
        TableCourseReadBean bean = new TableCourseReadBean();
        return bean.query(null, COLUMN_UID + " = ? and " + COLUMN_COURSE_ID + " = ?", new String[]{strUserID, strCourseID}, null, null, null);
    }

}
