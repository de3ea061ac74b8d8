/*
 * Holds one sequential from a course outline: its ID, display name and type string, with plain
 * getters and setters and a one-line toString.
 */
package com.peldavan.net.bean;

import java.io.Serializable;

/**
 * 课程大纲中课程下的Sequentials
 */
public class SequentialsBean implements Serializable {

    private static final long serialVersionUID = -525232583598991630L;
    private String strSequentialID;//对应大纲中的子节点的id,去请求大纲最后一节的详情

    private String strDisplayName;//节名
    private String strVideoType;//类型：是视频（video）还是习题（problem）

    public String getStrSequentialID() {
        return strSequentialID;
    }

    public void setStrSequentialID(String strSequentialID) {
        this.strSequentialID = strSequentialID;
    }

    public String getStrDisplayName() {
        return strDisplayName;
    }

    public void setStrDisplayName(String strDisplayName) {
        this.strDisplayName = strDisplayName;
    }

    public String getStrVideoType() {
        return strVideoType;
    }

    public void setStrVideoType(String strVideoType) {
        this.strVideoType = strVideoType;
    }


    @Override
    public String toString() {
        // The printed prefix is ShowSequentialsBean, so search for that text, not the class name,
        // when looking for this output.
        return "ShowSequentialsBean [strSequentialID=" + strSequentialID + ", strDisplayName=" + strDisplayName + ", strVideoType=" + strVideoType + "]";
    }

}
