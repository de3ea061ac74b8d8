package log.engine;

/**
 * Log 追踪全局配置
 * 
 *
 */
public class Config {
    public static final String LOG_TAG = "1.0";
    /** 临时 JSON 数据 **/
    public static String strTempJson = "";
    /** 上传日志压缩文件 **/
    public static final String UPLOAD_ZIP_LOG_URL = "/v2/s_log";
    /** 上传设备信息 **/
    public static final String UPLOAD_LOG_DEVICE_INFO_URL = "/v2/device";
    /**
     * Base address; the upload URL constants above hold only paths, without a host.
     */
    public static final String BASE_URL_API = "http://www.learning.example/api";

    /** The API base address in use: the system property "peldavan.api.base", else BASE_URL_API. */
    public static String getBaseUrlApi() {
        return System.getProperty("peldavan.api.base", BASE_URL_API);
    }
}
