/*
 * Holds one academy's display data: organisation, name, background image address, motto and course
 * count, as plain serializable fields with getters and setters.
 */
package com.peldavan.net.bean;

import java.io.Serializable;

public class AcademyFragmentDataBean  implements Serializable{

	/**
	 * Fixed so that previously serialized instances still deserialize after compatible changes to
	 * the fields.
	 */
	private static final long serialVersionUID = 2830498440735465945L;

	private String strOrg; //学院名
	
	private String strAcademyName;//课程名
	private String strAcademyImgUrl;//课程背景url，用来下载图片
	private String strSchoolMotto;//校訓
	/**
	 * Defaults to 0 when never set, so an unset count cannot be told apart from a real zero.
	 */
	private int intCourseCount;//课程数

	public String getStrOrg() {
		return strOrg;
	}

	public void setStrOrg(String strOrg) {
		this.strOrg = strOrg;
	}

	public String getStrAcademyName() {
		return strAcademyName;
	}

	public void setStrAcademyName(String strAcademyName) {
		this.strAcademyName = strAcademyName;
	}

	public String getStrAcademyImgUrl() {
		return strAcademyImgUrl;
	}

	public void setStrAcademyImgUrl(String strAcademyImgUrl) {
		this.strAcademyImgUrl = strAcademyImgUrl;
	}

	public String getStrSchoolMotto() {
		return strSchoolMotto;
	}

	public void setStrSchoolMotto(String strSchoolMotto) {
		this.strSchoolMotto = strSchoolMotto;
	}

	public int getIntCourseCount() {
		return intCourseCount;
	}

	public void setIntCourseCount(int intCourseCount) {
		this.intCourseCount = intCourseCount;
	}

	/**
	 * Prints every field, including nulls as the text null.
	 */
	@Override
	public String toString() {
		return "AcademyFragmentDataBean [strOrg=" + strOrg + ", strAcademyName=" + strAcademyName
				+ ", strAcademyImgUrl=" + strAcademyImgUrl + ", strSchoolMotto=" + strSchoolMotto + ", intCourseCount="
				+ intCourseCount + "]";
	}
	
	
}
