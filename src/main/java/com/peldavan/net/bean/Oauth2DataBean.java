/*
 * Holds the user profile and OAuth2 token data returned by login and maps it onto the
 * tab_oauth_data table. Each public field carries a ColumnAnnotation that names its column through
 * one of the COLUMN_ constants. getDataBean reads a stored record back by matching the strUID
 * column against this instance's strUID, so strUID must be set before calling it. The getters and
 * setters only read and write those fields, and toString joins them into one line.
 */
package com.peldavan.net.bean;

import db.utils.BaseDbBean;
import db.utils.ColumnAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * Oauth2认证登陆返回的数据
 */
public class Oauth2DataBean extends BaseDbBean implements Serializable {
    /**
     * Fixed id for Java serialization; changing it makes instances serialized under the old value
     * fail to deserialize.
     */
    public static final long serialVersionUID = 2103779258127841863L;

    // BEGIN - 表名与表字段名称
    public static final String TABLE_NAME = "tab_oauth_data";

    /**
     * Column names are kept in constants so the annotation below and the where clause in
     * getDataBean use the same string; changing a value renames the column for both.
     */
    public static final String COLUMN_UID = "strUID";

    public static final String COLUMN_ACCESS_TOKEN = "strAccessToken";

    public static final String COLUMN_EXPIRES_IN = "longExpiresIN";

    public static final String COLUMN_SCOPE = "strScope";

    public static final String COLUMN_REFRESH_TOKEN = "strRefreshToken";
    public static final String COLUMN_USER_NAME = "strUserName";
    public static final String COLUMN_PHONE_NUM = "strPhoneNum";
    public static final String COLUMN_GENDER = "strGender";

    public static final String COLUMN_AVATAR = "strAvatar";

    public static final String COLUMN_YEAR_BIRTH = "intYearOfBirth";
    public static final String COLUMN_LEVEL_EDUCATION = "strLevelOfEducation";
    public static final String COLUMN_GOALS = "strGoals";
    public static final String COLUMN_MAIL_ADDRESS = "strMailingAddress";
    public static final String COLUMN_EMAIL = "strEmail";
    /**
     * The constant name and the column name are spelled differently; the annotation on
     * strBindPassword refers to COLUMN_BING_PWD, so that is the name code must use.
     */
    public static final String COLUMN_BING_PWD = "strBindPassword";
    public static final String COLUMN_UNIQUE_CODE = "strUniqueCode";
    public static final String COLUMN_NAME = "strName";
    public static final String COLUMN_VERIFICATION_STATUS = "strVerificationStatus";//学生是否认证

    /**
     * Column for longUpdateTime; nothing in this class sets or reads it beyond the plain
     * accessors.
     */
    public static final String COLUMN_UPDATE_TIME = "longUpdateTime";

    // END - 表名与表字段名称

    @ColumnAnnotation(column = COLUMN_UID)
    public String strUID; //用户存数据库的唯一标识

    @ColumnAnnotation(column = COLUMN_ACCESS_TOKEN)
    public String strAccessToken;

    /**
     * Only the long and int fields pass info, with "Long" or "INTEGER"; the String fields leave
     * info unset.
     */
    @ColumnAnnotation(column = COLUMN_EXPIRES_IN, info = "Long")
    public long longExpiresIN;

    @ColumnAnnotation(column = COLUMN_SCOPE)
    public String strScope;

    @ColumnAnnotation(column = COLUMN_REFRESH_TOKEN)
    public String strRefreshToken;

    @ColumnAnnotation(column = COLUMN_USER_NAME)
    public String strUserName;

    @ColumnAnnotation(column = COLUMN_PHONE_NUM)
    public String strPhoneNum;

    @ColumnAnnotation(column = COLUMN_GENDER)
    public String strGender;

    @ColumnAnnotation(column = COLUMN_AVATAR)
    public String strAvatar;

    /**
     * A primitive int, so a year that was never filled reads as 0, not null.
     */
    @ColumnAnnotation(column = COLUMN_YEAR_BIRTH, info = "INTEGER")
    public int intYearOfBirth;

    @ColumnAnnotation(column = COLUMN_LEVEL_EDUCATION)
    public String strLevelOfEducation;

    @ColumnAnnotation(column = COLUMN_GOALS)
    public String strGoals;

    @ColumnAnnotation(column = COLUMN_MAIL_ADDRESS)
    public String strMailingAddress;

    @ColumnAnnotation(column = COLUMN_EMAIL)
    public String strEmail;

    @ColumnAnnotation(column = COLUMN_BING_PWD)
    public String strBindPassword;

    @ColumnAnnotation(column = COLUMN_UNIQUE_CODE)
    public String strUniqueCode;

    @ColumnAnnotation(column = COLUMN_NAME)
    public String strName;
    
    @ColumnAnnotation(column = COLUMN_VERIFICATION_STATUS)
    public String strVerificationStatus;

    /**
     * Also primitive, so it is 0 until setLongUpdateTime or a direct assignment sets it.
     */
    @ColumnAnnotation(column = COLUMN_UPDATE_TIME, info = "Long")
    public long longUpdateTime;

    /**
     * Leaves every String field null and every numeric field 0; callers fill the fields directly
     * or through the setters.
     */
    public Oauth2DataBean() {
    }


    /**
     * 按本实例的UID查询用户全部信息，查不到时返回null
     */
    public Oauth2DataBean getDataBean() {
        // The clause holds only a placeholder, and strUID goes in the argument array instead of
        // the clause text; for example, with strUID "u1" the lookup is strUID=? with arguments
        // {"u1"}.
        String where = COLUMN_UID + "=?";
        List<Oauth2DataBean> list = query(null, where, new String[]{strUID}, null, null, null);
        // An empty result gives null. When several rows share the UID, only the first one in the
        // returned order is used.
        return (list.size() > 0) ? list.get(0) : null;
    }


    /**
     * The accessors below only read or write the matching public field, so assigning the field
     * directly has the same effect.
     */
    public String getStrVerificationStatus() {
        return strVerificationStatus;
    }

    public void setStrVerificationStatus(String strVerificationStatus) {
        this.strVerificationStatus = strVerificationStatus;
    }


    public String getStrAccessToken() {
        return strAccessToken;
    }


    public void setStrAccessToken(String strAccessToken) {
        this.strAccessToken = strAccessToken;
    }


    public String getStrScope() {
        return strScope;
    }


    public void setStrScope(String strScope) {
        this.strScope = strScope;
    }


    public String getStrRefreshToken() {
        return strRefreshToken;
    }


    public void setStrRefreshToken(String strRefreshToken) {
        this.strRefreshToken = strRefreshToken;
    }


    public String getStrUserName() {
        return strUserName;
    }


    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }


    public String getStrPhoneNum() {
        return strPhoneNum;
    }


    public void setStrPhoneNum(String strPhoneNum) {
        this.strPhoneNum = strPhoneNum;
    }

    public String getStrUID() {
        return strUID;
    }

    public void setStrUID(String strUID) {
        this.strUID = strUID;
    }

    public String getStrGender() {
        return strGender;
    }

    public void setStrGender(String strGender) {
        this.strGender = strGender;
    }

    public long getLongExpiresIN() {
        return longExpiresIN;
    }

    public void setLongExpiresIN(long longExpiresIN) {
        this.longExpiresIN = longExpiresIN;
    }

    public String getStrAvatar() {
        return strAvatar;
    }

    public void setStrAvatar(String strAvatar) {
        this.strAvatar = strAvatar;
    }

    public int getIntYearOfBirth() {
        return intYearOfBirth;
    }

    public void setIntYearOfBirth(int intYearOfBirth) {
        this.intYearOfBirth = intYearOfBirth;
    }

    public String getStrLevelOfEducation() {
        return strLevelOfEducation;
    }

    public void setStrLevelOfEducation(String strLevelOfEducation) {
        this.strLevelOfEducation = strLevelOfEducation;
    }

    public String getStrUniqueCode() {
        return strUniqueCode;
    }

    public void setStrUniqueCode(String strUniqueCode) {
        this.strUniqueCode = strUniqueCode;
    }

    public String getStrGoals() {
        return strGoals;
    }

    public void setStrGoals(String strGoals) {
        this.strGoals = strGoals;
    }

    public String getStrMailingAddress() {
        return strMailingAddress;
    }

    public void setStrMailingAddress(String strMailingAddress) {
        this.strMailingAddress = strMailingAddress;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public String getStrBindPassword() {
        return strBindPassword;
    }

    public void setStrBindPassword(String strBindPassword) {
        this.strBindPassword = strBindPassword;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public void setLongUpdateTime(long updateTime) {
        longUpdateTime = updateTime;
    }

    public long getLongUpdateTime() {
        return longUpdateTime;
    }

    @Override
    public String toString() {
        // Prints every field except longUpdateTime; the expiry value appears under the label
        // strExpiresIN.
        return "Oauth2DataBean [" + "strUserName=" + strUserName + ", strPhoneNum=" + strPhoneNum + ", strUID=" + strUID + ", strAccessToken=" + strAccessToken + ", strGender=" + strGender + ", strExpiresIN=" + longExpiresIN + ", strAvatar=" + strAvatar + ", intYearOfBirth=" + intYearOfBirth + ", strLevelOfEducation=" + strLevelOfEducation + ", strUniqueCode=" + strUniqueCode + ", strGoals=" + strGoals + ", strMailingAddress=" + strMailingAddress + ", strScope=" + strScope + ", strEmail=" + strEmail + ", strRefreshToken=" + strRefreshToken + ", strBindPassword=" + strBindPassword + ", strName=" + strName + ", strVerificationStatus=" + strVerificationStatus + "]";
    }
}
