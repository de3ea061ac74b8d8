/*
 * Runs once at app start, passing the application context to ConfigBean.init, and separately holds
 * an event tag.
 */
package log.engine;

import android.app.Application;

/**
 * 日志模块初始化
 */
public class XTCoreConfig {
    /** 事件标记(渠道号 + "_TV_qr2app") */
    private static String strEvent;

    /** 应用启动时调用, 初始化 ConfigBean */
    public static void initConfig(Application application) {
        ConfigBean.getInstance().init(application.getApplicationContext());
    }

    public static void setEvent(String event) {
        strEvent = event;
    }
}
