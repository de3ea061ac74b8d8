/*
 * Requests a page of academy courses for an organisation string and routes the response into an
 * AbsAcademyCourseListData. Each public overload builds a new GetAcademyCourseListEngine and
 * executes it. Its doInbackgroud issues the call through RequestEngine, and the callback hands
 * success and error bodies to ParserEngine, reporting parse failures back to the same data object.
 * Loading feedback comes from a caller-supplied ShowDialogInterf or, when none is given, from a
 * CustomDialog built from a Context. onPreExectue creates that dialog and onPostExecute dismisses
 * it, so the two hooks share mCustomDialog.
 */
package com.peldavan.net.interf.impl;

import android.content.Context;

import com.peldavan.net.abs.AbsAcademyCourseListData;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.AcademyCourseListInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.CustomDialog;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

public class AcademyCourseListImpl implements AcademyCourseListInterf {

	@Override
	public void getAcademyCourseList(HttpHeader header, Context mContext, boolean isShowDialog, int offset, int limit, String strOrg, AbsAcademyCourseListData mAbsAcademyCourseListData) {
		// Context overload: no ShowDialogInterf is stored, so the CustomDialog path alone decides
		// whether progress is shown.
		new GetAcademyCourseListEngine(header, mContext, isShowDialog, strOrg, offset, limit, mAbsAcademyCourseListData).execute();
	}
	
	@Override
	public void getAcademyCourseList(HttpHeader header, String strOrg, ShowDialogInterf mShowDialogInterf, AbsAcademyCourseListData mAbsAcademyCourseListData) {
		// Fixed first page with offset 0 and limit 10; a caller wanting any other page must use
		// the overload that takes offset and limit.
		new GetAcademyCourseListEngine(header, mShowDialogInterf, strOrg,0,10, mAbsAcademyCourseListData).execute();
	}

	@Override
	public void getAcademyCourseList(HttpHeader header, ShowDialogInterf mShowDialogInterf,int offset, int limit, String strOrg,AbsAcademyCourseListData mAbsAcademyCourseListData) {
		new GetAcademyCourseListEngine(header, mShowDialogInterf, strOrg,offset,limit, mAbsAcademyCourseListData).execute();
	}

	
	/**
	 * A new instance is built for every call, so its fields hold exactly one request's arguments
	 * and are only assigned in a constructor.
	 */
	class GetAcademyCourseListEngine extends XTAsyncTask{
		
		private Context mContext;
		private boolean isShowDialog;
		private ShowDialogInterf mShowDialogInterf;
		private String strOrg;
		private AbsAcademyCourseListData mAbsAcademyCourseListData;
		private CustomDialog mCustomDialog;
		private HttpHeader header;

		private int offset;
		private int limit;
		
		/**
		 * Dialog-interface constructor: mContext stays null and isShowDialog false, so if
		 * mShowDialogInterf is null no progress UI appears at all.
		 */
		public GetAcademyCourseListEngine(HttpHeader header, ShowDialogInterf mShowDialogInterf,String strOrg, int offset, int limit, AbsAcademyCourseListData mAbsAcademyCourseListData) {
			this.mShowDialogInterf = mShowDialogInterf ;
			this.strOrg = strOrg;
			this.offset = offset;
			this.limit = limit;

			this.mAbsAcademyCourseListData = mAbsAcademyCourseListData;
			this.header = header;
		}

		public GetAcademyCourseListEngine(HttpHeader header, Context mContext, boolean isShowDialog, String strOrg, int offset, int limit,AbsAcademyCourseListData mAbsAcademyCourseListData) {
			this.mContext = mContext;
			this.isShowDialog = isShowDialog;
			this.strOrg = strOrg;
			this.offset = offset;
			this.limit = limit;
			this.mAbsAcademyCourseListData = mAbsAcademyCourseListData;
			this.header = header;
		}


		@Override
		protected void doInbackgroud() {
			RequestEngine.getInstance().getAcademyCourseList(header, offset, limit, strOrg, new NetReqCallBack(){
				@Override
				public void getErrData(int statusCode, String strJson, String strUrl) {
					try {
						ParserEngine.getInstance().parserErrData(strJson, strUrl, mAbsAcademyCourseListData);
					} catch (ParserException e) {
						// A ParserException while reading the error body is reported to the data
						// object with code 607 and the exception message; a JSONException gets
						// code 700 instead.
						mAbsAcademyCourseListData.getParserErrData(607, e.getMessage(), strUrl);
					} catch (JSONException e) {
						mAbsAcademyCourseListData.getParserErrData(700, e.getMessage(), strUrl);
					}
					// Runs after the data object has been told about the error, whether or not the
					// error body parsed, and passes the same status, body and URL to the base
					// NetReqCallBack.
					super.getErrData(statusCode, strJson, strUrl);
				}

				@Override
				public void getSuccData(int statusCode, String strJson, String strUrl) {
					try {
						// The success path parses the body into the data object; unlike the error
						// path, it does not call the base callback.
						ParserEngine.getInstance().parserAcademyCourseListData(strJson, mAbsAcademyCourseListData, strUrl);
					} catch (ParserException e) {
						mAbsAcademyCourseListData.getParserErrData(607, e.getMessage(), strUrl);
					} catch (JSONException e) {
						mAbsAcademyCourseListData.getParserErrData(700, e.getMessage(), strUrl);
					}
				}
				
			});
		}

		@Override
		protected void onPreExectue() {
			// A supplied ShowDialogInterf takes precedence; the Context flag is checked only when
			// it is null.
			if(null!=mShowDialogInterf){
				mShowDialogInterf.show();
			}else{
				if (isShowDialog && null != mContext) {
					mCustomDialog = CustomDialog.createLoadingDialog(mContext, null, true);
				}
			}
		}

		@Override
		protected void onPostExecute() {
			if(null!=mShowDialogInterf){
				mShowDialogInterf.dismiss();
			}else{
				if (isShowDialog && null != mContext) {
					// mCustomDialog is non-null here only because onPreExectue ran under the same
					// condition and assigned it, so this hook relies on running after that one.
					mCustomDialog.dismiss();
				}
			}
		}
		
	}
	
}
