/*
 * Serializable holder for one vertical in a course sequence: its id, its display name and its list
 * of child video nodes. Only the child list has a getter, so code that iterates it must handle
 * null as well as an empty list.
 */
package com.peldavan.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课程大纲sequence下的一个vertical及其视频节点
 */
public class VerticalsBean implements Serializable {

    private static final long serialVersionUID = -7720349128756403312L;
    private String strID;//"id"
    private String strDisplayName;//"display_name"
    /**
     * Null when the children could not be read, empty when there were none.
     */
    private ArrayList<VerticalsChildrenBean> verticalsChildrenBeanList;//"children"

    public void setStrID(String strID) {
        this.strID = strID;
    }

    public void setStrDisplayName(String strDisplayName) {
        this.strDisplayName = strDisplayName;
    }

    public ArrayList<VerticalsChildrenBean> getVerticalsChildrenBeanList() {
        return verticalsChildrenBeanList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list are
     * visible through the getter.
     */
    public void setVerticalsChildrenBeanList(ArrayList<VerticalsChildrenBean> verticalsChildrenBeanList) {
        this.verticalsChildrenBeanList = verticalsChildrenBeanList;
    }

}
