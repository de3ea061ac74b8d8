/*
 * Serializable holder for one course category's numeric id and name, filled through its two
 * setters.
 */
package com.peldavan.net.bean;

import java.io.Serializable;

/**
 * 课程分类（categories: id, name）
 */
public class CategoryDataBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 2364511703982650419L;

	private int intCategoryID;// 分类id
	private String strCategoryName;// 分类名

	public void setIntCategoryID(int intCategoryID) {
		this.intCategoryID = intCategoryID;
	}

	public void setStrCategoryName(String strCategoryName) {
		this.strCategoryName = strCategoryName;
	}

}
