/*
 * Holds one teacher of a course as eight strings: ID, name, company, department, position, avatar,
 * about text and role. Each has a plain getter and setter, and toString prints all eight.
 * RecommendCourseBean keeps its teachers as an ArrayList of these.
 */
package com.peldavan.net.bean;

import java.io.Serializable;

/**
 * 课程中的教授信息
 */
public class TeacherBean implements Serializable {

	private static final long serialVersionUID = -1393179866159353892L;
	/**
	 * The trailing comments pair each field with a sample JSON key and value; this class does no
	 * parsing, so whatever fills it must use the setters.
	 */
	private String strTeacherID ;//"id": "resitne"
	private String strTeacherName ;//"name": "TestIdResite"
	private String strCompany ;//"company": "testreite"
    /**
     * Unlike the other fields, department and position have no sample key recorded.
     */
    private String strDepartment;//部门名
    private String strPosition;//职位名称
	private String strAvatar ;//"avatar": "123456",
	private String strAbout ;//"about": "试打算"
	private String strRole ;//"role": "test"

	public String getStrTeacherID() {
		return strTeacherID;
	}

	public void setStrTeacherID(String strTeacherID) {
		this.strTeacherID = strTeacherID;
	}

	public String getStrTeacherName() {
		return strTeacherName;
	}

	public void setStrTeacherName(String strTeacherName) {
		this.strTeacherName = strTeacherName;
	}

	public String getStrCompany() {
		return strCompany;
	}

	public void setStrCompany(String strCompany) {
		this.strCompany = strCompany;
	}

    public String getStrDepartment() {
        return strDepartment;
    }

    public void setStrDepartment(String strDepartment) {
        this.strDepartment = strDepartment;
    }

    public String getStrPosition() {
        return strPosition;
    }

    public void setStrPosition(String strPosition) {
        this.strPosition = strPosition;
    }

    public String getStrAbout() {
		return strAbout;
	}

	public void setStrAbout(String strAbout) {
		this.strAbout = strAbout;
	}

	public String getStrRole() {
		return strRole;
	}

	public void setStrRole(String strRole) {
		this.strRole = strRole;
	} 

    public String getStrAvatar() {
        return strAvatar;
    }

    public void setStrAvatar(String strAvatar) {
        this.strAvatar = strAvatar;
    }

    @Override
	public String toString() {
		// Lists all eight fields in declaration order, so a field added later must be added here
		// to appear in the output.
		return "TeacherBean [strTeacherID=" + strTeacherID + ", strTeacherName=" + strTeacherName + ", strCompany=" + strCompany + ", strDepartment=" + strDepartment + ", strPosition=" + strPosition + ", strAvatar=" + strAvatar + ", strAbout=" + strAbout + ", strRole=" + strRole + "]";
	}

}
