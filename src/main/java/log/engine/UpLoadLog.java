/*
 * Sends device information and log text to the configured API as form posts carrying uuid and uid
 * headers, reporting each outcome to an optional success/failure callback. The device-info path
 * compares freshly built device JSON with the copy kept in preferences and reports success without
 * posting when they match. On a real success it stores the new JSON and sets the uploadUUIDSucc
 * flag. The uploadUUID and JSON-log starter methods run the work on a new thread. The sync methods
 * run on the caller's thread up to the HTTP call.
 */
package log.engine;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import log.engine.interf.UploadCallBackInterf;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;
import netutils.http.HttpNetUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

import xtcore.utils.LogUtils;
import xtcore.utils.PreferenceUtils;
import xtcore.utils.SystemUtils;

public class UpLoadLog {

	/**
	 * Builds the device-info endpoint and turns network results into preference updates plus the
	 * callback; a null callback only skips notification.
	 */
	static void uploadUUID(final UploadCallBackInterf callback) {
		String uuidURl = Config.getBaseUrlApi() + Config.UPLOAD_LOG_DEVICE_INFO_URL;

		uploadUUID(uuidURl, new NetReqCallBack() {

			@Override
			public void getSuccData(int statusCode, String strJson, String strUrl) {

				
				// Saving the JSON as rebuilt now lets the next syncUploadUUID find it equal and
				// skip the post; if this throws, the trace is printed and the success flag and
				// callback still follow.
				try {
					String deviceJson = DeviceInfo2Json.getDeviceJson();
					PreferenceUtils.setPrefString(ConfigBean.getInstance()
							.getContext(), "devices_json", deviceJson);
				} catch (Exception e) {
					e.printStackTrace();
				}
				PreferenceUtils.setPrefBoolean(ConfigBean.getInstance()
						.getContext(), "uploadUUIDSucc", true);

				if (callback != null)
					callback.succ();
			}

			@Override
			public void getErrData(int statusCode, String strJson, String strUrl) {
				// Errors reset uploadUUIDSucc to false and notify failure before the base class
				// handles the error.
				PreferenceUtils.setPrefBoolean(ConfigBean.getInstance()
						.getContext(), "uploadUUIDSucc", false);
				if (callback != null)
					callback.failure();
				super.getErrData(statusCode, strJson, strUrl);
			}
			
			@Override
			public void getExceptionMsg(int exceptionCode, String strMsg,
					String strUrl) {
				// Exceptions also reset the flag and notify failure, including those that
				// syncUploadUUID reports itself with code 0.
				PreferenceUtils.setPrefBoolean(ConfigBean.getInstance()
						.getContext(), "uploadUUIDSucc", false);
				if (callback != null)
					callback.failure();
				super.getExceptionMsg(exceptionCode, strMsg, strUrl);
			}
		});

	}

	static void uploadUUID(final String url, final NetReqCallBack mNetReqCallBack) {
		final Context mContext = ConfigBean.getInstance().getContext();
		// With no connection this returns without starting a thread, so no callback method is ever
		// invoked.
		if (SystemUtils.checkAllNet(mContext)) {
			new Thread(new Runnable() {

				@Override
				public void run() {

					syncUploadUUID(url, mNetReqCallBack, mContext);

				}
			}).start();
		} 
	}

	static void uploadJsonLog(final String jsonString, final UploadCallBackInterf callback) {
		final Context mContext = ConfigBean.getInstance().getContext();
		// Same check as uploadUUID: offline calls end here and neither succ nor failure is called.
		if (!SystemUtils.checkAllNet(mContext)) {// 无网络连接
			return;
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				syncUploadJsonLog(jsonString, callback);
				
			}
		}).start();
	}
	
	/**
	 * Unlike uploadJsonLog, this skips the network check and always starts the thread.
	 */
	static void asyncUploadJsonLog(final String jsonString, final UploadCallBackInterf callback) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				syncUploadJsonLog(jsonString, callback);
			}
		}).start();
	}
	
	/**
	 * Posts jsonString as the single log_content field; success maps to succ, while errors and
	 * exceptions call failure first and then the base handling.
	 */
	static void syncUploadJsonLog(final String jsonString, final UploadCallBackInterf callback) {
		String url = Config.getBaseUrlApi() + Config.UPLOAD_ZIP_LOG_URL;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("log_content", jsonString));
		HttpHeader header = new HttpHeader();
		// Header values are read from ConfigBean at call time, so they reflect whatever it holds
		// when the upload runs.
		header.addHeader("uuid", ConfigBean.getInstance().getStrUUID());
		header.addHeader("uid", ConfigBean.getInstance().getStrUID());
		HttpNetUtils.post(url, header, nameValuePairs, new NetReqCallBack() {

			@Override
			public void getSuccData(int statusCode, String strJson, String strUrl) {
				if (callback != null)
					callback.succ();
			}

			@Override
			public void getErrData(int statusCode, String strJson, String strUrl) {
				if (callback != null)
					callback.failure();
				super.getErrData(statusCode, strJson, strUrl);
			}
			
			@Override
			public void getExceptionMsg(int exceptionCode, String strMsg, String strUrl) {
				if (callback != null)
					callback.failure();
				super.getExceptionMsg(exceptionCode, strMsg, strUrl);
			}
				
		});
	}

	static void syncUploadUUID(String url, NetReqCallBack mNetReqCallBack,
			Context mContext) {

		try {
			
			// An empty default means a first run, with nothing stored, can never match and so
			// always goes on to post.
			String strJsonTemp = PreferenceUtils.getPrefString(mContext, "devices_json", "");
			String strJson = DeviceInfo2Json.getDeviceJson();
			LogUtils.d(strJson);

			// If stored and current JSON are equal, success is reported with status 10000 and the
			// stored JSON, without any network call. If they differ and the current JSON is empty,
			// nothing is posted and no callback fires.
			if (!TextUtils.isEmpty(strJsonTemp)&&strJsonTemp.contentEquals(strJson)) {
				mNetReqCallBack.getSuccData(10000, strJsonTemp, url);
			} else if (!TextUtils.isEmpty(strJson)) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("data", strJson));
				HttpHeader header = new HttpHeader();
				header.addHeader("uuid", ConfigBean.getInstance().getStrUUID());
				header.addHeader("uid", ConfigBean.getInstance().getStrUID());
				HttpNetUtils.post(url, header, nameValuePairs, mNetReqCallBack);
			}
		} catch (JSONException e) {
			// Any exception is reported as getExceptionMsg with code 0 and its message, which the
			// uploadUUID callback turns into failure.
			mNetReqCallBack.getExceptionMsg(0, e.getMessage(), url);
		} catch (Exception e) {
			mNetReqCallBack.getExceptionMsg(0, e.getMessage(), url);
		}

	}

}
