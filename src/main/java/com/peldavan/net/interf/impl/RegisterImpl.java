/*
 * Registers a user with a caller-supplied phone number and password and delivers the parsed result
 * to an AbsRegisterData. register starts a RegisterEngine task. Its pre and post hooks show and
 * dismiss the optional dialog, and its background step sends the registration request with
 * mNetReqCallBack. Success bodies are parsed by parserRegisterData and error bodies by
 * parserErrData. Failures of either parse reach the data sink as code 607 or 700.
 */
package com.peldavan.net.interf.impl;

import com.peldavan.net.abs.AbsRegisterData;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.RegisterInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

/**
 * 注册业务层
 */
public class RegisterImpl implements RegisterInterf {

	@Override
	public void register(HttpHeader header, ShowDialogInterf mShowDialogInterf, String phone, String password,
			AbsRegisterData mAbsRegisterData) {
		// The phone number is sent as the username.
		new RegisterEngine(header, mShowDialogInterf, phone, password, mAbsRegisterData).execute();
	}

	class RegisterEngine extends XTAsyncTask {

		private String strUsername;
		private String strPassword;
		private AbsRegisterData mAbsRegisterData;
		private HttpHeader header;
		private ShowDialogInterf mShowDialogInterf;

		public RegisterEngine(HttpHeader header, ShowDialogInterf mShowDialogInterf, String strUsername, String strPassword,
				AbsRegisterData mAbsRegisterData) {
			this.mShowDialogInterf = mShowDialogInterf;
			this.strPassword = strPassword;
			this.strUsername = strUsername;
			this.mAbsRegisterData = mAbsRegisterData;
			this.header = header;
		}

		@Override
		protected void doInbackgroud() {
			// Responses arrive in mNetReqCallBack, which writes into mAbsRegisterData.
			RequestEngine.getInstance().getRegisterData(header, strUsername, strPassword, mNetReqCallBack);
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

			@Override
			public void getSuccData(int statusCode, String strJson, String strUrl) {
				// A ParserException is reported as code 607 and a JSONException as 700, both with
				// the exception message.
				try {
					ParserEngine.getInstance().parserRegisterData(strJson, mAbsRegisterData, strUrl);
				} catch (ParserException e) {
					mAbsRegisterData.getParserErrData(607, e.getMessage(), strUrl);
				} catch (JSONException e) {
					// 处理一些不规范的错误数据，自定义错误码返回
					mAbsRegisterData.getParserErrData(700, e.getMessage(), strUrl);
				}
			}

			@Override
			public void getErrData(int statusCode, String strJson, String strUrl) {
				try {
					ParserEngine.getInstance().parserErrData(strJson, strUrl, mAbsRegisterData);
				} catch (ParserException e) {
					mAbsRegisterData.getParserErrData(607, e.getMessage(), strUrl);
				} catch (JSONException e) {
					// 处理一些不规范的错误数据，自定义错误码返回
					mAbsRegisterData.getParserErrData(700, e.getMessage(), strUrl);
				}
				// Runs after the error body has been parsed or its parse error reported.
				super.getErrData(statusCode, strJson, strUrl);
			}

		};

	}
}
