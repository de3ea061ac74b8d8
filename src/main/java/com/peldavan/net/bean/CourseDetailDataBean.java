/*
 * Holds course detail data and, through BaseDbBean, maps the annotated fields to columns of table
 * tab_course_detail. Teachers and recommended courses are kept twice: as JSON strings, which carry
 * column annotations, and as lists, which carry none. Nothing in the class converts between the
 * two forms, so whoever fills one must fill or clear the other to keep them consistent. Java
 * serialization of an instance also walks both lists, so their element types must be serializable
 * for that to succeed when the lists are set.
 */
package com.peldavan.net.bean;

import db.utils.BaseDbBean;
import db.utils.ColumnAnnotation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * {
  "teachers": [
    {
      "position": "专家",
      "introduction": "<p>...</p>"
    }
  ],
  "total_count": "xx\u4eba\u5728\u5b66",
  "course_name": "排球",
  "related_resources": [
    {
      "course_id": "TsinghuX/30240184X_2015_T1",
      "subtitle": "清华大学副校长",
      "org": "清华",
      "course_name": "抗日战争",
      "related_search": "男子排球运动国家队领队"
    }
  ],
  "course_about": "<p>课程介绍</p>",
  "org": "清华",
  "course_no": "30240184X_2015_T1",
  "target_users": "<p>...</p>",
  "course_videos": [
    {
      "intro_video": "TsinghuX/30240144X_2 015_T3/1c9cdb77ee89485483c80b845abe5c1c/20150602195759.mp4"
    }
  ]
}
 */
public class CourseDetailDataBean  extends BaseDbBean implements Serializable{

	/**
	 * The column constants double as annotation values below; each holds the same text as its
	 * field name, so renaming a constant's value changes the stored column without touching the
	 * Java field.
	 */
	public static final String TABLE_NAME = "tab_course_detail";
	public static final String COLUMN_COURSE_ID = "strCourseID";
	public static final String COLUMN_COURSE_NAME = "strCourseName";
	public static final String COLUMN_COURSE_THUMBNAIL = "strCourseThumbnail";
	public static final String COLUMN_COURSE_SUBTITLE = "strCourseSubtitle";
	public static final String COLUMN_COURSE_ABOUT = "strCourseAbout";
	public static final String COLUMN_TEACHERS_JSON = "strTeachersJson";
	public static final String COLUMN_RECOMMEND_COURSES_JSON = "strRecommendCoursesJson";
	
	/**
	 * Fixed so that previously serialized instances still deserialize after compatible changes to
	 * the fields.
	 */
	private static final long serialVersionUID = 6847416240708640840L;
	
	/**
	 * The only public field; other code can read or assign it directly, bypassing the setter.
	 */
	@ColumnAnnotation(column = COLUMN_COURSE_ID)
	public String strCourseID;
	
	@ColumnAnnotation(column = COLUMN_COURSE_NAME)
	private String strCourseName;
	
	@ColumnAnnotation(column = COLUMN_COURSE_THUMBNAIL)
	private String strCourseThumbnail;//课程缩略图
	
	@ColumnAnnotation(column = COLUMN_COURSE_SUBTITLE)
	private String strCourseSubtitle;//课程副标题
	
	@ColumnAnnotation(column = COLUMN_COURSE_ABOUT)
	private String strCourseAbout;//课程介绍
	/**
	 * Teacher entries as JSON text, the form that has a column; teacherList holds the parsed form.
	 */
	@ColumnAnnotation(column = COLUMN_TEACHERS_JSON)
	private String strTeachersJson;
	/**
	 * Recommended courses as JSON text, the form that has a column; recommendCourseList holds the
	 * parsed form.
	 */
	@ColumnAnnotation(column = COLUMN_RECOMMEND_COURSES_JSON)
	private String strRecommendCoursesJson;
	/**
	 * Carries no column annotation, unlike the string fields above, and stays null until a caller
	 * sets it.
	 */
	private ArrayList<TeacherBean> teacherList;
	private ArrayList<RecommendCourseBean> recommendCourseList;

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

	public String getStrTeachersJson() {
		return strTeachersJson;
	}

	public void setStrTeachersJson(String strTeachersJson) {
		this.strTeachersJson = strTeachersJson;
	}

	public String getStrRecommendCoursesJson() {
		return strRecommendCoursesJson;
	}

	public void setStrRecommendCoursesJson(String strRecommendCoursesJson) {
		this.strRecommendCoursesJson = strRecommendCoursesJson;
	}
	
	public ArrayList<TeacherBean> getTeacherList() {
		return teacherList;
	}

	public void setTeacherList(ArrayList<TeacherBean> teacherList) {
		this.teacherList = teacherList;
	}

	public ArrayList<RecommendCourseBean> getRecommendCourseList() {
		return recommendCourseList;
	}

	public void setRecommendCourseList(ArrayList<RecommendCourseBean> recommendCourseList) {
		this.recommendCourseList = recommendCourseList;
	}

	/**
	 * Includes the full about text and both JSON strings, so the output can be long.
	 */
	@Override
	public String toString() {
		return "CourseDetailDataBean [strCourseID=" + strCourseID + ", strCourseName=" + strCourseName
				+ ", strCourseThumbnail=" + strCourseThumbnail + ", strCourseSubtitle=" + strCourseSubtitle
				+ ", strCourseAbout=" + strCourseAbout + ", strTeachersJson=" + strTeachersJson
				+ ", strRecommendCoursesJson=" + strRecommendCoursesJson + ", teacherList=" + teacherList
				+ ", recommendCourseList=" + recommendCourseList + "]";
	}

}
