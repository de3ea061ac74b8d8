/*
 * Turns one LogBean into a JSON string for the upload batch. getEventJson builds a HashMap through
 * getLogBeanMap and hands it to JsonUtils.fromHashMap. Top-level keys hold identity, page, event,
 * network and touch data, while the video, list, download and banner fields are grouped into a
 * "datalist" array of {category, data} entries. Every value goes through put, so empty fields
 * never appear as keys, and empty groups and an empty datalist are left out.
 */
package log.engine;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import xtcore.utils.JsonUtils;
import xtcore.utils.PreferenceUtils;

/**
 * @Title: LogBean2Json.java
 * @Package log.engine
 * @Description: 将logbean日志类转为json对象
 */
public class LogBean2Json {

  /**
   * @param mLogBean
   * @return
   * @Description:将LogBean类数据转HashMap
   */
  private static HashMap<String, Object> getLogBeanMap(LogBean mLogBean) {
    HashMap<String, Object> mMap = new HashMap<String, Object>();

    // UID
    String strUID = mLogBean.getStrUID();
    put(mMap, "uid", strUID);

    // UUID
    String strUUID = mLogBean.getStrUUID();
    put(mMap, "uuid", strUUID);

    // session
    String strSession = mLogBean.getStrSession();
    put(mMap, "session", strSession);

    // 日志所属页面ID
    String strPageID = mLogBean.getPageID();
    put(mMap, "page", strPageID);

    // 事件ID
    String strEventID = mLogBean.getStrEventType();
    put(mMap, "event", strEventID);

    // tag
    put(mMap, "tag", Config.LOG_TAG);

    // 应用形成的标识号
    String strSID = PreferenceUtils.getPrefString(ConfigBean.getInstance().getContext(), "exit_sid", "");
    // The sid is made once and stored under exit_sid, so every later event reuses it until that
    // preference is empty again; for example, UUID abc at time 5000 gives abc5000.
    if (TextUtils.isEmpty(strSID)) {
      strSID = ConfigBean.getInstance().getStrUUID() + System.currentTimeMillis();
      PreferenceUtils.setPrefString(ConfigBean.getInstance().getContext(), "exit_sid", strSID);
    }
    put(mMap, "sid", strSID);

    // elementID
    String strElementID = mLogBean.getStrElementID();
    put(mMap, "element", strElementID);

    // blockID
    String strBlockID = mLogBean.getStrBlockID();
    put(mMap, "block", strBlockID);

    // url
    String strUrl = mLogBean.getStrUrl();
    put(mMap, "url", strUrl);

    // 获取时区
    String strTimeZone = mLogBean.getStrTimeZone();
    put(mMap, "timezone", strTimeZone);

    // 获取本地时间
    String strTimeStamp = mLogBean.getStrTimeStamp();
    put(mMap, "timestamp", strTimeStamp);

    // 事件发生时，设备是否联网
    String strHasNetWork = mLogBean.getStrHasNetWork();
    put(mMap, "hasNetwork", strHasNetWork);

    // 网络类型
    String strNetWorkStatus = mLogBean.getStrNetWorkStatus();
    put(mMap, "network", strNetWorkStatus);

    // 获取终端的IP
    String strIP = mLogBean.getStrIP();
    put(mMap, "ip", strIP);

    // 屏幕展示方式,横屏,竖屏
    String strOrientation = mLogBean.getStrOrientation();
    put(mMap, "orientation", strOrientation);

    // 触摸坐标 x,y
    String strPoint = mLogBean.getStrPointX() + "," + mLogBean.getStrPointY();
    if (!TextUtils.isEmpty(mLogBean.getStrPointX()) && !TextUtils.isEmpty(mLogBean.getStrPointY())) {
      put(mMap, "point", strPoint);
    }

    // 从那里进入
    String strFrom = mLogBean.getStrFrom();
    put(mMap, "from", strFrom);

    // 到哪里去
    String strTo = mLogBean.getStrTo();
    put(mMap, "to", strTo);

    // 统计序列号
    int seqNum = PreferenceUtils.getPrefInt(ConfigBean.getInstance().getContext(), "firstUpload", 1);
    put(mMap, "seq", seqNum + "");

    // 按类别分组的数据列表
    ArrayList<HashMap<String, Object>> dataListMap = new ArrayList<HashMap<String, Object>>();

    // 影片信息
    HashMap<String, Object> videoObjectMap = new HashMap<String, Object>();

    HashMap<String, Object> videoDataMap = new HashMap<String, Object>();

    // 影片长度
    String strVideoLen = mLogBean.getStrVideoLen();
    put(videoDataMap, "videoLen", strVideoLen);

    // 字幕类型 ,当前选中的字幕类型
    String strCurrentSubTitleType = mLogBean.getStrCurrentSubTitleType();
    put(videoDataMap, "subtitle", strCurrentSubTitleType);

    // 开始播放时间
    String strStartPos = mLogBean.getStrStartPos();
    put(videoDataMap, "startPos", strStartPos);

    // 开始播放视频ID
    String strStartVid = mLogBean.getStrStartVid();
    put(videoDataMap, "startVid", strStartVid);

    // 结束播放视频ID
    String strEndVid = mLogBean.getStrEndVid();
    put(videoDataMap, "endVid", strEndVid);

    // 结束播放时间
    String strEndPos = mLogBean.getStrEndPos();
    put(videoDataMap, "endPos", strEndPos);

    // 所有的字幕类型
    String strAllSubTitleType = mLogBean.getStrAllSubTitleType();
    put(videoDataMap, "subtitles", strAllSubTitleType);

    // 清晰度
    String strDefinition = mLogBean.getStrDefinition();
    put(videoDataMap, "definition", strDefinition);

    // 播放速度
    String strSpeed = mLogBean.getStrSpeed();
    put(videoDataMap, "speed", strSpeed);


    // A group is added only when its data map received at least one value, because only then do
    // the category and data keys make the outer map non-empty for the next check.
    if (videoDataMap.size() != 0) {
      videoObjectMap.put("category", "video");
      videoObjectMap.put("data", videoDataMap);
    }

    if (videoObjectMap.size() != 0) {
      dataListMap.add(videoObjectMap);
    }

    // 列表信息
    HashMap<String, Object> listObjectMap = new HashMap<String, Object>();

    HashMap<String, Object> listDataMap = new HashMap<String, Object>();

    // offset
    String strOffset = mLogBean.getStrOffset();
    put(listDataMap, "offset", strOffset);

    // limit
    String strLimit = mLogBean.getStrLimit();
    put(listDataMap, "limit", strLimit);

    // itemPos
    String strItemPos = mLogBean.getStrItemPos();
    put(listDataMap, "itemPos", strItemPos);

    // Example: offset 20 and limit 10 with no itemPos give {category: list, data: {offset: 20,
    // limit: 10}}.
    if (listDataMap.size() != 0) {
      listObjectMap.put("category", "list");
      listObjectMap.put("data", listDataMap);
    }

    if (listObjectMap.size() != 0) {
      dataListMap.add(listObjectMap);
    }

    // 下载信息
    HashMap<String, Object> loadObjectMap = new HashMap<String, Object>();

    HashMap<String, Object> loadDataMap = new HashMap<String, Object>();

    // 错误码
    String strErrCode = mLogBean.getStrErrCode();
    put(loadDataMap, "errCode", strErrCode);

    // 错误信息
    String strErrMsg = mLogBean.getStrErrMsg();
    put(loadDataMap, "msg", strErrMsg);

    if (loadDataMap.size() != 0) {
      loadObjectMap.put("category", "download");
      loadObjectMap.put("data", loadDataMap);
    }

    if (loadObjectMap.size() != 0) {
      dataListMap.add(loadObjectMap);
    }

    // 广告信息
    HashMap<String, Object> bannerObjectMap = new HashMap<String, Object>();

    HashMap<String, Object> bannerDataMap = new HashMap<String, Object>();

    // 广告位位置
    String strBannerPos = mLogBean.getStrBannerPos();
    // Stored under itemPos, the same key the list group uses, so the two differ only by their
    // category.
    put(bannerDataMap, "itemPos", strBannerPos);

    // 广告类型
    String strBannerType = mLogBean.getStrBannerType();
    put(bannerDataMap, "type", strBannerType);

    // 广告资源地址
    String strBannerResource = mLogBean.getStrBannerResource();
    put(bannerDataMap, "resource", strBannerResource);

    // 广告跳转地址
    String strBannerUrl = mLogBean.getStrBannerUrl();
    put(bannerDataMap, "url", strBannerUrl);

    if (bannerDataMap.size() != 0) {
      bannerObjectMap.put("category", "banners");
      bannerObjectMap.put("data", bannerDataMap);
    }

    if (bannerObjectMap.size() != 0) {
      dataListMap.add(bannerObjectMap);
    }

    // With no grouped fields at all, the datalist key is absent instead of holding an empty array.
    if (dataListMap.size() != 0) {
      mMap.put("datalist", dataListMap);
    }
    return mMap;
  }

  // 仅放入非空值
  private static void put(Map<String, Object> mMap, String strKey, String strValue) {
    // TextUtils.isEmpty covers both null and "", so neither of them is ever written.
    if (!TextUtils.isEmpty(strValue)) {
      mMap.put(strKey, strValue);
    }
  }

  /**
   * @param mLogBean
   * @return String
   * @throws JSONException
   */
  public static String getEventJson(LogBean mLogBean) throws JSONException {
    // A JSONException from the map conversion propagates to LogBean.save, which catches and logs
    // it.
    HashMap<String, Object> map = getLogBeanMap(mLogBean);
    return JsonUtils.fromHashMap(map);
  }
}
