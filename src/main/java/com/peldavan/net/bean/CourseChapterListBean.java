/*
 * Holds a course's chapters twice: as raw JSON text and as a list of CourseChapterBean, each set
 * independently with nothing keeping the two in step.
 */
package com.peldavan.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseChapterListBean  implements Serializable{

	private static final long serialVersionUID = -8354522684078044600L;
	
	private String strChapterJson;
	/**
	 * Null until set; the getter returns the same list object, so callers share and can modify it.
	 */
	private ArrayList<CourseChapterBean> chapterList;
	
	public ArrayList<CourseChapterBean> getChapterList() {
		return chapterList;
	}
	public void setChapterList(ArrayList<CourseChapterBean> chapterList) {
		this.chapterList = chapterList;
	}
	public String getStrChapterJson() {
		return strChapterJson;
	}
	public void setStrChapterJson(String strChapterJson) {
		this.strChapterJson = strChapterJson;
	}

	@Override
	public String toString() {
		return "CourseChapterListBean [chapterList=" + chapterList + ", strChapterJson=" + strChapterJson + "]";
	}
	
}
