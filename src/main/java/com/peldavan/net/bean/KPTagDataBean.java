/*
 * Holds one knowledge-point tag's id and display name as plain strings, with getters and setters
 * that do no checking.
 */
package com.peldavan.net.bean;

import java.io.Serializable;

/**
 * 知识点分类标签（tags: id, key）；以 ArrayList 经 Intent 传给更多列表页，所以要可序列化。
 */
public class KPTagDataBean implements Serializable {

	/**
	 * A fixed serialVersionUID lets the list sent through an Intent be read back against this same
	 * class layout.
	 */
	private static final long serialVersionUID = 6150433281396572048L;

	private String strID;// 标签id
	private String strTitle;// 标签名

	public String getStrID() {
		return strID;
	}

	public void setStrID(String strID) {
		this.strID = strID;
	}

	public String getStrTitle() {
		return strTitle;
	}

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

}
