/*
 * Serializable holder for one item on the knowledge-point home page: its id, home title and cover
 * image URL. All three are plain strings with getters and setters that do no checking, so any of
 * them may be null.
 */
package com.peldavan.net.bean;

import java.io.Serializable;

/**
 * 知识点首页中的一项（fragments: id, home_title, home_cover_image）
 */
public class KPFragmentDataBean implements Serializable {

	private static final long serialVersionUID = -3092816458730641217L;

	private String strID;// 知识点id
	private String strTitle;// 首页标题
	private String strImageUrl;// 首页封面图片url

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
