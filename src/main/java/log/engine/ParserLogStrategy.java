/*
 * Parses the server's upload-strategy response and, on HTTP 200, stores it in the
 * UploadLogStrategyBean singleton.
 */
package log.engine;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: ParserLogStrategy.java
 * @Package log.engine
 * @Description: 解析日志策略
 */
public class ParserLogStrategy {

  /**
   * @param statusCode
   * @param strJson
   * @Description:解析类型 日志上传的策略
   */
  public void parserLogStrategy(int statusCode, String strJson) throws JSONException {
    // 解析
    JSONObject mJSONObject = new JSONObject(strJson);
    // Any other status leaves the stored strategy unchanged, though malformed JSON has already
    // thrown above.
    if (statusCode == 200) {
      boolean isOnLaunchUpload = mJSONObject.optBoolean("onLaunch");
      boolean isWifiUpload = mJSONObject.optBoolean("openWifi");
      int longSize = mJSONObject.optInt("size");
      String strIntervalTime = mJSONObject.optString("interval");

      // Unlike the opt calls, which default to false, 0 and "", a missing skipPages array throws
      // JSONException, and then nothing is saved.
      JSONArray skipPageArray = mJSONObject.getJSONArray("skipPages");

      ArrayList<String> skipPageList = new ArrayList<String>();
      if (skipPageArray.length() != 0) {
        for (int i = 0; i < skipPageArray.length(); i++) {
          String strPageID = skipPageArray.optString(i);
          skipPageList.add(strPageID);
        }
      }

      // 保存类型 日志上传的策略
      UploadLogStrategyBean.getInstance().setUploadLogStrategyBean(isOnLaunchUpload, isWifiUpload, longSize,
          strIntervalTime, skipPageList);

    }
  }
}
