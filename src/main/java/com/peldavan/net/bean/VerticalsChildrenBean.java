/*
 * Holds one node of the section tree: its display name, source, English and Chinese track strings,
 * length and video ID. Each has a getter and setter, and toString prints all six.
 */
package com.peldavan.net.bean;

import java.io.Serializable;

/**
 * 节树中的每一节点信息
 */
public class VerticalsChildrenBean implements Serializable {

    private static final long serialVersionUID = 6302967256719175534L;
    private String strDisplayName ;//"display_name": "01 test18",
    private String strSource ;//"source": "",
	private String strTrackEN ;//"track_en": "",
	private String strTrackZH ;//"track_zh": "",
	/**
	 * Stored as an int although the sample shows "92" in quotes, so code that fills it from JSON
	 * must convert the string first; if never set, it is 0.
	 */
	private int intLength ;//  "length": "92"
    private String strVideoID ;//对应是哪个视频id

    public String getStrDisplayName() {
        return strDisplayName;
    }

    public void setStrDisplayName(String strDisplayName) {
        this.strDisplayName = strDisplayName;
    }

    public String getStrSource() {
        return strSource;
    }

    public void setStrSource(String strSource) {
        this.strSource = strSource;
    }

    public String getStrTrackEN() {
        return strTrackEN;
    }

    public void setStrTrackEN(String strTrackEN) {
        this.strTrackEN = strTrackEN;
    }

    public String getStrTrackZH() {
        return strTrackZH;
    }

    public void setStrTrackZH(String strTrackZH) {
        this.strTrackZH = strTrackZH;
    }

    public int getIntLength() {
        return intLength;
    }

    public void setIntLength(int intLength) {
        this.intLength = intLength;
    }

    public String getStrVideoID() {
        return strVideoID;
    }

    public void setStrVideoID(String strVideoID) {
        this.strVideoID = strVideoID;
    }

    @Override
    public String toString() {
        // Prints all six fields in declaration order.
        return "VerticalsChildrenBean [strDisplayName=" + strDisplayName + ", strSource=" + strSource + ", strTrackEN=" + strTrackEN + ", strTrackZH=" + strTrackZH + ", intLength=" + intLength + ", strVideoID=" + strVideoID + "]";
    }

}
