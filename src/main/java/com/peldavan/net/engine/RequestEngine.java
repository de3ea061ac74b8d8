/*
 * A lazily created singleton whose methods each turn one API call into a URL and pass it, with the
 * caller's header and callback, to HttpNetUtils. Ids that go into a path pass through url(), which
 * percent-encodes them into the %s slots. Paged calls append page() for offset and limit. Reads
 * use GET; only login, registration and enrollment use POST with form values.
 */
package com.peldavan.net.engine;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import log.engine.Config;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;
import netutils.http.HttpNetUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends every API request of the app. Each method builds its URL from Config.getBaseUrlApi() and
 * one of the paths below, sends the given header (may be null) and values, and returns only after
 * the callback has been called (HttpNetUtils blocks), so it must run off the main thread.
 */
public class RequestEngine {

    // BEGIN - 接口路径（都在 Config.getBaseUrlApi() 之下；%s 依次填入转义后的id）
    /** POST 注册：username, password */
    private static final String PATH_REGISTER = "/v2/register";
    /** POST 登录授权：grant_type=password, username, password */
    private static final String PATH_OAUTH = "/v2/oauth2/access_token";
    /** GET banner列表 */
    private static final String PATH_BANNERS = "/v2/banners";
    /** GET 课程分类列表：?offset=&limit= */
    private static final String PATH_CATEGORIES = "/v2/categories";
    /** GET 分类下的课程：?offset=&limit= */
    private static final String PATH_CATEGORY_COURSES = "/v2/categories/%s/courses";
    /** GET 课程详情 */
    private static final String PATH_COURSE_DETAIL = "/v2/courses/%s";
    /** POST 选课（空表单） */
    private static final String PATH_COURSE_ENROLL = "/v2/courses/%s/enrollment";
    /** GET 课程大纲 */
    private static final String PATH_COURSE_CHAPTERS = "/v2/courses/%s/chapters";
    /** GET 大纲中一个sequence的详情 */
    private static final String PATH_SEQUENCE_DETAIL = "/v2/courses/%s/sequentials/%s";
    /** GET 视频播放地址：?quality= */
    private static final String PATH_VIDEO = "/v2/videos/%s";
    /** GET 智慧语录 */
    private static final String PATH_WISDOMS = "/v2/wisdoms";
    /** GET 知识点首页 */
    private static final String PATH_KP_HOME = "/v2/fragments/home";
    /** GET 知识点更多列表：?tag=&offset=&limit= */
    private static final String PATH_KP_LIST = "/v2/fragments";
    /** GET 知识点详情 */
    private static final String PATH_KP_DETAIL = "/v2/fragments/%s";
    /** GET 院校列表 */
    private static final String PATH_PARTNERS = "/v2/partners";
    /** GET 院校下的课程：?offset=&limit= */
    private static final String PATH_PARTNER_COURSES = "/v2/partners/%s/courses";
    // END - 接口路径

    private static RequestEngine mRequestEngine;

    /**
     * Private, so instances can be obtained only through getInstance.
     */
    private RequestEngine() { }

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and each
     * build an instance. The object has no instance fields, so the single instance serves only as
     * a shared handle.
     */
    public static synchronized RequestEngine getInstance() {
        if (mRequestEngine == null) {
            mRequestEngine = new RequestEngine();
        }
        return mRequestEngine;
    }

    /**
     * 1、登录授权
     */
    public void getOauthData(HttpHeader header, String strUserName, String strPassword, NetReqCallBack callBack) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The fixed grant_type "password" asks for a token in exchange for the username and
        // password, as in the OAuth 2 password grant.
        params.add(new BasicNameValuePair("grant_type", "password"));
        params.add(new BasicNameValuePair("username", strUserName));
        params.add(new BasicNameValuePair("password", strPassword));
        // The form values go in the POST body, so unlike the path ids they are not passed through
        // Uri.encode here.
        HttpNetUtils.post(url(PATH_OAUTH), header, params, callBack);
    }

    /**
     * 2、注册
     */
    public void getRegisterData(HttpHeader header, String strUserName, String strPassword, NetReqCallBack callBack) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", strUserName));
        params.add(new BasicNameValuePair("password", strPassword));
        // The same form as login, without grant_type.
        HttpNetUtils.post(url(PATH_REGISTER), header, params, callBack);
    }

    /**
     * 3、课程分类列表
     */
    public void getCategoryList(HttpHeader header, int offset, int limit, NetReqCallBack callBack) {
        // For example, offset 20 and limit 10 give base + "/v2/categories?offset=20&limit=10".
        HttpNetUtils.get(url(PATH_CATEGORIES) + page(offset, limit), header, callBack);
    }

    /**
     * 5、课程详情
     */
    public void getCourseDetail(HttpHeader header, String strCourseID, NetReqCallBack callBack) {
        HttpNetUtils.get(url(PATH_COURSE_DETAIL, strCourseID), header, callBack);
    }

    /**
     * 选课
     */
    public void courseEnroll(HttpHeader header, String strCourseID, NetReqCallBack callBack) {
        // The empty list still makes this a POST with a form of no values; the course id in the
        // path alone names the course to enrol in.
        HttpNetUtils.post(url(PATH_COURSE_ENROLL, strCourseID), header, new ArrayList<NameValuePair>(), callBack);
    }

    /**
     * 12、课程大纲
     */
    public void getCourseChapterList(HttpHeader header, String strCourseID, NetReqCallBack callBack) {
        HttpNetUtils.get(url(PATH_COURSE_CHAPTERS, strCourseID), header, callBack);
    }

    /**
     * 17、课程大纲sequence详情
     */
    public void getSequenceDetail(HttpHeader header, String strCourseID, String strSequenceID, NetReqCallBack callBack) {
        // The two ids fill the two %s slots in order, course first and then sequence, so swapping
        // the arguments would request the wrong resource.
        HttpNetUtils.get(url(PATH_SEQUENCE_DETAIL, strCourseID, strSequenceID), header, callBack);
    }

    /**
     * 10、课程分类下所有课程
     */
    public void getCategoryDetail(HttpHeader header, int offset, int limit, String strCategoryID, NetReqCallBack callBack) {
        // The category id goes into the path and the paging into the query; for example, an id "a
        // b" becomes "a%20b".
        HttpNetUtils.get(url(PATH_CATEGORY_COURSES, strCategoryID) + page(offset, limit), header, callBack);
    }

    /**
     * 14、banner列表
     */
    public void getBannerList(HttpHeader header, NetReqCallBack callBack) {
        HttpNetUtils.get(url(PATH_BANNERS), header, callBack);
    }

    /**
     * 15、视频播放地址
     */
    public void getVideoUrl(HttpHeader header, String strVideoID, int intQuality, NetReqCallBack callBack) {
        // The quality is an int and is appended as it is, with no encoding needed; for example,
        // video id "v1" with quality 2 gives ".../v2/videos/v1?quality=2".
        HttpNetUtils.get(url(PATH_VIDEO, strVideoID) + "?quality=" + intQuality, header, callBack);
    }

    /**
     * 13、智慧语录
     */
    public void getWisdomData(HttpHeader header, NetReqCallBack callBack) {
        HttpNetUtils.get(url(PATH_WISDOMS), header, callBack);
    }

    /**
     * 7、知识点首页
     */
    public void getKPFragment(HttpHeader header, NetReqCallBack callBack) {
        HttpNetUtils.get(url(PATH_KP_HOME), header, callBack);
    }

    /**
     * 9、某个标签下的知识点列表
     */
    public void getKPMoreList(HttpHeader header, int offset, int limit, String strTagID, NetReqCallBack callBack) {
        // Builds its own query because the tag comes before the paging values, so page() cannot be
        // reused here. Only the tag is encoded, since offset and limit are ints.
        HttpNetUtils.get(url(PATH_KP_LIST) + "?tag=" + Uri.encode(strTagID) + "&offset=" + offset + "&limit=" + limit,
                header, callBack);
    }

    /**
     * 6、知识点详情
     */
    public void getKPDetail(HttpHeader header, String strFragmentID, NetReqCallBack callBack) {
        HttpNetUtils.get(url(PATH_KP_DETAIL, strFragmentID), header, callBack);
    }

    /**
     * 8、院校列表
     */
    public void getAcademyFragment(HttpHeader header, NetReqCallBack callBack) {
        HttpNetUtils.get(url(PATH_PARTNERS), header, callBack);
    }

    /**
     * 11、院校下所有课程
     */
    public void getAcademyCourseList(HttpHeader header, int offset, int limit, String strOrg, NetReqCallBack callBack) {
        HttpNetUtils.get(url(PATH_PARTNER_COURSES, strOrg) + page(offset, limit), header, callBack);
    }

    /**
     * The base address plus the path, each id percent-encoded into its %s.
     */
    private static String url(String path, String... ids) {
        // Each id is encoded separately before formatting, so a '/' or '?' inside an id cannot
        // split the path or start a query; for example, "a/b" becomes "a%2Fb".
        Object[] encoded = new Object[ids.length];
        for (int i = 0; i < ids.length; i++) {
            encoded[i] = Uri.encode(ids[i]);
        }
        // Every path begins with '/', so a base URL ending in '/' would produce "//". With no ids
        // the array is empty, and format returns the path unchanged.
        return Config.getBaseUrlApi() + String.format(path, encoded);
    }

    /**
     * The result always starts with '?', so it can only form the whole query; a caller that
     * already has query values builds its own, as getKPMoreList does.
     */
    private static String page(int offset, int limit) {
        return "?offset=" + offset + "&limit=" + limit;
    }
}
