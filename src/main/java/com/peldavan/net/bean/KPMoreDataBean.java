/*
 * Serializable holder for one item in a knowledge-point list: its id, title and cover image URL.
 * Each is a plain string with an unchecked getter and setter, so an unset field reads as null.
 */
package com.peldavan.net.bean;

import java.io.Serializable;

/**
 * 知识点更多列表中的一项（fragments: id, title, cover_image）
 */
public class KPMoreDataBean implements Serializable {

	private static final long serialVersionUID = 4718236650178251734L;

	private String strID;// 知识点id
	private String strTitle;// 标题
	private String strImageUrl;// 封面图片url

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

	public String getStrImageUrl() {
		return strImageUrl;
	}

	public void setStrImageUrl(String strImageUrl) {
		this.strImageUrl = strImageUrl;
	}

}
