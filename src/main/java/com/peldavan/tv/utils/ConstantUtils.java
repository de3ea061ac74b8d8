/*
 * Holds string keys and integer codes that other classes share, so the two sides of a preference,
 * intent or message exchange use identical text. The strings fall into groups: SharedPreferences
 * file names and keys, intent extra names, and message names for download and course events. The
 * integers are small codes for list types, storage targets and auth flows. Most fields are final,
 * but status, SCREEN_HEIGHT and SCREEN_WIDTH are mutable statics that the whole process shares.
 */
package com.peldavan.tv.utils;

/**
 * ConstantUtils  
 * 常量类
 * 
 */
public class ConstantUtils {
	
	public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    /***SharedPreferences key***/
    /** 文件名 */
    public static  final String SP_DEFAULT = "preference";
    public static final String SP_SETTINGS = "settings";
    public static final String SP_TMP = "log_tmp";
    public static final String SP_DOWNLOCATION = "current_location";
    /** 屏幕宽 */
    public static final String KEY_IS_FIRST_VISITE = "is_first_visit";
    /**
     * Preferences are looked up by exact string, so renaming any SP_ or KEY_ value orphans data
     * already saved under the old text.
     */
    public static final String KEY_SCREEN_WIDTH  = "screen_width";
    public static final String KEY_SCREEN_HEIGHT = "screen_height";
    /**自动更新*/
    public static final String KEY_UPDATE = "update_2.0";
    /**登陆*/
    public static final String KEY_IS_LOGIN = "is_login";
    /**开机图*/
    public static final String KEY_BOOT_TIME = "boot_time";
    public static final String KEY_BOOT_IMAGE = "boot_image";
    public static final String KEY_LAST_BOOT = "last_boot";
    public static final String KEY_NEWVERSION_BOOT = "new_version_boot";
    public static final String KEY_DOWNLOCATION = "current_location";

    /**内容页Intent参数*/
    public static final String INTENT_COURSE_LIST_TO_DETAIL = "toCourseDetail";
    /**
     * Intent extras match on the exact key text, so sender and receiver must both use these
     * constants.
     */
    public static final String INTENT_CATEGORY_NAME = "categoryName";
    public static final String INTENT_CATEGORY_ID = "categoryID";
    public static final String INTENT_CATEGORY_BEAN = "categoryBean";
    public static final String INTENT_KP_FRAGMENT_ID = "kpFragmentID";
    public static final String INTENT_KP_TITLE = "kpTite";
    public static final String INTENT_KP_MORE_TAG_LIST = "kpMoreTagList";
    public static final String INTENT_PROMO_URL = "strUrl";//网页机构活动存储url
    public static final String INTENT_BANNER_TO_COURSE_LIST = "bannerToCourseList";
    public static final String INTENT_FROM_FRAGMENT = "from_fragment";
    //首页到课程列表存储的参数类型
    public static final int TYPE_FIELD = 0;//领域
    /**
     * TYPE_FIELD is 0 and TYPE_CATEGORY is 1; a further list type needs its own distinct value so
     * readers can tell them apart.
     */
    public static final int TYPE_CATEGORY = 1;//机构

	public static final String DOWN_ALL_FINISH = "video_all_complete";
	
	/**下载模式*/
	public static int status = 0;//默认省流量
	/**
	 * PATH_VIDEO_MEMORY is 0 and PATH_VIDEO_SD is 1. Unlike these finals, status just above is a
	 * mutable static starting at 0, and any class can change it.
	 */
	public static final int PATH_VIDEO_MEMORY = 0;//内存
	public static final int PATH_VIDEO_SD = 1;//sd卡
	
	public static final String TOAST_THREAD="toast_thread";
	
	public static final String DOWN_B="video_download";
	public static final String DOWN_PROGRESS="video_progress";
	public static final String COURSE_B="courselist_broadcast";
	public static final String DOWN_CANCEL="video_cancel_download";
	public static final String DOWN_DELETE="video_delete";
	public static final String DOWN_START="video_start_download";
	public static final String DOWN_UPDATE="video_update";
	public static final String COURSE_UPDATE="courselist_update";
	//Check broadcast Key
	public static final String ONLINE_EXPIRE="expires";
	public static final int SMS_HANDLER_CODE = 15;

	//认证模块
	public static final int AUTH_MOBILE_REGISTER = 1;
	public static final int AUTH_MOBILE_FIND_BACK = 2;
	public static final int AUTH_MOBILE_BOUND = 3;

	//学堂在线服务条约
	public static final String XUETANG_SERVICE = "同意<font color=\"blue\">“学堂在线服务条约”</font>";

	public static final int DISCOVER_FRAGMENT = 10;
	public static final int ACADEMY_FRAGMENT = 20;

    //PPT显示屏高宽
    public static int SCREEN_HEIGHT = -1;
    /**
     * Both screen fields start at -1, which no real dimension can be, so a reader can tell they
     * have not been set yet.
     */
    public static int SCREEN_WIDTH = -1;


}
