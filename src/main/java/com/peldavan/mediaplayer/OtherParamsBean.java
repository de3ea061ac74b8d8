package com.peldavan.mediaplayer;

import java.io.Serializable;

/**
 * 其他参数
 */
public class OtherParamsBean implements Serializable{

	/**
	 * This is a fixed serialVersionUID. Changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -1875882268356285716L;

	private int intPosition;
	
	private int intIndex;
	
	private String strTitle;
	
	/**
	 * The spelling "Sequend" is carried into the getter and setter names, so renaming it means
	 * renaming those calls too.
	 */
	private String strSequendID;

	/**
	 * @return the intPosition
	 */
	public int getIntPosition() {
		return intPosition;
	}

	/**
	 * @param intPosition the intPosition to set
	 */
	public void setIntPosition(int intPosition) {
		this.intPosition = intPosition;
	}

	/**
	 * @return the intIndex
	 */
	public int getIntIndex() {
		return intIndex;
	}

	/**
	 * @param intIndex the intIndex to set
	 */
	public void setIntIndex(int intIndex) {
		this.intIndex = intIndex;
	}

	/**
	 * @return the strTitle
	 */
	public String getStrTitle() {
		return strTitle;
	}

	/**
	 * @param strTitle the strTitle to set
	 */
	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	/**
	 * @return the strSequendID
	 */
	public String getStrSequendID() {
		return strSequendID;
	}

	/**
	 * @param strSequendID the strSequendID to set
	 */
	public void setStrSequendID(String strSequendID) {
		this.strSequendID = strSequendID;
	}

	@Override
	public String toString() {
		return "OtherParamsBean [intPosition=" + intPosition + ", intIndex=" + intIndex + ", strTitle=" + strTitle + ", strSequendID=" + strSequendID + "]";
	}

	
}
