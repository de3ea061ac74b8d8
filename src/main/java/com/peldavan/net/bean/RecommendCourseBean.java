/*
 * Carries one recommended course: its ID, name, subtitle, thumbnail, about text and teacher list,
 * each with a getter and setter. toCourseDetailBean builds a CourseDetailDataBean from those
 * fields and gives the detail-only fields empty values.
 */
package com.peldavan.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendCourseBean implements Serializable {


    private static final long serialVersionUID = 6909362906327301241L;
    private String strCourseName;//课名，读取课名显示，不包括副标题
    /**
     * Unlike the other fields, strCourseID is public, so it can be read or changed without the
     * accessors.
     */
    public String strCourseID;//读取课号
    private String strCourseThumbnail;//读取课程缩略图用于显示
    private String strCourseSubtitle;//显示课程副标题
    private String strCourseAbout;//读取有关此课
    /**
     * 课程对应的教授的列表
     */
    private ArrayList<TeacherBean> teacherList;

    public String getStrCourseID() {
        return strCourseID;
    }

    public void setStrCourseID(String strCourseID) {
        this.strCourseID = strCourseID;
    }

    public String getStrCourseName() {
        return strCourseName;
    }

    public void setStrCourseName(String strCourseName) {
        this.strCourseName = strCourseName;
    }

    public String getStrCourseThumbnail() {
        return strCourseThumbnail;
    }

    public void setStrCourseThumbnail(String strCourseThumbnail) {
        this.strCourseThumbnail = strCourseThumbnail;
    }

    public String getStrCourseSubtitle() {
        return strCourseSubtitle;
    }

    public void setStrCourseSubtitle(String strCourseSubtitle) {
        this.strCourseSubtitle = strCourseSubtitle;
    }

    public String getStrCourseAbout() {
        return strCourseAbout;
    }

    public void setStrCourseAbout(String strCourseAbout) {
        this.strCourseAbout = strCourseAbout;
    }

    /**
     * Returns the stored list itself, which is null if setTeacherList was never called.
     */
    public ArrayList<TeacherBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(ArrayList<TeacherBean> teacherList) {
        this.teacherList = teacherList;
    }

    @Override
    public String toString() {
        return "RecommendCourseBean [strCourseID=" + strCourseID + ", strCourseName=" + strCourseName + ", strCourseThumbnail=" + strCourseThumbnail + ", strCourseSubtitle=" + strCourseSubtitle + ", strCourseAbout=" + strCourseAbout + ", teacherList=" + teacherList + "]";
    }

    /**
     * Copies the ID, name, subtitle, thumbnail and about text across. Both JSON strings are set to
     * "" and the recommended list to a new empty ArrayList, since this bean has no such data.
     */
    public CourseDetailDataBean toCourseDetailBean() {
        CourseDetailDataBean cBean = new CourseDetailDataBean();
        cBean.setStrCourseID(strCourseID);
        cBean.setStrCourseName(strCourseName);
        cBean.setStrCourseSubtitle(strCourseSubtitle);
        cBean.setStrRecommendCoursesJson("");
        cBean.setStrTeachersJson("");
        cBean.setRecommendCourseList(new ArrayList<RecommendCourseBean>());

        // The field's list object is handed to setTeacherList as is; a null list is passed as
        // null.
        cBean.setTeacherList(teacherList);
        cBean.setStrCourseThumbnail(strCourseThumbnail);
        cBean.setStrCourseAbout(strCourseAbout);

        return cBean;
    }
}
