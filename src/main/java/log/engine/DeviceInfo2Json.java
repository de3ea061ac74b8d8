/*
 * Builds the device JSON for upload from a fixed set of keys: the install UUID, brand, model, MAC,
 * OS name and OS version. JsonUtils turns the map into text.
 */
package log.engine;

import android.os.Build;

import java.util.HashMap;

import org.json.JSONException;

import xtcore.utils.JsonUtils;
import xtcore.utils.SystemUtils;

/**
 * 设备信息转json, 上传设备信息时使用
 */
public class DeviceInfo2Json {

    /** 同一台设备每次得到相同的json, UpLoadLog 据此判断是否需要重新上传 */
    public static String getDeviceJson() throws JSONException {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The UUID is read from ConfigBean, so ConfigBean.init has to run first for this value to
        // be set.
        map.put("uuid", ConfigBean.getInstance().getStrUUID());
        map.put("brand", SystemUtils.getBrand());
        map.put("model", SystemUtils.getDeviceModel());
        map.put("mac", SystemUtils.getMacAddress());
        map.put("os", "android");
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        return JsonUtils.fromHashMap(map);
    }
}
