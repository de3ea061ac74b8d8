/*
 * Serializable holder for the user record that the registration request returns. It has fourteen
 * fields, each set one at a time through its own setter with no validation. The class declares
 * only setters. Thirteen fields are strings, which stay null until set; the birth year is an int
 * and so starts at 0.
 */
package com.peldavan.net.bean;

import java.io.Serializable;

/**
 * 注册接口返回的用户数据
 */
public class RegisterDataBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies compatible as long as the field layout does
     * not change.
     */
    private static final long serialVersionUID = -5146370972183350267L;

    private String strUserName;//用户名
    private String strPhoneNum;//电话号码
    private String strUID;//用户id
    private String strMailingAddress;//通信地址
    /**
     * Because this is a primitive int, a year that was never set cannot be told apart from a
     * stored 0.
     */
    private int intYearOFBirth;//出生年份
    private String strUniqueCode;//unique_code
    private String strGoals;//目的
    private String strName;//用户姓名
    private String strGender;//性别
    private String strLevelOfEducation;//学历信息
    private String strAvatar;//头像地址连接
    /**
     * Kept as text, not as a boolean, so any string may be stored here and nothing in this class
     * checks it.
     */
    private String strBindPassword;//绑定密码状态
    private String strEmail;//用户邮箱
    /**
     * Also a free string rather than a boolean; whatever text the setter receives is stored
     * unchanged.
     */
    private String strVerificationStatus;//用户邮箱是否已认证

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public void setStrPhoneNum(String strPhoneNum) {
        this.strPhoneNum = strPhoneNum;
    }

    public void setStrUID(String strUID) {
        this.strUID = strUID;
    }

    public void setStrMailingAddress(String strMailingAddress) {
        this.strMailingAddress = strMailingAddress;
    }

    public void setIntYearOFBirth(int intYearOFBirth) {
        this.intYearOFBirth = intYearOFBirth;
    }

    public void setStrUniqueCode(String strUniqueCode) {
        this.strUniqueCode = strUniqueCode;
    }

    public void setStrGoals(String strGoals) {
        this.strGoals = strGoals;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public void setStrGender(String strGender) {
        this.strGender = strGender;
    }

    public void setStrLevelOfEducation(String strLevelOfEducation) {
        this.strLevelOfEducation = strLevelOfEducation;
    }

    public void setStrAvatar(String strAvatar) {
        this.strAvatar = strAvatar;
    }

    public void setStrBindPassword(String strBindPassword) {
        this.strBindPassword = strBindPassword;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public void setStrVerificationStatus(String strVerificationStatus) {
        this.strVerificationStatus = strVerificationStatus;
    }

}
