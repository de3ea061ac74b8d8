package com.peldavan.mediaplayer;

import java.io.Serializable;

/**
 * This is a serializable video description. Fields start as null or 0, and no setter checks its
 * argument.
 */
public class VideoBaseBean implements Serializable{


	/**
	 * This is a fixed serialVersionUID. Changing it makes previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 980539493961933418L;
	
	private String strVideoID;//video id
	
	private String strSource;//video source
	
	private String strTrackZH;//Chinese subtitle track
	
	private String strTrackEN;//English subtitle track
	
	private String strDisplayName;//video name
	
	/**
	 * The unit is not set by this class. Callers decide it.
	 */
	private int intLength;//video length

	/**
	 * @return the strSource
	 */
	public String getStrSource() {
		return strSource;
	}

	/**
	 * @param strSource the strSource to set
	 */
	public void setStrSource(String strSource) {
		this.strSource = strSource;
	}

	/**
	 * @return the strTrackZH
	 */
	public String getStrTrackZH() {
		return strTrackZH;
	}

	/**
	 * @param strTrackZH the strTrackZH to set
	 */
	public void setStrTrackZH(String strTrackZH) {
		this.strTrackZH = strTrackZH;
	}

	/**
	 * @return the strTrackEN
	 */
	public String getStrTrackEN() {
		return strTrackEN;
	}

	/**
	 * @param strTrackEN the strTrackEN to set
	 */
	public void setStrTrackEN(String strTrackEN) {
		this.strTrackEN = strTrackEN;
	}

	/**
	 * @return the strDisplayName
	 */
	public String getStrDisplayName() {
		return strDisplayName;
	}

	/**
	 * @param strDisplayName the strDisplayName to set
	 */
	public void setStrDisplayName(String strDisplayName) {
		this.strDisplayName = strDisplayName;
	}

	/**
	 * @return the intLength
	 */
	public int getIntLength() {
		return intLength;
	}

	/**
	 * @param intLength the intLength to set
	 */
	public void setIntLength(int intLength) {
		this.intLength = intLength;
	}

	/**
	 * @return the strVideoID
	 */
	public String getStrVideoID() {
		return strVideoID;
	}

	/**
	 * @param strVideoID the strVideoID to set
	 */
	public void setStrVideoID(String strVideoID) {
		this.strVideoID = strVideoID;
	}

	@Override
	public String toString() {
		// Every field is included. Null strings print as "null".
		return "VideoBaseBean [strSource=" + strSource + ", strTrackZH=" + strTrackZH + ", strTrackEN=" + strTrackEN + ", strDisplayName=" + strDisplayName + ", intLength=" + intLength + ", strVideoID=" + strVideoID + "]";
	}
		
}
