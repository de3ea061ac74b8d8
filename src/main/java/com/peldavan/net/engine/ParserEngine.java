/*
 * Turns JSON response bodies for course, knowledge-point, account, banner, video and error
 * endpoints into bean objects. Most endpoint methods build a JSONObject from the string, read
 * fields with opt* calls so absent keys become empty strings, 0 or null arrays, fill beans, then
 * pass them with the unchanged strUrl to the callback's getSuccData. Malformed JSON, or a required
 * array read with getJSONArray, ends the call with JSONException before the callback runs. Nested
 * arrays such as teachers, recommended courses, related fragments and chapters go through private
 * JSONArray helpers. Each helper has a public String overload that rebuilds the list from the
 * array text stored in a bean. The one shared instance keeps no parsing state, so calls do not
 * depend on each other's order.
 */
package com.peldavan.net.engine;

import android.text.TextUtils;

import com.peldavan.net.abs.AbsAcademyCourseListData;
import com.peldavan.net.abs.AbsGetAcademyFragmentData;
import com.peldavan.net.abs.AbsGetBannerListData;
import com.peldavan.net.abs.AbsGetCategoryDetailData;
import com.peldavan.net.abs.AbsGetCategoryListData;
import com.peldavan.net.abs.AbsGetCourseChapterListData;
import com.peldavan.net.abs.AbsGetCourseDetailData;
import com.peldavan.net.abs.AbsGetKPDetailData;
import com.peldavan.net.abs.AbsGetKPFragmentData;
import com.peldavan.net.abs.AbsGetKPMoreListData;
import com.peldavan.net.abs.AbsGetSequenceDetailData;
import com.peldavan.net.abs.AbsGetVideoUrlData;
import com.peldavan.net.abs.AbsGetWisdomData;
import com.peldavan.net.abs.AbsOauth2Data;
import com.peldavan.net.abs.AbsRegisterData;
import com.peldavan.net.bean.AcademyFragmentDataBean;
import com.peldavan.net.bean.BannerListDataBean;
import com.peldavan.net.bean.CategoryDataBean;
import com.peldavan.net.bean.CourseChapterBean;
import com.peldavan.net.bean.CourseChapterListBean;
import com.peldavan.net.bean.CourseDetailDataBean;
import com.peldavan.net.bean.KPDetailDataBean;
import com.peldavan.net.bean.KPFragmentDataBean;
import com.peldavan.net.bean.KPMoreDataBean;
import com.peldavan.net.bean.KPTagDataBean;
import com.peldavan.net.bean.Oauth2DataBean;
import com.peldavan.net.bean.RecommendCourseBean;
import com.peldavan.net.bean.RegisterDataBean;
import com.peldavan.net.bean.SequentialsBean;
import com.peldavan.net.bean.TeacherBean;
import com.peldavan.net.bean.VerticalsBean;
import com.peldavan.net.bean.VerticalsChildrenBean;
import com.peldavan.net.data.interf.BaseParserDataInterf;
import com.peldavan.net.exception.ParserException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable but has no instance fields, so a serialized copy carries no data; the
 * static mParserEngine is not part of serialized state.
 */
public class ParserEngine implements Serializable {

    private static final long serialVersionUID = 1l;
    /**
     * Created lazily by getInstance and stays null until the first call.
     */
    private static ParserEngine mParserEngine;
    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ParserEngine() { }

    /**
     * Synchronized so two threads making the first call at the same moment cannot each create an
     * instance; every later call returns the same object.
     */
    public static synchronized ParserEngine getInstance() {
        if (mParserEngine == null) {
            mParserEngine = new ParserEngine();
        }
        return mParserEngine;
    }

    /**
     * 17.获取课程大纲sequence数据
     * 
     * @throws ParserException
     * @throws JSONException
     */
    public void parserSequenceDetail(String strJson, AbsGetSequenceDetailData parserDataCallBack,
            String strUrl) throws ParserException, JSONException {
        // Malformed strJson throws JSONException here, before any bean is built, so getSuccData is
        // not reached.
        JSONObject mJSONObject = new JSONObject(strJson);

        // 获取verticals列表数据
        JSONArray jsonArray = mJSONObject.getJSONArray("verticals");

        // 实例化一个verticals列表ArrayList
        ArrayList<VerticalsBean> verticalsBeanList = new ArrayList<VerticalsBean>();

        // verticals must exist and be an array, or the getJSONArray call above throws
        // JSONException; an empty array skips the loop and the callback gets an empty list.
        if (jsonArray.length() != 0) {

            for (int l = 0; l < jsonArray.length(); l++) {
                // Each element must be an object: optJSONObject returns null otherwise, and the
                // optString call below throws NullPointerException outside the try block, aborting
                // the whole parse.
                JSONObject verticalsObj = jsonArray.optJSONObject(l);
                VerticalsBean mVerticalsBean = new VerticalsBean();

                String verticalsID = verticalsObj.optString("id");
                mVerticalsBean.setStrID(verticalsID);

                String verticalsName = verticalsObj.optString("display_name");
                mVerticalsBean.setStrDisplayName(verticalsName);

                // 尝试取children字段，如果返回数据没有children，则跳过
                try {
                    // 获取verticals列表下面children列表数据
                    JSONArray childrenJsonArray = verticalsObj.optJSONArray("children");
                    // 实例化一个children列表ArrayList
                    ArrayList<VerticalsChildrenBean> verticalsChildrenBeanList = new ArrayList<VerticalsChildrenBean>();

                    // When children is absent or not an array, optJSONArray gives null and this
                    // length call throws NullPointerException, which the catch turns into a null
                    // list. So a vertical with no children key gets null, while "children": []
                    // gets an empty list.
                    if (childrenJsonArray.length() != 0) {
                        for (int m = 0; m < childrenJsonArray.length(); m++) {
                            VerticalsChildrenBean mVerticalsChildrenBean = new VerticalsChildrenBean();

                            JSONObject childrenObj = childrenJsonArray.optJSONObject(m);

                            String childrenDisplayName = childrenObj.optString("display_name");
                            mVerticalsChildrenBean.setStrDisplayName(childrenDisplayName);

                            // Read with optInt, so a missing or non-numeric length becomes 0 and a
                            // numeric string such as "90" becomes 90.
                            int intLength = childrenObj.optInt("length");
                            mVerticalsChildrenBean.setIntLength(intLength);

                            String strSource = childrenObj.optString("source");
                            mVerticalsChildrenBean.setStrSource(strSource);

                            String strTrackEN = childrenObj.optString("track_en");
                            mVerticalsChildrenBean.setStrTrackEN(strTrackEN);

                            String strVideoID = childrenObj.optString("id");
                            mVerticalsChildrenBean.setStrVideoID(strVideoID);

                            String strTrackZH = childrenObj.optString("track_zh");
                            mVerticalsChildrenBean.setStrTrackZH(strTrackZH);

                            verticalsChildrenBeanList.add(mVerticalsChildrenBean);
                        }
                    }
                    mVerticalsBean.setVerticalsChildrenBeanList(verticalsChildrenBeanList);
                } catch (Exception e) {
                    // Any exception in the children block, including one from a non-object child
                    // element, discards the children already parsed for this vertical; the
                    // vertical itself is still added below.
                    mVerticalsBean.setVerticalsChildrenBeanList(null);
                }

                verticalsBeanList.add(mVerticalsBean);
            }
        }
        // Called once, after every vertical is parsed, with the list in response order.
        parserDataCallBack.getSuccData(verticalsBeanList, strUrl);
    }

    /**
     * 1、登录接口数据解析
     * 
     * @throws ParserException
     * @throws JSONException
     */
    public void parserOauthData(String strJson, AbsOauth2Data parserDataCallBack, String strUrl)
            throws ParserException, JSONException {

        Oauth2DataBean mOauth2DataBean = new Oauth2DataBean();

        // Only the outer object must be valid JSON. Every field is read with opt*, so a missing
        // string field becomes an empty string and a missing number becomes 0, and a well-formed
        // object always reaches the callback.
        JSONObject mJSONObject = new JSONObject(strJson);

        // 解析用户名
        String strUserName = mJSONObject.optString("username");
        mOauth2DataBean.setStrUserName(strUserName);

        // 解析电话号码
        String strPhoneNum = mJSONObject.optString("phone_number");
        mOauth2DataBean.setStrPhoneNum(strPhoneNum);

        // 解析用户id
        String strUID = mJSONObject.optString("uid");
        mOauth2DataBean.setStrUID(strUID);

        // 解析授权码
        String strAccessToken = mJSONObject.optString("access_token");
        mOauth2DataBean.setStrAccessToken(strAccessToken);

        // 解析性别
        String strGender = mJSONObject.optString("gender");
        mOauth2DataBean.setStrGender(strGender);

        // 解析有效期
        long longExpiresIN = mJSONObject.optLong("expires_in");
        // Stored as received, with no unit conversion; the update time set below is the only time
        // reference kept with it.
        mOauth2DataBean.setLongExpiresIN(longExpiresIN);

        // 解析头像地址连接
        String strAvatar = mJSONObject.optString("avatar");
        mOauth2DataBean.setStrAvatar(strAvatar);

        // 解析出生年份
        int intYearOfBirth = mJSONObject.optInt("year_of_birth");
        mOauth2DataBean.setIntYearOfBirth(intYearOfBirth);

        // 解析学历信息
        String strLevelOfEducation = mJSONObject.optString("level_of_education");
        mOauth2DataBean.setStrLevelOfEducation(strLevelOfEducation);

        // 解析unique_code
        String strUniqueCode = mJSONObject.optString("unique_code");
        mOauth2DataBean.setStrUniqueCode(strUniqueCode);

        // 解析目的
        String strGoals = mJSONObject.optString("goals");
        mOauth2DataBean.setStrGoals(strGoals);

        // 解析通信地址
        String strMailingAddress = mJSONObject.optString("mailing_address");
        mOauth2DataBean.setStrMailingAddress(strMailingAddress);

        // 解析授权访问范围
        String strScope = mJSONObject.optString("scope");
        mOauth2DataBean.setStrScope(strScope);

        // 解析用户邮箱
        String strEmail = mJSONObject.optString("email");
        mOauth2DataBean.setStrEmail(strEmail);

        // 解析刷新授权码所用的code
        String strRefreshToken = mJSONObject.optString("refresh_token");
        mOauth2DataBean.setStrRefreshToken(strRefreshToken);

        // 解析绑定密码状态
        String strBindPassword = mJSONObject.optString("bind_password");
        mOauth2DataBean.setStrBindPassword(strBindPassword);

        // 解析用户姓名
        String strName = mJSONObject.optString("name");
        mOauth2DataBean.setStrName(strName);

        // 解析用户邮箱是否已认证
        String strVerificationStatus = mJSONObject.optString("verification_status");
        mOauth2DataBean.setStrVerificationStatus(strVerificationStatus);

        // Taken from the local clock at parse time, in milliseconds since the epoch, not from the
        // response.
        mOauth2DataBean.setLongUpdateTime(System.currentTimeMillis());

        parserDataCallBack.getSuccData(mOauth2DataBean, strUrl);

    }

    /**
     * 2、注册接口数据解析
     * 
     * @throws ParserException
     * @throws JSONException
     */
    public void parserRegisterData(String strJson, AbsRegisterData parserDataCallBack,
            String strUrl) throws ParserException, JSONException {

        RegisterDataBean mRegisterDataBean = new RegisterDataBean();

        // Reads the same profile fields as parserOauthData but no access_token, refresh_token,
        // scope or expires_in, and sets no update time.
        JSONObject mJSONObject = new JSONObject(strJson);
        // 解析用户名
        String strUserName = mJSONObject.optString("username");
        mRegisterDataBean.setStrUserName(strUserName);

        // 解析电话号码
        String strPhoneNum = mJSONObject.optString("phone_number");
        mRegisterDataBean.setStrPhoneNum(strPhoneNum);

        // 解析用户id
        String strUID = mJSONObject.optString("uid");
        mRegisterDataBean.setStrUID(strUID);

        // 解析通信地址
        String strMailingAddress = mJSONObject.optString("mailing_address");
        mRegisterDataBean.setStrMailingAddress(strMailingAddress);

        // 解析出生年份
        int intYearOFBirth = mJSONObject.optInt("year_of_birth");
        // An absent or non-numeric year_of_birth becomes 0, so 0 stands both for a missing value
        // and for a literal zero.
        mRegisterDataBean.setIntYearOFBirth(intYearOFBirth);

        // 解析unique_code
        String strUniqueCode = mJSONObject.optString("unique_code");
        mRegisterDataBean.setStrUniqueCode(strUniqueCode);

        // 解析目的
        String strGoals = mJSONObject.optString("goals");
        mRegisterDataBean.setStrGoals(strGoals);

        // 解析用户姓名
        String strName = mJSONObject.optString("name");
        mRegisterDataBean.setStrName(strName);

        // 解析性别
        String strGender = mJSONObject.optString("gender");
        mRegisterDataBean.setStrGender(strGender);

        // 解析学历信息
        String strLevelOfEducation = mJSONObject.optString("level_of_education");
        mRegisterDataBean.setStrLevelOfEducation(strLevelOfEducation);

        // 解析头像地址连接
        String strAvatar = mJSONObject.optString("avatar");
        mRegisterDataBean.setStrAvatar(strAvatar);

        // 解析绑定密码状态
        String strBindPassword = mJSONObject.optString("bind_password");
        mRegisterDataBean.setStrBindPassword(strBindPassword);

        // 解析用户邮箱
        String strEmail = mJSONObject.optString("email");
        mRegisterDataBean.setStrEmail(strEmail);

        // 解析用户邮箱是否已认证
        String strVerificationStatus = mJSONObject.optString("verification_status");
        mRegisterDataBean.setStrVerificationStatus(strVerificationStatus);

        parserDataCallBack.getSuccData(mRegisterDataBean, strUrl);

    }

    /**
     * 3、获取课程分类列表接口解析
     * 
     * @throws ParserException
     * @throws JSONException
     */
    public void parserGetCategoryList(String strJson, AbsGetCategoryListData parserDataCallBack,
            String strUrl) throws ParserException, JSONException {

        // 实例化一个list用来储存里面的数据
        ArrayList<CategoryDataBean> arrayList = new ArrayList<CategoryDataBean>();

        // Malformed JSON throws here; after that, categories must be a present array or
        // getJSONArray throws JSONException.
        JSONObject mJSONObject = new JSONObject(strJson);

        // 获取总数量
        int intTotal = mJSONObject.optInt("total");

        // 获取categories列表数据
        JSONArray jsonArray = mJSONObject.getJSONArray("categories");

        // An empty categories array gives getSuccData an empty list.
        if (jsonArray.length() != 0) {

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);

                CategoryDataBean mCategoryDataBean = new CategoryDataBean();

                // The id is read as int: "7" and 7 both give 7, while a missing or non-numeric id
                // gives 0.
                int intCategoryID = obj.optInt("id");
                mCategoryDataBean.setIntCategoryID(intCategoryID);

                String strCategoryName = obj.optString("name");
                mCategoryDataBean.setStrCategoryName(strCategoryName);

                arrayList.add(mCategoryDataBean);
            }
        }
        // intTotal is passed on as read, not counted from the list. With "total": 42 and a page of
        // 10 categories, the callback receives 42 and a 10-element list; a missing total gives 0.
        parserDataCallBack.getSuccData(intTotal, arrayList, strUrl);

    }

    /**
     * 5、获取课程详情数据
     * 
     * @throws ParserException
     * @throws JSONException
     */
    public void parserCourseDetailData(String strJson, AbsGetCourseDetailData parserDataCallBack,
            String strUrl) throws ParserException, JSONException {
        // "staff" must be a present array. Otherwise optJSONArray gives null, and the toString and
        // length calls below throw NullPointerException, which is not one of the declared
        // exceptions. A missing "recommend_courses" reads as an empty array.
        JSONObject obj = new JSONObject(strJson);

        // Fills the same five scalar fields as each entry in parserCategoryDetailData, plus
        // teachers and recommendations.
        CourseDetailDataBean mCourseDetailDataBean = new CourseDetailDataBean();

        // 获取id
        String strCourseID = obj.optString("id");
        mCourseDetailDataBean.setStrCourseID(strCourseID);

        // 获取名字
        String strCourseName = obj.optString("name");
        mCourseDetailDataBean.setStrCourseName(strCourseName);

        // 获取副标题
        String strCourseSubtitle = obj.optString("subtitle");
        mCourseDetailDataBean.setStrCourseSubtitle(strCourseSubtitle);

        // 获取详情(静态链接)
        String strCourseAbout = obj.optString("about");
        mCourseDetailDataBean.setStrCourseAbout(strCourseAbout);

        // 获取缩略图
        String strCourseThumbnail = obj.optString("thumbnail");
        mCourseDetailDataBean.setStrCourseThumbnail(strCourseThumbnail);

        // 获取老师数据对象
        JSONArray teachersArray = obj.optJSONArray("staff");

        // Both the parsed teacher list and its raw JSON text are kept, so
        // parserCourseTeacherJson(String) can rebuild the list later from the stored text alone.
        ArrayList<TeacherBean> teacherList = parserCourseTeacherJson(teachersArray);

        mCourseDetailDataBean.setStrTeachersJson(teachersArray.toString());
        mCourseDetailDataBean.setTeacherList(teacherList);

        // 获取推荐课程数据对象
        JSONArray recommendCoursesArray = obj.optJSONArray("recommend_courses");
        // With the empty substitute, the stored text is "[]" and the recommendation list is empty,
        // so neither call below sees null.
        if (recommendCoursesArray == null) {
            recommendCoursesArray = new JSONArray();
        }
        mCourseDetailDataBean.setStrRecommendCoursesJson(recommendCoursesArray.toString());

        // Each recommendation must have a staff array, because the helper passes it straight to
        // parserCourseTeacherJson, which calls length on it.
        ArrayList<RecommendCourseBean> recommendCourseList =
                parserRecommendCourseJson(recommendCoursesArray);

        mCourseDetailDataBean.setRecommendCourseList(recommendCourseList);

        parserDataCallBack.getSuccData(mCourseDetailDataBean, strUrl);
    }

    /**
     * 6、获取知识点详情数据
     * 
     * @throws ParserException
     * @throws JSONException
     */
    public void parserKPDetailData(String strJson, AbsGetKPDetailData parserDataCallBack,
            String strUrl) throws ParserException, JSONException {
        // related_fragments must be a present array; otherwise optJSONArray returns null and the
        // toString call below throws NullPointerException. Only an empty array gives an empty
        // related list.
        JSONObject obj = new JSONObject(strJson);

        // The detail and every related entry go through parserKPJson, so they carry the same seven
        // fields.
        KPDetailDataBean mKPDetailDataBean = parserKPJson(obj);
        // 获取related_fragments对象
        JSONArray relatedArray = obj.optJSONArray("related_fragments");
        // Stored as text so parserRelatedJson can rebuild the related list later.
        mKPDetailDataBean.setStrRelatedFragmentsJson(relatedArray.toString());
        ArrayList<KPDetailDataBean> relatedList = parserKPRelatedJson(relatedArray);

        // The parsed related list is not set on the detail bean; only its JSON text is, and the
        // list reaches the callback as a separate argument.
        parserDataCallBack.getSuccData(mKPDetailDataBean, relatedList, strUrl);
    }

    /**
     * Rebuilds related fragments from text such as the one stored by setStrRelatedFragmentsJson.
     * Null or empty input throws NullPointerException with the message "json is null" instead of
     * returning an empty list; text that is not a JSON array throws JSONException.
     */
    public ArrayList<KPDetailDataBean> parserRelatedJson(String strJson) throws JSONException {
        if (TextUtils.isEmpty(strJson)) {
            throw new NullPointerException("json is null");
        }
        JSONArray relatedArray = new JSONArray(strJson);
        return parserKPRelatedJson(relatedArray);
    }

    private ArrayList<KPDetailDataBean> parserKPRelatedJson(JSONArray relatedArray)
            throws JSONException {
        // Returns a new list in array order; both branches return this same list, which is empty
        // for an empty array.
        ArrayList<KPDetailDataBean> relatedList = new ArrayList<KPDetailDataBean>();
        if (relatedArray.length() != 0) {

            for (int k = 0; k < relatedArray.length(); k++) {
                // A non-object element gives null here, and parserKPJson then throws
                // NullPointerException on its first optString call.
                JSONObject relatedObj = relatedArray.optJSONObject(k);

                KPDetailDataBean mKPDetailDataBean = parserKPJson(relatedObj);

                relatedList.add(mKPDetailDataBean);
            }

        } else {
            return relatedList;
        }
        return relatedList;
    }

    /**
     * Plain field copy with optString only, so a missing key becomes an empty string and a
     * non-null object always yields a bean.
     */
    private KPDetailDataBean parserKPJson(JSONObject obj) throws JSONException {
        KPDetailDataBean mKPDetailDataBean = new KPDetailDataBean();

        // id
        String strKPID = obj.optString("id");
        mKPDetailDataBean.setStrKPID(strKPID);

        // 获取图片
        String strImageUrl = obj.optString("cover_image");
        mKPDetailDataBean.setStrImageUrl(strImageUrl);

        // course_id
        String strCourseID = obj.optString("course_id");
        mKPDetailDataBean.setStrCourseID(strCourseID);

        // 获取title
        String strCourseTitle = obj.optString("title");
        mKPDetailDataBean.setStrCourseTitle(strCourseTitle);

        // 获取详情
        String strCourseDesc = obj.optString("description");
        mKPDetailDataBean.setStrCourseDesc(strCourseDesc);

        // 获取名字
        String strCourseName = obj.optString("course_name");
        mKPDetailDataBean.setStrCourseName(strCourseName);

        // 获取视频ID
        String strVideoID = obj.optString("video_ccsource");
        // The video id comes from video_ccsource; the id key above holds the knowledge-point id
        // instead.
        mKPDetailDataBean.setStrVideoID(strVideoID);
        return mKPDetailDataBean;
    }

    /**
     * 7、获取知识点首页fragment数据
     * 
     * @throws ParserException
     * @throws JSONException
     */
    public void parserKPFragmentData(String strJson, AbsGetKPFragmentData parserDataCallBack,
            String strUrl) throws ParserException, JSONException {
        // fragments and tags are both optional: a missing or non-array value is treated like an
        // empty one, so the callback gets two non-null lists, possibly empty.
        JSONObject obj = new JSONObject(strJson);
        ArrayList<KPFragmentDataBean> arrayList = new ArrayList<KPFragmentDataBean>();
        JSONArray fragmentArray = obj.optJSONArray("fragments");

        if (fragmentArray != null && fragmentArray.length() > 0) {
            for (int i = 0; i < fragmentArray.length(); i++) {
                JSONObject arrayObj = fragmentArray.optJSONObject(i);
                KPFragmentDataBean mKPFragmentDataBean = new KPFragmentDataBean();

                // id
                String strKPID = arrayObj.optString("id");
                mKPFragmentDataBean.setStrID(strKPID);

                // title
                String strKPTitle = arrayObj.optString("home_title");
                // Title and image come from home_title and home_cover_image here, whereas
                // parserKPMoreListData reads title and cover_image.
                mKPFragmentDataBean.setStrTitle(strKPTitle);

                // home_cover_image
                String strKPImageUrl = arrayObj.optString("home_cover_image");
                mKPFragmentDataBean.setStrImageUrl(strKPImageUrl);

                arrayList.add(mKPFragmentDataBean);
            }
        }
        ArrayList<KPTagDataBean> tagList = new ArrayList<KPTagDataBean>();
        JSONArray tagArray = obj.optJSONArray("tags");
        if (tagArray != null && tagArray.length() > 0) {
            for (int i = 0; i < tagArray.length(); i++) {
                JSONObject tagObj = tagArray.optJSONObject(i);
                KPTagDataBean mKPTagDataBean = new KPTagDataBean();

                // id
                String strKPID = tagObj.optString("id");
                mKPTagDataBean.setStrID(strKPID);

                // title
                String strKPTitle = tagObj.optString("key");
                // Tags have no title field; the key value is stored as the title.
                mKPTagDataBean.setStrTitle(strKPTitle);
                tagList.add(mKPTagDataBean);
            }
        }
        parserDataCallBack.getSuccData(arrayList, tagList, strUrl);
    }

    /**
     * 8、获取院校专业fragment分页数据
     * 
     * @throws ParserException
     * @throws JSONException
     */
    public void parserAcademyFragmentData(String strJson,
            AbsGetAcademyFragmentData parserDataCallBack, String strUrl) throws ParserException,
            JSONException {
        // partners is optional; if it is absent or not an array, the callback gets an empty list
        // rather than an exception.
        JSONObject obj = new JSONObject(strJson);
        ArrayList<AcademyFragmentDataBean> arrayList = new ArrayList<AcademyFragmentDataBean>();
        JSONArray fragmentArray = obj.optJSONArray("partners");

        if (fragmentArray != null && fragmentArray.length() > 0) {
            for (int i = 0; i < fragmentArray.length(); i++) {
                JSONObject arrayObj = fragmentArray.optJSONObject(i);
                AcademyFragmentDataBean mAcademyFragmentDataBean = new AcademyFragmentDataBean();

                // 获取org
                String strOrg = arrayObj.optString("org");
                mAcademyFragmentDataBean.setStrOrg(strOrg);

                // 获取机构名
                String strAcademyName = arrayObj.optString("name");
                mAcademyFragmentDataBean.setStrAcademyName(strAcademyName);

                // 获取详情界面图片
                String strAcademyImgUrl = arrayObj.optString("cover_image");
                mAcademyFragmentDataBean.setStrAcademyImgUrl(strAcademyImgUrl);

                // 课程总数
                int intCourseCount = arrayObj.optInt("course_count_tv");
                // Read with optInt, so "12" and 12 both give 12 and a missing value gives 0.
                mAcademyFragmentDataBean.setIntCourseCount(intCourseCount);

                // 校训
                String strSchoolMotto = arrayObj.optString("school_motto");
                mAcademyFragmentDataBean.setStrSchoolMotto(strSchoolMotto);

                arrayList.add(mAcademyFragmentDataBean);
            }
        }
        parserDataCallBack.getSuccData(arrayList, strUrl);
    }

    /**
     * 9、获取知识点更多fragment分页数据
     * 
     * @throws ParserException
     * @throws JSONException
     */
    public void parserKPMoreListData(String strJson, AbsGetKPMoreListData parserDataCallBack,
            String strUrl) throws ParserException, JSONException {
        // Same loop shape as the fragments part of parserKPFragmentData, but without tags and with
        // the title and cover_image keys.
        JSONObject obj = new JSONObject(strJson);
        ArrayList<KPMoreDataBean> arrayList = new ArrayList<KPMoreDataBean>();
        JSONArray fragmentArray = obj.optJSONArray("fragments");

        if (fragmentArray != null && fragmentArray.length() > 0) {
            for (int i = 0; i < fragmentArray.length(); i++) {
                JSONObject arrayObj = fragmentArray.optJSONObject(i);
                KPMoreDataBean mKPMoreDataBean = new KPMoreDataBean();

                // id
                String strKPID = arrayObj.optString("id");
                mKPMoreDataBean.setStrID(strKPID);

                // title
                String strKPTitle = arrayObj.optString("title");
                mKPMoreDataBean.setStrTitle(strKPTitle);

                // cover_image
                String strKPImageUrl = arrayObj.optString("cover_image");
                mKPMoreDataBean.setStrImageUrl(strKPImageUrl);

                arrayList.add(mKPMoreDataBean);
            }
        }
        parserDataCallBack.getSuccData(arrayList, strUrl);
    }

    /**
     * 10、获取课程分类下所有课程
     * 
     * @throws ParserException
     * @throws JSONException
     */
    public void parserCategoryDetailData(String strJson, AbsGetCategoryDetailData parserDataCallBack,
            String strUrl) throws ParserException, JSONException {

        // courses is optional at the top level, but each course in it must be an object with a
        // staff array, because teachersArray.toString and the teacher helper both dereference it.
        ArrayList<CourseDetailDataBean> dataBeanList = new ArrayList<CourseDetailDataBean>();

        // 获取courses列表对象
        JSONArray jsonArray = new JSONObject(strJson).optJSONArray("courses");

        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                CourseDetailDataBean mCourseDetailDataBean = new CourseDetailDataBean();

                // 获取id
                String strCourseID = obj.optString("id");
                mCourseDetailDataBean.setStrCourseID(strCourseID);

                // 获取名字
                String strCourseName = obj.optString("name");
                mCourseDetailDataBean.setStrCourseName(strCourseName);

                // 获取副标题
                String strCourseSubtitle = obj.optString("subtitle");
                mCourseDetailDataBean.setStrCourseSubtitle(strCourseSubtitle);

                // 获取详情(静态链接)
                String strCourseAbout = obj.optString("about");
                mCourseDetailDataBean.setStrCourseAbout(strCourseAbout);

                // 获取缩略图
                String strCourseThumbnail = obj.optString("thumbnail");
                mCourseDetailDataBean.setStrCourseThumbnail(strCourseThumbnail);

                // 获取老师数据对象
                JSONArray teachersArray = obj.optJSONArray("staff");

                // List entries get no recommended courses; only the scalar fields and teachers are
                // filled.
                ArrayList<TeacherBean> teacherList = parserCourseTeacherJson(teachersArray);
                mCourseDetailDataBean.setStrTeachersJson(teachersArray.toString());
                mCourseDetailDataBean.setTeacherList(teacherList);

                dataBeanList.add(mCourseDetailDataBean);
            }

        }
        parserDataCallBack.getSuccData(dataBeanList, strUrl);
    }

    /**
     * 11、获取院校专业下所有课程
     */
    public void parserAcademyCourseListData(String strJson,
            AbsAcademyCourseListData parserDataCallBack, String strUrl) throws ParserException,
            JSONException {

        // Fills each course bean exactly as parserCategoryDetailData does; only the callback type
        // differs.
        ArrayList<CourseDetailDataBean> dataBeanList = new ArrayList<CourseDetailDataBean>();

        // 获取courses列表对象
        JSONArray jsonArray = new JSONObject(strJson).optJSONArray("courses");

        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                CourseDetailDataBean mCourseDetailDataBean = new CourseDetailDataBean();

                // 获取id
                String strCourseID = obj.optString("id");
                mCourseDetailDataBean.setStrCourseID(strCourseID);

                // 获取名字
                String strCourseName = obj.optString("name");
                mCourseDetailDataBean.setStrCourseName(strCourseName);

                // 获取副标题
                String strCourseSubtitle = obj.optString("subtitle");
                mCourseDetailDataBean.setStrCourseSubtitle(strCourseSubtitle);

                // 获取详情(静态链接)
                String strCourseAbout = obj.optString("about");
                mCourseDetailDataBean.setStrCourseAbout(strCourseAbout);

                // 获取缩略图
                String strCourseThumbnail = obj.optString("thumbnail");
                mCourseDetailDataBean.setStrCourseThumbnail(strCourseThumbnail);

                // 获取老师数据对象
                JSONArray teachersArray = obj.optJSONArray("staff");

                // Teacher text is stored per course, so each bean's teacher list can be rebuilt on
                // its own through parserCourseTeacherJson(String).
                ArrayList<TeacherBean> teacherList = parserCourseTeacherJson(teachersArray);
                mCourseDetailDataBean.setStrTeachersJson(teachersArray.toString());
                mCourseDetailDataBean.setTeacherList(teacherList);

                dataBeanList.add(mCourseDetailDataBean);
            }

        }
        parserDataCallBack.getSuccData(dataBeanList, strUrl);
    }

    /**
     * Rebuilds recommendations from text such as the one stored by setStrRecommendCoursesJson.
     * Null or empty text throws NullPointerException, "[]" returns an empty list, and any text
     * that is not a JSON array throws JSONException.
     */
    public ArrayList<RecommendCourseBean> parserRecommendCourseJson(String json)
            throws JSONException {
        if (TextUtils.isEmpty(json)) {
            throw new NullPointerException("json is null");
        }
        JSONArray recommendCoursesArray = new JSONArray(json);

        return parserRecommendCourseJson(recommendCoursesArray);
    }

    /**
     * Recommendation beans keep only the parsed teacher list, not its JSON text, unlike the course
     * detail bean.
     */
    private ArrayList<RecommendCourseBean> parserRecommendCourseJson(JSONArray recommendCoursesArray) {
        ArrayList<RecommendCourseBean> recommendCourseList = new ArrayList<RecommendCourseBean>();
        // Both branches return the same list, so an empty input array yields an empty list.
        if (recommendCoursesArray.length() != 0) {

            for (int k = 0; k < recommendCoursesArray.length(); k++) {
                RecommendCourseBean mRecommendCourseBean = new RecommendCourseBean();

                JSONObject recommendObj = recommendCoursesArray.optJSONObject(k);

                // 获取id
                String strRecommendCourseID = recommendObj.optString("id");
                mRecommendCourseBean.setStrCourseID(strRecommendCourseID);

                // 获取名字
                String strRecommendCourseName = recommendObj.optString("name");
                mRecommendCourseBean.setStrCourseName(strRecommendCourseName);

                // 获取副标题
                String strRecommendCourseSubtitle = recommendObj.optString("subtitle");
                mRecommendCourseBean.setStrCourseSubtitle(strRecommendCourseSubtitle);

                // 获取详情(静态链接)
                String strRecommendCourseAbout = recommendObj.optString("about");
                mRecommendCourseBean.setStrCourseAbout(strRecommendCourseAbout);

                // 获取缩略图
                String strRecommendCourseThumbnail = recommendObj.optString("thumbnail");
                mRecommendCourseBean.setStrCourseThumbnail(strRecommendCourseThumbnail);

                // 获取老师数据对象
                JSONArray teachersArray = recommendObj.optJSONArray("staff");

                ArrayList<TeacherBean> teacherList = parserCourseTeacherJson(teachersArray);
                mRecommendCourseBean.setTeacherList(teacherList);

                recommendCourseList.add(mRecommendCourseBean);
            }

        }

        else {
            return recommendCourseList;
        }
        return recommendCourseList;
    }

    /**
     * Rebuilds teachers from text such as the one stored by setStrTeachersJson. An empty or null
     * string throws NullPointerException instead of meaning no teachers, while "[]" gives an empty
     * list.
     */
    public ArrayList<TeacherBean> parserCourseTeacherJson(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            throw new NullPointerException("json is null");
        }
        JSONArray teachersArray = new JSONArray(json);
        return parserCourseTeacherJson(teachersArray);
    }

    /**
     * teachersArray must be non-null, because the length call below throws NullPointerException on
     * null; each element must also be an object for the optString calls.
     */
    private ArrayList<TeacherBean> parserCourseTeacherJson(JSONArray teachersArray) {
        ArrayList<TeacherBean> teacherList = new ArrayList<TeacherBean>();

        if (teachersArray.length() == 0) {
            return teacherList;
        }
        for (int i = 0; i < teachersArray.length(); i++) {
            JSONObject teacherObj = teachersArray.optJSONObject(i);
            TeacherBean mTeacherBean = new TeacherBean();

            // 老师id
            String strTeacherID = teacherObj.optString("id");
            mTeacherBean.setStrTeacherID(strTeacherID);

            // 老师名字
            String strTeacherName = teacherObj.optString("name");
            mTeacherBean.setStrTeacherName(strTeacherName);

            // 老师公司
            String strCompany = teacherObj.optString("company");
            mTeacherBean.setStrCompany(strCompany);

            // 老师部门
            String strDepartment = teacherObj.optString("department");
            mTeacherBean.setStrDepartment(strDepartment);

            // 老师职位
            String strPosition = teacherObj.optString("position");
            mTeacherBean.setStrPosition(strPosition);

            // 老师头像地址链接
            String strAvatar = teacherObj.optString("avatar");
            mTeacherBean.setStrAvatar(strAvatar);

            // 老师简介
            String strAbout = teacherObj.optString("about");
            mTeacherBean.setStrAbout(strAbout);

            // 老师角色
            String strRole = teacherObj.optString("role");
            mTeacherBean.setStrRole(strRole);
            // Teachers are added in response order.
            teacherList.add(mTeacherBean);
        }
        return teacherList;
    }

    /**
     * 12、通过course_id获取课程信息 解析
     * 
     * @throws ParserException
     * @throws JSONException
     */
    public void parserCourseChapterListData(String strJson,
            AbsGetCourseChapterListData parserDataCallBack, String strUrl) throws ParserException,
            JSONException {
        // Unlike most parsers here, an empty chapters array is an error: ParserException is thrown
        // and the callback is not called. A missing or non-array chapters key throws JSONException
        // from getJSONArray first.
        CourseChapterListBean mCourseChapterListBean = new CourseChapterListBean();

        JSONArray jsonArray = new JSONObject(strJson).getJSONArray("chapters");

        if (jsonArray.length() == 0) {
            throw new ParserException();
        }

        // The raw text is kept so parserCourseChapterList(String) can rebuild the chapter list
        // later.
        String strChapterJson = jsonArray.toString();
        mCourseChapterListBean.setStrChapterJson(strChapterJson);

        // A chapter without a sequentials array makes the helper throw JSONException, so no
        // partial chapter list reaches the callback.
        ArrayList<CourseChapterBean> arraylist = parserCourseChapterList(jsonArray);

        mCourseChapterListBean.setChapterList(arraylist);

        parserDataCallBack.getSuccData(mCourseChapterListBean, strUrl);

    }
    /**
     * 13、获取所有智慧列表
     * 
     * @throws ParserException
     * @throws JSONException
     */
    public void parserWisdomData(String strJson,
            AbsGetWisdomData parserDataCallBack, String strUrl) throws ParserException,
            JSONException {
        // wisdoms must be present and non-empty: a missing key throws JSONException, and an empty
        // array throws ParserException below.
        ArrayList<String> wisdomList = new ArrayList<String>();
        JSONArray jsonArray = new JSONObject(strJson).getJSONArray("wisdoms");
        if (jsonArray.length() == 0) {
            throw new ParserException();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element must be an object; only its content string is kept, and a missing
            // content becomes an empty string.
            String strWisdom = jsonArray.optJSONObject(i).optString("content");
            wisdomList.add(strWisdom);
        }
        parserDataCallBack.getSuccData(wisdomList, strUrl);

    }

    /**
     * Rebuilds chapters from text such as the one stored by setStrChapterJson. Unlike
     * parserCourseChapterListData, "[]" returns an empty list here instead of throwing; null or
     * empty text throws NullPointerException.
     */
    public ArrayList<CourseChapterBean> parserCourseChapterList(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            throw new NullPointerException("json is null");
        }
        JSONArray jsonArray = new JSONArray(json);
        return parserCourseChapterList(jsonArray);
    }

    private ArrayList<CourseChapterBean> parserCourseChapterList(JSONArray jsonArray)
            throws JSONException {

        ArrayList<CourseChapterBean> chapterList = new ArrayList<CourseChapterBean>();

        // There is no empty check: a zero-length array skips the loop and returns an empty list.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.optJSONObject(i);
            CourseChapterBean mCourseChapterBean = new CourseChapterBean();

            // 获取chapter_id
            String strChapterID = obj.optString("id");
            mCourseChapterBean.setStrChapterID(strChapterID);

            // 获取chapter名字
            String strDisplayName = obj.optString("display_name");
            mCourseChapterBean.setStrDisplayName(strDisplayName);

            // 获取sequentials列表数据
            ArrayList<SequentialsBean> sequentialsList = new ArrayList<SequentialsBean>();

            // Uses getJSONArray rather than optJSONArray: a chapter without sequentials throws
            // JSONException and aborts the whole list, while an empty sequentials array gives that
            // chapter an empty list.
            JSONArray sequentialsJsonArray = obj.getJSONArray("sequentials");

            if (sequentialsJsonArray.length() > 0) {
                for (int k = 0; k < sequentialsJsonArray.length(); k++) {
                    SequentialsBean mSequentialsBean = new SequentialsBean();

                    JSONObject sequentialsObj = sequentialsJsonArray.optJSONObject(k);

                    // 获取sequentials_id
                    String strSequentialID = sequentialsObj.optString("id");
                    mSequentialsBean.setStrSequentialID(strSequentialID);

                    // 获取sequentials名字
                    String strSequentialName = sequentialsObj.optString("display_name");
                    mSequentialsBean.setStrDisplayName(strSequentialName);

                    sequentialsList.add(mSequentialsBean);
                }

            }
            mCourseChapterBean.setSequentialsList(sequentialsList);

            chapterList.add(mCourseChapterBean);
        }
        return chapterList;
    }

    /**
     * 14、获取引导页，欢迎页，广告页等数据
     * 
     * @throws ParserException
     * @throws JSONException
     */
    public ArrayList<BannerListDataBean> parserGetBannersData(String strJson)
            throws ParserException, JSONException {
        // Overload with no callback that only parses and returns the list; the "" URL is never
        // used, because the null callback is skipped.
        return parserGetBannersData(strJson, null, "");
    }

    /**
     * 14、获取引导页，欢迎页，广告页等数据
     * 
     * @param strJson
     * @param parserDataCallBack
     * @param strUrl
     * @return
     * @throws ParserException
     * @throws JSONException
     */
    public ArrayList<BannerListDataBean> parserGetBannersData(String strJson,
            AbsGetBannerListData parserDataCallBack, String strUrl) throws ParserException,
            JSONException {
        // The return value and the callback differ on empty input. An empty banners array returns
        // null and skips the callback; a non-empty one calls the callback if one is given and
        // returns the same list. A missing banners key throws JSONException.
        ArrayList<BannerListDataBean> arrayList = new ArrayList<BannerListDataBean>();
        JSONArray jsonArray = new JSONObject(strJson).getJSONArray("banners");

        if (jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);

                BannerListDataBean mGetBannerListDataBean = new BannerListDataBean();

                // 获取图片名称
                String strName = obj.optString("name");
                mGetBannerListDataBean.setStrName(strName);

                // 获取简介
                String strIntroduction = obj.optString("introduction");
                mGetBannerListDataBean.setStrIntroduction(strIntroduction);

                // 获取图片链接
                String strImgUrl = obj.optString("image");
                mGetBannerListDataBean.setStrImgUrl(strImgUrl);

                // 获取链接类型
                String strType = obj.optString("type");
                mGetBannerListDataBean.setStrType(strType);

                // 获取链接地址
                String strLocation = obj.optString("location");
                mGetBannerListDataBean.setStrLocation(strLocation);

                // 获取消息
                String strMessage = obj.optString("message");
                mGetBannerListDataBean.setStrMessage(strMessage);

                // 添加数据到array列表
                arrayList.add(mGetBannerListDataBean);
            }
            // This null check lets the one-argument overload reuse this method without a callback.
            if (parserDataCallBack != null) {
                parserDataCallBack.getSuccData(arrayList, strUrl);
            }
        } else {
            // Callers detect "no banners" by checking for null, not for an empty list.
            return null;
        }

        return arrayList;
    }

    /**
     * 15、获取视频播放路径 解析
     * 
     * @throws ParserException
     * @throws JSONException
     */
    public void parserVideoUrl(String strJson, AbsGetVideoUrlData parserDataCallBack, String strUrl)
            throws ParserException, JSONException {
        ArrayList<String> videoUrlList = new ArrayList<String>();

        // sources must be a present array, or getJSONArray throws JSONException.
        JSONArray jsonArray = new JSONObject(strJson).getJSONArray("sources");

        // With no sources, getSuccData gets an empty list.
        if (jsonArray.length() != 0) {

            for (int i = 0; i < jsonArray.length(); i++) {
                // Elements are read with optString and kept as text, so a number element such as 3
                // becomes "3".
                String strVideoUrl = jsonArray.optString(i);
                videoUrlList.add(strVideoUrl);
            }
        }
        parserDataCallBack.getSuccData(videoUrlList, strUrl);
    }

    /**
     * 解析数据返回错误码错误信息赋值
     * 
     * @param mBaseParserDataInterf 解析数据接口
     * @throws JSONException
     * @throws ParserException
     */
    public void parserErrData(String strJson, String strUrl,
            BaseParserDataInterf mBaseParserDataInterf) throws JSONException, ParserException {
        // Malformed strJson throws JSONException, and getErrData is not called.
        JSONObject mJSONObject = new JSONObject(strJson);

        // 解析错误码
        int errCode = mJSONObject.optInt("error_code");

        // 解析错误信息
        String errMsg = mJSONObject.optString("error");

        // A body without error_code or error still reaches getErrData, with 0 and an empty string.
        // For example, {"error":"bad"} gives getErrData(0, "bad", strUrl).
        mBaseParserDataInterf.getErrData(errCode, errMsg, strUrl);

    }

    /**
     * Returns 0 both when error_code is missing and when errorJson is not valid JSON, since the
     * JSONException is swallowed, so 0 cannot tell the two apart. For example, {"error_code":"15"}
     * returns 15 and the text oops returns 0.
     */
    public int getErrCode(String errorJson) {
        int errorCode = 0;
        try {
            errorCode = new JSONObject(errorJson).optInt("error_code");
        } catch (JSONException e) {

        }
        return errorCode;

    }
}
