/*
 * Registers this device under an account derived from its MAC address, then logs in with it to get
 * OAuth data for the caller. getLoginSuccData starts a RegAndLoginEngine task. Its pre and post
 * hooks show and dismiss the optional dialog, and its background step builds the credentials and
 * picks a path. A preference flag records that the account exists: when set, the task logs in
 * directly, otherwise it registers first and logs in from the registration callback. Every login
 * result goes through mNetReqCallBack, which parses it into the shared AbsOauth2Data.
 */
package com.peldavan.net.interf.impl;

import android.text.TextUtils;

import com.peldavan.net.abs.AbsOauth2Data;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.RegAndLoginInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.XTAsyncTask;

import log.engine.ConfigBean;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

import xtcore.utils.PreferenceUtils;
import xtcore.utils.SystemUtils;

public class RegAndLoginImpl implements RegAndLoginInterf{

	/**
	 * Preference key whose true value makes later runs skip registration; both the registration
	 * success path and the "already registered" path set it.
	 */
	private static final String SP_BOOLEAN_REGISTER_SUCC = "isRegisterSucc";
	// 40014: 用户已注册
	private static final int USER_IS_REGISTER = 40014;

	@Override
	public void getLoginSuccData(HttpHeader header, ShowDialogInterf mShowDialogInterf, AbsOauth2Data mAbsOauth2Data) {
		// Each call builds a fresh task, which holds the header, dialog and data sink for its
		// callbacks.
		new RegAndLoginEngine(header, mShowDialogInterf, mAbsOauth2Data).execute();
	}

	class RegAndLoginEngine extends XTAsyncTask {

		private AbsOauth2Data mAbsOauth2Data;
		private HttpHeader header;
		private ShowDialogInterf mShowDialogInterf;

		public RegAndLoginEngine(HttpHeader header, ShowDialogInterf mShowDialogInterf, AbsOauth2Data mAbsOauth2Data) {
			this.mShowDialogInterf = mShowDialogInterf;
			this.header = header;
			this.mAbsOauth2Data = mAbsOauth2Data;
		}

		@Override
		protected void doInbackgroud() {
			// Defaults to false, so the first run on a device goes through registration.
			boolean isRegisterSucc = PreferenceUtils.getPrefBoolean(ConfigBean.getInstance().getContext(), SP_BOOLEAN_REGISTER_SUCC, false);
			// 以设备MAC地址作为用户名
			String strUsername = SystemUtils.getMacAddress();
			String strPassword;
			// With no MAC address, every such device shares the same fixed fallback account.
			if (TextUtils.isEmpty(strUsername)){
				strUsername = "xuetangTV";
				strPassword = "123456";
			}else{
				// The colons are stripped, e.g. "00:11:22:33:44:55" becomes "001122334455"; that
				// is all digits, so it becomes "001122334455TV".
				strUsername = strUsername.replaceAll(":", "");
				if (isAllNum(strUsername)){
					strUsername += "TV";
				}
				// The password is the decimal String.hashCode of the final username, so a device
				// always derives the same password; it may be negative, e.g. "-1234".
				strPassword = strUsername.hashCode() + "";
			}

			if (isRegisterSucc) {
				login(header, strUsername, strPassword, mNetReqCallBack);
			}else{
				registerAndLogin(header, strUsername, strPassword);
			}
		}

		/**
		 * Null or empty input returns false before the regex runs.
		 */
		private boolean isAllNum(String str){
			if (TextUtils.isEmpty(str)){
				return false;
			}
			return str.matches("[0-9]+");
		}

		@Override
		protected void onPreExectue() {
			//进来先显示dialog
			if (mShowDialogInterf != null) {
				mShowDialogInterf.show();
			}
		}

		@Override
		protected void onPostExecute() {
			//退出时dismiss dialog
			if (mShowDialogInterf != null) {
				mShowDialogInterf.dismiss();
			}
		}

		/*****************************************************************************
		 * NetReqCallBack回调类实例化
		 */
		NetReqCallBack mNetReqCallBack = new NetReqCallBack() {

			// A parse failure on a success body is reported as code 607 for ParserException or 700
			// for JSONException, with the exception message.
			@Override
			public void getSuccData(int statusCode, String strJson, String strUrl) {
				try {
					ParserEngine.getInstance().parserOauthData(strJson, mAbsOauth2Data, strUrl);
				} catch (ParserException e) {
					mAbsOauth2Data.getParserErrData(607, e.getMessage(), strUrl);
				} catch (JSONException e) {
					// 处理一些不规范的错误数据，自定义错误码返回
					mAbsOauth2Data.getParserErrData(700, e.getMessage(), strUrl);
				}
			}

			@Override
			public void getErrData(int statusCode, String strJson, String strUrl) {
				try {
					ParserEngine.getInstance().parserErrData(strJson, strUrl, mAbsOauth2Data);
				} catch (ParserException e) {
					mAbsOauth2Data.getParserErrData(607, e.getMessage(), strUrl);
				} catch (JSONException e) {
					// 处理一些不规范的错误数据，自定义错误码返回
					mAbsOauth2Data.getParserErrData(700, e.getMessage(), strUrl);
				}
				// Runs after the body has been parsed or its parse error reported.
				super.getErrData(statusCode, strJson, strUrl);
			}

			@Override
			public void getExceptionMsg(int type, String msg, String strUrl) {
				// Network exceptions go to the data sink first, then to the base handling.
				mAbsOauth2Data.getExceptionData(type, msg, strUrl);
				super.getExceptionMsg(type, msg, strUrl);
			}

		};

		/**
		 * 请求注册登陆接口
		 * @param header
		 * @param strUsername
		 * @param strPassword
		 */
		public void registerAndLogin(final HttpHeader header, final String strUsername, final String strPassword) {
			// Handles only the registration response; every login it starts reports through
			// mNetReqCallBack.
			final NetReqCallBack mRegNetReqCallBack = new NetReqCallBack() {
				@Override
				public void getSuccData(int statusCode, String strJson, String strUrl) {

					// The flag is stored before login, so even if the login fails, the next run
					// skips registration.
					PreferenceUtils.setPrefBoolean(ConfigBean.getInstance().getContext(), SP_BOOLEAN_REGISTER_SUCC, true);
					login(header, strUsername, strPassword, mNetReqCallBack);
				}

				@Override
				public void getErrData(int statusCode, String strJson, String strUrl) {
					// The error code is read from the response body and compared with
					// USER_IS_REGISTER (40014).
					int nErrCode = ParserEngine.getInstance().getErrCode(strJson);
					//注册失败，并且返回错误码为重复注册，说明已经注册过了，跳转请求登陆接口
					if (USER_IS_REGISTER==nErrCode){
						PreferenceUtils.setPrefBoolean(ConfigBean.getInstance().getContext(), SP_BOOLEAN_REGISTER_SUCC, true);
						login(header, strUsername, strPassword, mNetReqCallBack);
					}else{
						// Any other error ends the registration: it reaches the caller as the login's would.
						mNetReqCallBack.getErrData(statusCode, strJson, strUrl);
					}

					// The base handling runs in both branches.
					super.getErrData(statusCode, strJson, strUrl);
				}

				@Override
				public void getExceptionMsg(int type, String msg, String strUrl) {
					// A network exception during registration reaches the same data sink, and no
					// login is attempted.
					mAbsOauth2Data.getExceptionData(type, msg, strUrl);
					super.getExceptionMsg(type, msg, strUrl);
				}
			};
			RequestEngine.getInstance().getRegisterData(header, strUsername, strPassword, mRegNetReqCallBack);
		}

		/**
		 * 请求登陆接口
		 * @param header
		 * @param strUserName
		 * @param strPassword
		 * @param netDataCallBackInterf
		 */
		public void login(HttpHeader header, String strUserName, String strPassword, NetReqCallBack netDataCallBackInterf) {
			// The caller supplies the callback; here it is always mNetReqCallBack.
			RequestEngine.getInstance().getOauthData(header, strUserName, strPassword, netDataCallBackInterf);
		}

	}
}
