/*
 * Holds the logging identity in one eagerly created singleton. init keeps the context, loads or
 * first creates and stores an install UUID, reloads the saved user id, and starts a new session
 * id. Getters return null before init. setStrUID writes through the context that init kept, so it
 * belongs after init.
 */
package log.engine;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import xtcore.utils.PreferenceUtils;

/**
 * 日志全局配置: 应用Context, 安装时生成的UUID, 登录用户ID, 本次启动的session
 */
public class ConfigBean {
    private static final String PREF_UUID = "config_uuid";
    private static final String PREF_UID = "config_uid";

    private static final ConfigBean instance = new ConfigBean();

    private Context mContext;
    private String strUUID;
    private String strUID;
    private String strSession;

    private ConfigBean() {
    }

    public static ConfigBean getInstance() {
        return instance;
    }

    /** 由 XTCoreConfig.initConfig 在启动时调用: UUID 首次生成后存入 preferences, uid 读回上次保存的值 */
    void init(Context context) {
        mContext = context;
        strUUID = PreferenceUtils.getPrefString(context, PREF_UUID, "");
        if (TextUtils.isEmpty(strUUID)) {
            // A UUID is created only while the stored value is empty, so it stays the same across
            // launches until the preferences are cleared.
            strUUID = UUID.randomUUID().toString();
            PreferenceUtils.setPrefString(context, PREF_UUID, strUUID);
        }
        strUID = PreferenceUtils.getPrefString(context, PREF_UID, "");
        // The session id is never stored, so every init call gives a new one.
        strSession = UUID.randomUUID().toString();
    }

    public Context getContext() {
        return mContext;
    }

    public String getStrUUID() {
        return strUUID;
    }

    public String getStrUID() {
        return strUID;
    }

    /** 保存登录用户ID, 下次启动仍可读到 */
    public void setStrUID(String strUID) {
        this.strUID = strUID;
        PreferenceUtils.setPrefString(mContext, PREF_UID, strUID);
    }

    public String getStrSession() {
        return strSession;
    }
}
