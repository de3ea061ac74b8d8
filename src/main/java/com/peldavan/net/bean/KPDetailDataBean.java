/*
 * Holds the detail of one knowledge point, shaped after the sample response above: identifier,
 * video identifier, course title, name and description. Related fragments are kept as raw JSON
 * text, not as a list. Image address and course identifier have no counterpart in the sample and
 * are filled only if some caller sets them. The class is a plain serializable holder with getters
 * and setters and no validation.
 */
package com.peldavan.net.bean;

import java.io.Serializable;

/*
status=200
data={
"knowledge_point_id": "",
"vedio_id": "TsinghuX/30240184X_2015_T1/1c9cdb77ee89485483c80b845abe5c15/20150602195759",
"course_desc": "<p>课程简介<p>",
"course_title": "课程大标题",
"course_name": "课程小标题",
"related_fragments": [
{
"name": "老马识途得来的人",
"sequential_id": "1c9cdb77ee89485483c80b845abe5c15"
}
]
}
*/
public class KPDetailDataBean   implements Serializable{

	/**
	 * Fixed so that previously serialized instances still deserialize after compatible changes to
	 * the fields.
	 */
	private static final long serialVersionUID = -2435021075859164214L;
	
	private String strKPID;
	private String strImageUrl;
	private String strCourseID;
	private String strCourseTitle;
	private String strCourseName;
	private String strCourseDesc;
	private String strVideoID;
	/**
	 * Unparsed related_fragments array; each entry has a name and a sequential_id, and reading
	 * them requires parsing this text.
	 */
	private String strRelatedFragmentsJson;
	
	public String getStrRelatedFragmentsJson() {
		return strRelatedFragmentsJson;
	}
	public void setStrRelatedFragmentsJson(String strRelatedFragmentsJson) {
		this.strRelatedFragmentsJson = strRelatedFragmentsJson;
	}
	public String getStrKPID() {
		return strKPID;
	}
	public void setStrKPID(String strKPID) {
		this.strKPID = strKPID;
	}
	public String getStrImageUrl() {
		return strImageUrl;
	}
	public void setStrImageUrl(String strImageUrl) {
		this.strImageUrl = strImageUrl;
	}
	public String getStrCourseID() {
		return strCourseID;
	}
	public void setStrCourseID(String strCourseID) {
		this.strCourseID = strCourseID;
	}
	public String getStrCourseTitle() {
		return strCourseTitle;
	}
	public void setStrCourseTitle(String strCourseTitle) {
		this.strCourseTitle = strCourseTitle;
	}
	public String getStrCourseName() {
		return strCourseName;
	}
	public void setStrCourseName(String strCourseName) {
		this.strCourseName = strCourseName;
	}
	public String getStrCourseDesc() {
		return strCourseDesc;
	}
	public void setStrCourseDesc(String strCourseDesc) {
		this.strCourseDesc = strCourseDesc;
	}
	public String getStrVideoID() {
		return strVideoID;
	}
	public void setStrVideoID(String strVideoID) {
		this.strVideoID = strVideoID;
	}
	/**
	 * Prints every field in declaration order, with the related fragments JSON printed last.
	 */
	@Override
	public String toString() {
		return "KPDetailDataBean [strKPID=" + strKPID + ", strImageUrl=" + strImageUrl + ", strCourseID=" + strCourseID
				+ ", strCourseTitle=" + strCourseTitle + ", strCourseName=" + strCourseName + ", strCourseDesc="
				+ strCourseDesc + ", strVideoID=" + strVideoID + ", strRelatedFragmentsJson=" + strRelatedFragmentsJson
				+ "]";
	}
	
}
