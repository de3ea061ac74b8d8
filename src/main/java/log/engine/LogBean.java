/*
 * Holds one analytics event as string fields and batches events for upload. Callers fill a LogBean
 * through its setters and pass it to the static save, which turns the event into one JSON line via
 * LogBean2Json, raises the stored sequence number and appends the line to a shared static buffer
 * guarded by the class lock. Once the count passes 10, the buffer is sent, first uploading the
 * UUID through UpLoadLog if that has not yet succeeded. The UUID, UID and session getters fall
 * back to the ConfigBean singleton's values when the event's own field is empty.
 */
package log.engine;

import android.text.TextUtils;

import java.io.Serializable;

import log.engine.interf.UploadCallBackInterf;

import org.json.JSONException;

import xtcore.utils.LogUtils;
import xtcore.utils.PreferenceUtils;

/**
 * @Title: LogBean.java
 * @Package log.engine
 * @Description: 日志模型类
 */
public class LogBean implements Serializable {

    /**
     * Fixed, so a serialized event can still be read back after the class changes, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -898936497198541946L;

    private String strUUID;// 应用安装时获得的唯一标识符

    private String strUID;// 登录用户id

    private String strSession;// 登录信息的标识号

    private String pageID;// 事件发生属于哪个面板

    private String strSeqNum;// 统计发送的数据

    private String strEventType;// 事件的类型-区分

    private String strElementID;// 如果是从一个页面进入别的页面，结果该字段为第一个元素

    private String strBlockID;// 如果是从一个页面进入别的页面，结果该字段为第一个block

    private String strUrl;// 深度链接，H5为网址

    private String strTimeZone;// 获取事件发生的时区

    private String strTimeStamp;// 获取本地时间

    private String strHasNetWork;// 事件发生时，设备是否联网

    private String strNetWorkStatus;// 事件发生时的联网网络

    private String strIP;// 获取终端的IP

    private String strOrientation;// 屏幕展示方式,横屏,竖屏

    private String strPointX;// 触摸X坐标

    private String strPointY;// 触摸Y坐标

    private String strFrom;// 在那个点停留,从那个点进入新的页面

    private String strTo;// 从该点进入哪个页面

    private String strStartPos;// 播放开始时间

    private String strEndPos;// 播放结束时间

    private String strVideoLen;// 影片长度

    private String strCurrentSubTitleType;// 当前选中的字幕类型

    private String strAllSubTitleType;// 所有字幕类型

    private String strDefinition;// 清晰度

    private String strSpeed;// 播放速度

    private String strStartVid;// 播放开始ID

    private String strEndVid;// 播放结束ID

    private String strItemPos;// 对阅读位置（itemPos）

    private String strOffset;// 对应APIOffset分页参数

    private String strLimit;// 对应APILimit分页参数

    private String strErrCode;// 下载错误码

    private String strErrMsg;// 下载错误信息

    /**
     * The four banner fields go into the "banners" group of the event JSON, and the position is
     * written under the key itemPos, apart from the list group's itemPos that comes from
     * strItemPos.
     */
    private String strBannerPos;

    private String strBannerType;

    private String strBannerResource;

    private String strBannerUrl;

    public String getStrUUID() {
        // TextUtils.isEmpty treats null and "" alike, so an unset or blank UUID is replaced by the
        // ConfigBean one; a value set here overrides it for this event only.
        return TextUtils.isEmpty(strUUID) ? ConfigBean.getInstance().getStrUUID() : strUUID;
    }

    /**
     * Package-private, like setStrSession, so only classes in log.engine can override the identity
     * taken from ConfigBean.
     */
    void setStrUUID(String strUUID) {
        this.strUUID = strUUID;
    }

    public String getStrUID() {
        // Same fallback as the UUID: an empty UID means the user held by ConfigBean.
        return TextUtils.isEmpty(strUID) ? ConfigBean.getInstance().getStrUID() : strUID;
    }

    public void setStrUID(String strUID) {
        this.strUID = strUID;
    }

    public String getStrSession() {
        // An empty session falls back to the ConfigBean session in the same way.
        return TextUtils.isEmpty(strSession) ? ConfigBean.getInstance().getStrSession() : strSession;
    }

    void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    /**
     * Getters without a fallback are package-private and are read by LogBean2Json, where a null or
     * empty value leaves that key out of the JSON.
     */
    String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    String getStrSeqNum() {
        return strSeqNum;
    }

    public void setStrSeqNum(String strSeqNum) {
        this.strSeqNum = strSeqNum;
    }

    String getStrEventType() {
        return strEventType;
    }

    public void setStrEventType(String strEventType) {
        this.strEventType = strEventType;
    }

    String getStrElementID() {
        return strElementID;
    }

    public void setStrElementID(String strElementID) {
        this.strElementID = strElementID;
    }

    String getStrBlockID() {
        return strBlockID;
    }

    public void setStrBlockID(String strBlockID) {
        this.strBlockID = strBlockID;
    }

    String getStrUrl() {
        return strUrl;
    }

    public void setStrUrl(String strUrl) {
        this.strUrl = strUrl;
    }

    String getStrTimeZone() {
        return strTimeZone;
    }

    public void setStrTimeZone(String strTimeZone) {
        this.strTimeZone = strTimeZone;
    }

    String getStrTimeStamp() {
        return strTimeStamp;
    }

    public void setStrTimeStamp(String strTimeStamp) {
        this.strTimeStamp = strTimeStamp;
    }

    String getStrHasNetWork() {
        return strHasNetWork;
    }

    public void setStrHasNetWork(String strHasNetWork) {
        this.strHasNetWork = strHasNetWork;
    }

    String getStrNetWorkStatus() {
        return strNetWorkStatus;
    }

    public void setStrNetWorkStatus(String strNetWorkStatus) {
        this.strNetWorkStatus = strNetWorkStatus;
    }

    String getStrIP() {
        return strIP;
    }

    public void setStrIP(String strIP) {
        this.strIP = strIP;
    }

    String getStrOrientation() {
        return strOrientation;
    }

    public void setStrOrientation(String strOrientation) {
        this.strOrientation = strOrientation;
    }

    String getStrPointX() {
        return strPointX;
    }

    public void setStrPointX(String strPointX) {
        this.strPointX = strPointX;
    }

    String getStrPointY() {
        return strPointY;
    }

    public void setStrPointY(String strPointY) {
        this.strPointY = strPointY;
    }

    String getStrFrom() {
        return strFrom;
    }

    public void setStrFrom(String strFrom) {
        this.strFrom = strFrom;
    }

    String getStrTo() {
        return strTo;
    }

    public void setStrTo(String strTo) {
        this.strTo = strTo;
    }

    String getStrStartPos() {
        return strStartPos;
    }

    public void setStrStartPos(String strStartPos) {
        this.strStartPos = strStartPos;
    }

    String getStrEndPos() {
        return strEndPos;
    }

    public void setStrEndPos(String strEndPos) {
        this.strEndPos = strEndPos;
    }

    String getStrVideoLen() {
        return strVideoLen;
    }

    public void setStrVideoLen(String strVideoLen) {
        this.strVideoLen = strVideoLen;
    }

    String getStrCurrentSubTitleType() {
        return strCurrentSubTitleType;
    }

    public void setStrCurrentSubTitleType(String strCurrentSubTitleType) {
        this.strCurrentSubTitleType = strCurrentSubTitleType;
    }

    String getStrAllSubTitleType() {
        return strAllSubTitleType;
    }

    public void setStrAllSubTitleType(String strAllSubTitleType) {
        this.strAllSubTitleType = strAllSubTitleType;
    }

    String getStrDefinition() {
        return strDefinition;
    }

    public void setStrDefinition(String strDefinition) {
        this.strDefinition = strDefinition;
    }

    String getStrStartVid() {
        return strStartVid;
    }

    public void setStrStartVid(String strStartVid) {
        this.strStartVid = strStartVid;
    }

    String getStrEndVid() {
        return strEndVid;
    }

    public void setStrEndVid(String strEndVid) {
        this.strEndVid = strEndVid;
    }

    String getStrSpeed() {
        return strSpeed;
    }

    public void setStrSpeed(String strSpeed) {
        this.strSpeed = strSpeed;
    }

    String getStrItemPos() {
        return strItemPos;
    }

    public void setStrItemPos(String strItemPos) {
        this.strItemPos = strItemPos;
    }

    String getStrOffset() {
        return strOffset;
    }

    public void setStrOffset(String strOffset) {
        this.strOffset = strOffset;
    }

    String getStrLimit() {
        return strLimit;
    }

    public void setStrLimit(String strLimit) {
        this.strLimit = strLimit;
    }

    String getStrErrCode() {
        return strErrCode;
    }

    public void setStrErrCode(String strErrCode) {
        this.strErrCode = strErrCode;
    }

    String getStrErrMsg() {
        return strErrMsg;
    }

    public void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    String getStrBannerPos() {
        return strBannerPos;
    }

    public void setStrBannerPos(String strBannerPos) {
        this.strBannerPos = strBannerPos;
    }

    String getStrBannerType() {
        return strBannerType;
    }

    public void setStrBannerType(String strBannerType) {
        this.strBannerType = strBannerType;
    }

    String getStrBannerResource() {
        return strBannerResource;
    }

    public void setStrBannerResource(String strBannerResource) {
        this.strBannerResource = strBannerResource;
    }

    String getStrBannerUrl() {
        return strBannerUrl;
    }

    public void setStrBannerUrl(String strBannerUrl) {
        this.strBannerUrl = strBannerUrl;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so UUID, UID and session show as null here even when the getters
        // would return the ConfigBean values.
        return "LogBean [strUUID=" + strUUID + ", strUID=" + strUID
                + ", strSession=" + strSession + ", pageID=" + pageID
                + ", strSeqNum=" + strSeqNum + ", strEventType=" + strEventType
                + ", strElementID=" + strElementID + ", strBlockID="
                + strBlockID + ", strUrl=" + strUrl + ", strTimeZone="
                + strTimeZone + ", strTimeStamp=" + strTimeStamp
                + ", strHasNetWork=" + strHasNetWork + ", strNetWorkStatus="
                + strNetWorkStatus + ", strIP=" + strIP + ", strOrientation="
                + strOrientation + ", strPointX=" + strPointX + ", strPointY="
                + strPointY + ", strFrom=" + strFrom + ", strTo=" + strTo
                + ", strStartPos=" + strStartPos + ", strEndPos=" + strEndPos
                + ", strVideoLen=" + strVideoLen + ", strCurrentSubTitleType="
                + strCurrentSubTitleType + ", strAllSubTitleType="
                + strAllSubTitleType + ", strDefinition=" + strDefinition
                + ", strSpeed=" + strSpeed + ", strStartVid=" + strStartVid
                + ", strEndVid=" + strEndVid + ", strItemPos=" + strItemPos
                + ", strOffset=" + strOffset + ", strLimit=" + strLimit
                + ", strErrCode=" + strErrCode + ", strErrMsg=" + strErrMsg
                + ", strBannerPos=" + strBannerPos + ", strBannerType="
                + strBannerType + ", strBannerResource=" + strBannerResource
                + ", strBannerUrl=" + strBannerUrl + "]";
    }

    /**
     * Counts events taken in since the last flush or discard, and is read and reset only under the
     * LogBean class lock.
     */
    static int num = 0;
    public volatile static boolean SAVE = false;
    /**
     * Pending batch, holding one JSON object per line with each line ended by a newline.
     */
    private static String strTempJson = "";

    /**
     * Converts one event to a JSON line, appends it to the shared batch, and uploads the batch
     * once more than 10 events have been counted. Events come from the main thread and from
     * request threads, so the batch is only touched under the class lock.
     */
    @SuppressWarnings("static-access")
    public static synchronized void save(LogBean mLogBean) {
        // 累计待上传的事件数
        num = num + 1;
        // num has already been raised, so an event whose conversion throws still counts toward the
        // next flush while adding no line.
        try {
            // 将mLogBean类的所有数据转换为json字符串
            String strJson = LogBean2Json.getEventJson(mLogBean);
            // getEventJson has already read "firstUpload" as the seq, so each event carries the
            // count stored before this call. For the very first event the preference is missing:
            // seq defaults to 1, and the stored value then becomes 2, the next event's seq.
            int seqNum = PreferenceUtils.getPrefInt(ConfigBean.getInstance().getContext(), "firstUpload", 1);
            seqNum = seqNum + 1;
            PreferenceUtils.setPrefInt(ConfigBean.getInstance().getContext(), "firstUpload", seqNum);
            LogUtils.d(strJson);

            // Example: after three events since a reset, the buffer holds three JSON lines and num
            // is 3.
            strTempJson = strTempJson + strJson + "\n";

            // The flush happens on the 11th event after a reset: num goes from 1 to 10 with no
            // upload, and at 11 the test passes and 11 lines are sent.
            if (num > 10) {
                /**
                 * 需求：第一次安装应用 启动时先上传uuid
                 */
                boolean uploadUUIDSucc = PreferenceUtils.getPrefBoolean(ConfigBean.getInstance().getContext(), "uploadUUIDSucc", false);
                // Until the preference shows that the UUID reached the server, the batch is not
                // sent here; it stays in strTempJson and is sent or dropped by the callback, which
                // may run after this method has returned.
                if (!uploadUUIDSucc) {
                    UpLoadLog.uploadUUID(new UploadCallBackInterf() {
                        @Override
                        public void succ() {
                            // uuid上传成功后 上传页面链接地址
                            // The batch is taken and cleared before the upload, so events saved
                            // while it is on its way start the next batch.
                            String strJson;
                            // The callback runs outside save, so it takes the same class lock that
                            // save holds before it touches the shared buffer.
                            synchronized (LogBean.class) {
                                strJson = strTempJson;
                                strTempJson = "";
                                num = 0;
                            }
                            // Called outside the lock, so save can keep running on other threads
                            // while this upload is in progress.
                            UpLoadLog.syncUploadJsonLog(strJson, null);
                        }

                        @Override
                        public void failure() {
                            // uuid上传失败后 清空保存的json，防止新产生的json不断追加到旧json后面
                            synchronized (LogBean.class) {
                                // The batch is discarded, not retried, and num is reset, so the
                                // next flush again waits for 11 new events.
                                strTempJson = "";
                                num = 0;
                            }
                        }
                    });
                }// 第一次启动后一些列的页面链接地址上传
                else {
                    // This branch already runs under the lock held by save, so the buffer is
                    // handed off and cleared with no extra synchronized block.
                    UpLoadLog.asyncUploadJsonLog(strTempJson, null);
                    strTempJson = "";
                    num = 0;
                }

            }
        } catch (JSONException e) {
            // Errors are only logged, so save never throws to its caller, and a failure during
            // conversion leaves no line for this event.
            LogUtils.e(e.getMessage());
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }
}
