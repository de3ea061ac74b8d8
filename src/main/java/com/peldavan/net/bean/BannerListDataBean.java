/*
 * Holds one banner entry (name, introduction, image address, type, location and message) as plain
 * serializable string fields with getters and setters and no checks.
 */
package com.peldavan.net.bean;

import java.io.Serializable;

public class BannerListDataBean implements Serializable{

	/**
	 * Fixed so that previously serialized instances still deserialize after compatible changes to
	 * the fields.
	 */
	private static final long serialVersionUID = -8832582201486543507L;

	private String strName;

	private String strIntroduction;

	private String strImgUrl;

	private String strType;

	private String strLocation;

	private String strMessage;

	public String getStrName() {
		return strName;
	}

	public void setStrName(String strName) {
		this.strName = strName;
	}

	public String getStrIntroduction() {
		return strIntroduction;
	}

	public void setStrIntroduction(String strIntroduction) {
		this.strIntroduction = strIntroduction;
	}

	public String getStrImgUrl() {
		return strImgUrl;
	}

	public void setStrImgUrl(String strImgUrl) {
		this.strImgUrl = strImgUrl;
	}

	public String getStrType() {
		return strType;
	}

	public void setStrType(String strType) {
		this.strType = strType;
	}

	public String getStrLocation() {
		return strLocation;
	}

	public void setStrLocation(String strLocation) {
		this.strLocation = strLocation;
	}

	public String getStrMessage() {
		return strMessage;
	}

	public void setStrMessage(String strMessage) {
		this.strMessage = strMessage;
	}

	/**
	 * Lists all six fields in declaration order; unset fields print as null.
	 */
	@Override
	public String toString() {
		return "GetBannersDataBean [strName=" + strName + ", strIntroduction=" + strIntroduction + ", strImgUrl="
				+ strImgUrl + ", strType=" + strType + ", strLocation=" + strLocation + ", strMessage=" + strMessage
				+ "]";
	}

}
