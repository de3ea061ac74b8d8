/*
 * Static helpers for the player: they resolve a video source to a playable path, cache subtitle
 * files on the SD card, format times and compare sources. Results go back as Handler messages
 * whose what is one of the codes declared here: VIDEOREADY with a VideoBean, VIDEO_SOURCE_FAIL, or
 * for subtitles the caller's success code or CCDOWNLOADFAIL. convertCCID goes through getVideoUrl,
 * which answers at once for http addresses and otherwise waits for the network before calling the
 * external URL service. Failures are also reported to the one static VideoLogInterf, if one was
 * set.
 */
package com.peldavan.mediaplayer;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.peldavan.mediaplayer.bean.VideoBean;
import com.peldavan.mediaplayer.utils.RunningWithNet;
import com.peldavan.mediaplayer.utils.SDUtils;
import com.peldavan.net.abs.AbsGetVideoUrlData;
import com.peldavan.net.factory.ExternalFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.Locale;

import netutils.engine.ThreadPoolHttp;
import netutils.http.HttpHeader;
import netutils.http.RequestCallBack;

import xtcore.utils.SystemUtils;

public class VideoUtils {

	public static final long DOUBLE_TAP_TIMEOUT = 200L; // 双击间的时间间隔
	public static final int MAX_SEEK = 1000; // SeekBar 的最大进度
	public static final String K_QUALITY = "quality";

	/** SDCard缓存跟目录 */
	public static final String TRACE_PATH = "/peldavan/trace";
	/** 播放view隐藏声音协议 */
	public static final int HIDE_VOICE_MESSAGE = 102;
	/** 播放view隐藏方式协议 */
	public static final int HIDE_ALL = 104;
	/** 播放view显示声音协议 */
	public static final int SHOW_VOICE_MESSAGE = 101;
	/** 播放view显示方式协议 */
	public static final int SHOW_ALL = 105;
	/** 播放seekbar进度条变化协议 */
	public static final int PROGRESS_CHANGE = 106;
	/** 视频地址获取成功协议 */
	public static final int VIDEOREADY = 107;
	/** 中文翻译获取成功协议 */
	public static final int ZHCCREADY = 108;
	/** 英文翻译获取成功协议 */
	public static final int ENCCREADY = 109;
	/** 视频切换 锁屏handler */
	public static final int VIDEOCHANGE = 110;
	/** 隐藏播放按钮Handler **/
	public static final int HIDE_MIDDLE = 111;
	/** 跳转播放位置Handler **/
	public static final int SEEK_TO = 112;
	/** 无可播放源Handler **/
	public static final int VIDEO_SOURCE_FAIL = 113;
	/** 中文字幕下载Handler **/
	public static final int ZHCCDOWNLOAD = 114;
	/** 英语字幕下载Handler **/
	public static final int ENCCDONWLOAD = 115;
	/** 错误字幕下载Handler **/
	public static final int CCDOWNLOADFAIL = 118;
	/** 本地字幕准备就绪Handler **/
	public static final int CC_READY = 103;
	/** 本地视频准备就绪Handler **/
	public static final int LOCALVIDEOREADY = 117;
	/** 进度条变化记录点Handler**/
	public static final int VIDEO_SEEK = 119;

	/** 服务器地址 */
	private static final String TRACE_URL = "http://www.learning-platform.example";
	public static final String ERROR_HINT = "<p>&gt;_&lt;加载失败，请<font color=\"purple\"><u>点击重试</u></font></p>";
	private static final String PATH = "http://www.learning-platform.example/api/v2/video/";
	/**
	 * Shared by every call in the class. It stays null until setVideoLogInterf runs, and each
	 * report checks for null, so logging is skipped until then.
	 */
	static VideoLogInterf mVideoLogInterf;

	public static void setVideoLogInterf(VideoLogInterf videoLogInterf) {
		mVideoLogInterf = videoLogInterf;
	}

	/** 时间转换 */
	public static String getFormatTime(long time) {
		// The input is in milliseconds and is cut to whole seconds. For example, 3725000 gives
		// 3725 s, so minite is 62, hour 1 and second 5; minite then becomes 2, giving 01:02:05.
		// 65000 has no hours and gives 01:05.
		time = time / 1000;
		String stringTime = "";
		long minite;
		long hour;
		long second;
		try {
			minite = time / 60;
			hour = minite / 60;
			second = time % 60;
			minite = minite % 60;
			if (hour > 0) {
				stringTime = String.format("%02d:%02d:%02d", hour, minite, second);
			} else {
				stringTime = String.format("%02d:%02d", minite, second);
			}
		} catch (IllegalFormatException e) {
			stringTime = time + "";
		}
		return stringTime;
	}
	
	/**
	 * 转换ID成URL
	 * @param vid 中国大学慕课视频源
	 * @param type 视频清晰度
	 */
	public static void convertCCID(final String vid, final Handler handler, final int type, HttpHeader httpHeader)
	{ 
		getVideoUrl(vid, handler, type, httpHeader);
	}
	
	/**
	 * 通过网络请求获取视频URL
	 *
	 * @param vid
	 * @param handler
	 * @param type
	 * @param httpHeader
     */
	private static void getVideoUrlToNet(final String vid, final Handler handler, final int type, HttpHeader httpHeader) {
		ExternalFactory.getInstance().createGetVideoUrl().getVideoUrl(
				httpHeader, vid, type, new AbsGetVideoUrlData() {
					@Override
					public void getSuccData(ArrayList<String> videoGroup,String strUrl) {
						try {
							// Only the first returned address is used. An empty videoGroup throws
							// here, and the catch turns that, like any other exception in this
							// block, into VIDEO_SOURCE_FAIL.
							String path = videoGroup.get(0);
							Message msg = handler.obtainMessage();
							msg.what = VIDEOREADY;
							VideoBean holder = new VideoBean();
							holder.path = path;
							holder.source = vid;
							// The VideoBean holds the resolved path and the requested vid as
							// source, so the receiver can tell which request the answer belongs
							// to.
							msg.obj = holder;
							handler.sendMessage(msg);
						}catch (Exception e){
							Message msg = handler.obtainMessage();
							msg.what = VIDEO_SOURCE_FAIL;
							if (mVideoLogInterf != null) {
								mVideoLogInterf.videoUtilsSourceFail(strUrl, e.getMessage());
							}
							handler.sendMessage(msg);
						}
					}

					@Override
					public void getParserErrData(int type, String errorCode,String strUrl) {
						// The parser, exception and plain error callbacks are handled alike: each
						// gives a VIDEO_SOURCE_FAIL message plus a log entry with the error code.
						sendErrMsg(handler, errorCode,strUrl);
					}

					@Override
					public void getExceptionData(int type, String errorCode,String strUrl) {
						sendErrMsg(handler, errorCode,strUrl);
					}

					@Override
					public void getErrData(int type, String errorCode,String strUrl) {
						sendErrMsg(handler, errorCode,strUrl);
					}

				});
	}
	
	
	/**
	 * 请求Service返回URL（http地址则直接返回）
	 * @param vid
	 * @param handler
	 * @param type
	 */
	public static void convertCCID(String vid, Handler handler, int type, String locVideoPath, HttpHeader httpHeader)
	{
		getVideoUrl(vid, handler, type, httpHeader);

	}

	private static void getVideoUrl(final String vid, final Handler handler, final int type, HttpHeader httpHeader) {
		// A source that is already an http address needs no lookup. It is posted as VIDEOREADY at
		// once, with both path and source set to vid.
		if (PlayerUtils.isHttpUrl(vid)) {
			String path = vid;
			Message msg = handler.obtainMessage();
			msg.what = VIDEOREADY;
			VideoBean holder = new VideoBean();
			holder.path = path;
			holder.source = vid;
			msg.obj = holder;
			handler.sendMessage(msg);
		} else {
			// Any other source is treated as an ID. The remote lookup runs only from the netOK
			// callback, so the handler gets no message until that callback fires.
			PlayerUtils.isNetForRunning(new RunningWithNet() {
				@Override
				public void netOK() {
					getVideoUrlToNet(vid, handler, type, httpHeader);
				}
			});
		}
	}

	/**
	 * 下载字幕
	 * @param cc  视频源
	 */
	public static void downloadTrace(final String cc)
	{
		// Cache-only variant: if the subtitle file already exists nothing happens, and a download
		// posts no result to any handler.
		boolean isExit = SDUtils.checkFile(getTracePath(cc)) ;
		if (!isExit)
		{
			String url ;
			String path ;
			ThreadPoolHttp http = new ThreadPoolHttp();
			if (!PlayerUtils.isHttpUrl(cc)){
				/** CC视频源为字符串ID，需要加地址前缀 */
				url =TRACE_URL + cc ;
			}else{
				/** CC视频源为http://开头地址，不需要加地址前缀 */
				url = cc;
			}

			// Downloads into a .tmp file named by cc's hashCode and renames it to the getTracePath
			// name only in onSuccess, so the existence check looks for the finished name and not
			// the partial one.
			path = SDUtils.getSDFile(TRACE_PATH, cc.hashCode() + ".tmp").getAbsolutePath() ;
			http.download(url, path, new RequestCallBack<File>() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onSuccess(File file) {
					SDUtils.renameFile(file.getAbsoluteFile(), getTracePath(cc));
				}
			});
		}
	}
	
	/**
	 * 下载字幕
	 * @param cc     字幕URL或中国慕课视频名称
	 * @param handler
	 * @param handlerSuc 字幕下载成功
	 */
	public static void downloadTrace(final String cc, final Handler handler, final int handlerSuc)
	{
		// Same as the variant above, but it reports the outcome. It posts handlerSuc with obj cc
		// when the file exists or the renamed download is ready, and CCDOWNLOADFAIL with obj cc
		// when the download or the rename fails.
		boolean isExit = SDUtils.checkFile(getTracePath(cc)) ;
		if (isExit) {
			Message msg = handler.obtainMessage();
			msg.what = handlerSuc;
			msg.obj = cc;
			handler.sendMessage(msg);
		}else {
			String url;
			String path;
			ThreadPoolHttp http = new ThreadPoolHttp();
			if (!PlayerUtils.isHttpUrl(cc)) {
				/** CC视频源为字符串ID，需要加地址前缀 */
				url = TRACE_URL + cc;
			} else {
				/** CC视频源为http://开头地址，不需要加地址前缀 */
				url = cc;
			}
			path = SDUtils.getSDFile(TRACE_PATH, cc.hashCode() + ".tmp").getAbsolutePath();
			http.download(url, path, new RequestCallBack<File>() {
				@Override
				public void onSuccess(File file) {
					// A file that downloaded but could not be renamed counts as a failure.
					if (SDUtils.renameFile(file.getAbsoluteFile(), getTracePath(cc))) {
						Message msg = handler.obtainMessage();
						msg.what = handlerSuc;
						msg.obj = cc;
						handler.sendMessage(msg);
					} else {
						Message msg = handler.obtainMessage();
						msg.what = CCDOWNLOADFAIL;
						msg.obj = cc;
						handler.sendMessage(msg);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					Message msg = handler.obtainMessage();
					msg.what = CCDOWNLOADFAIL;
					msg.obj = cc;
					handler.sendMessage(msg);
				}
			});
		}
	}
	
	/**
	 * 获取本地字幕路径
	 * @param cc 中国大学慕课源或网站源
	 * @return
	 */
	private static String getTracePath(String cc){
		// 本地存储方式为：CC源的hashCode.后缀
		String sufName = ".srt"; // 文件后缀
		// The suffix is taken from the last dot in cc's last path part, or is ".srt" when there is
		// none. For example, "abc.vtt" gives hashCode + ".vtt", and "abc" or "http://a.b/abc" gives
		// hashCode + ".srt".
		int dotIndex = cc.lastIndexOf(".");
		if(dotIndex > cc.lastIndexOf("/")){
			sufName = cc.substring(dotIndex , cc.length());
		}
		// Files are keyed by String.hashCode, so two different sources with equal hash codes share
		// one cache file.
		File file = SDUtils.getSDFile(TRACE_PATH, cc.hashCode() + sufName);
		return file.getAbsolutePath();
	}
	
	/** 
	 * 获取文本转换器父文件夹地址
	 * @param cc 中国慕课视频源
	 * @return 文本转换器父文件夹地址
	 */
	public static String getTraceParentPath(String cc){
		// Ignores cc and returns the fixed directory TRACE_PATH.
		return VideoUtils.TRACE_PATH;
	}
	
	/** 
	 * 获取文本转换器最终文件名称
	 * @param cc 中国慕课视频源
	 * @return 最终文本转换器名称
	 */
	public static String getTraceFileName(String cc){
		
		String sufName = ".srt"; // 文件后缀
		
		// Builds the same hashCode-plus-suffix name that getTracePath passes to SDUtils.getSDFile,
		// so the two stay in step.
		int dotIndex = cc.lastIndexOf(".");
		if(dotIndex > cc.lastIndexOf("/")){
			sufName = cc.substring(dotIndex , cc.length());
		}
		
		return cc.hashCode() + sufName;
	}

	/**
	 * 验证请求回来的视频是否与本地匹配
	 * @param currentSource 当前的视频源
	 * @param netSource 网络获取的视频源
	 * @return true 验证通过；否则验证失败
	 */
	public static boolean checkValid(String currentSource , String netSource){
		// With a non-empty currentSource, the two sources must be equal; with an empty or null
		// one, any non-empty netSource passes. Examples: ("a","a") is true, ("a","b") false,
		// ("","b") true and (null,null) false.
		return !TextUtils.isEmpty(currentSource) ? currentSource.equals(netSource) : !TextUtils.isEmpty(netSource);
	}

	private static void sendErrMsg(Handler handler, String errMsg,String strUrl) {
		// The message carries no obj; the URL and the error text go only to the log interface,
		// when one is set.
		Message msg = handler.obtainMessage();
		msg.what = VIDEO_SOURCE_FAIL;
		if (mVideoLogInterf != null) {
			mVideoLogInterf.videoUtilsSourceFail(strUrl, errMsg);
		}
		handler.sendMessage(msg);
	}

	/** 获取当前使用的语种，简体中文与繁体中文统一返回值“ZH”，其余返回系统语言*/
	public static String getLanguage(){
		// The language code "zh" becomes "ZH"; any other code, such as "en", is returned
		// unchanged.
		String language = Locale.getDefault().getLanguage();
		if (language.equals("zh") || language.equals("zh_CH") || language.equals("zh_HK") || language.equals("zh_TW")) {
			language = "ZH";
		}
		return language;
	}

	/** 获取当前使用的设备是否天猫盒子 */
	public static boolean isTianMaoBX (){
		boolean isDMBX = false;
		String strBrand = SystemUtils.getBrand();
		String strModel = SystemUtils.getDeviceModel();
		// True when brand and model are both non-empty and the brand contains "MBX", or, on its
		// own, when the model contains the second marker string. The emptiness checks cover only
		// the first case.
		if ((!TextUtils.isEmpty(strBrand) && !TextUtils.isEmpty(strModel) && strBrand.contains("MBX")) || strModel.contains("MagicBox")){
			isDMBX = true;
		}
		return isDMBX;
	}
}
