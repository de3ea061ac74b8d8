package com.peldavan.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *[
  {
    "display_name": "Unit 1: Quiz",
    "sequentials": [
      {
        "pass_percentage": 0.5,
        "progress_msg": "(0\/6)",
        "chapter_name": "exercises",
        "highest_percentage": 0,
        "section_name": "Unit 1: Quiz",
        "id": "1c9cdb77ee89485483c80b845abe5c1c"
      },
      {
        "pass_percentage": 0.5,
        "progress_msg": "(0\/3)",
        "chapter_name": "final-exam",
        "highest_percentage": 0,
        "section_name": "Final Exam",
        "id": "1c9cdb77ee89485483c80b845abe5c1d"
      }
    ],
    "sequential_id": "1c9cdb77ee89485483c80b845abe5c15",
    "section_number": "1",
    "name": "专家视点",
    "subsection_number": "3"
  },
  {
    "display_name": "全英文学习区",
    "sequentials": [
      {
        "pass_percentage": 0.5,
        "progress_msg": "(0\/6)",
        "chapter_name": "exercises",
        "highest_percentage": 0,
        "section_name": "Unit 1: Quiz",
        "id": "1c9cdb77ee89485483c80b845abe5c1c"
      },
      {
        "pass_percentage": 0.5,
        "progress_msg": "(0\/3)",
        "chapter_name": "final-exam",
        "highest_percentage": 0,
        "section_name": "Final Exam",
        "id": "1c9cdb77ee89485483c80b845abe5c1d"
      }
    ],
    "sequential_id": "1c9cdb77ee89485483c80b845abe5c16",
    "section_number": "5",
    "name": "通信案例",
    "subsection_number": "3"
  }
]
 */
public class CourseChapterBean  implements Serializable{

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Public, unlike the other fields, so it can be read or written directly without the accessor.
	 */
	public String strChapterID;
	private String strDisplayName;
	/**
	 * Serializing this bean also serializes every SequentialsBean in the list, so those elements
	 * must be Serializable too.
	 */
	private ArrayList<SequentialsBean> sequentialsList;
	
	public String getStrChapterID() {
		return strChapterID;
	}
	public void setStrChapterID(String strChapterID) {
		this.strChapterID = strChapterID;
	}
	public String getStrDisplayName() {
		return strDisplayName;
	}
	public void setStrDisplayName(String strDisplayName) {
		this.strDisplayName = strDisplayName;
	}
	/**
	 * Returns the stored list itself, not a copy, and null if it was never set; callers share it.
	 */
	public ArrayList<SequentialsBean> getSequentialsList() {
		return sequentialsList;
	}
	public void setSequentialsList(ArrayList<SequentialsBean> sequentialsList) {
		this.sequentialsList = sequentialsList;
	}

	@Override
	public String toString() {
		return "CourseChapterListBean [strChapterID=" + strChapterID + ", strDisplayName=" + strDisplayName
				+ ", sequentialsList=" + sequentialsList + "]";
	}
	
}
