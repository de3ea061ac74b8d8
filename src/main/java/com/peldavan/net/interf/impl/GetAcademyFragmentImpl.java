/*
 * Fetches academy data from a request that takes nothing beyond the HTTP header, and delivers it
 * to an AbsGetAcademyFragmentData. Each overload starts a new GetAcademyFragmentEngine, whose
 * doInbackgroud calls RequestEngine.getAcademyFragment. The callback hands the body to
 * ParserEngine, and parse exceptions go back to the data object as codes 607 or 700. Progress uses
 * a caller's ShowDialogInterf when given, otherwise a CustomDialog that onPreExectue creates and
 * onPostExecute dismisses.
 */
package com.peldavan.net.interf.impl;

import android.content.Context;

import com.peldavan.net.abs.AbsGetAcademyFragmentData;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.GetAcademyFragmentInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.CustomDialog;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

public class GetAcademyFragmentImpl implements GetAcademyFragmentInterf {

	@Override
	public void getAcademyFragment(HttpHeader header, Context mContext, boolean isShowDialog,AbsGetAcademyFragmentData mAbsGetAcademyFragmentData) {
		// Context-based progress: a CustomDialog appears only if isShowDialog is true and mContext
		// is non-null.
		new GetAcademyFragmentEngine(header, mContext, isShowDialog, mAbsGetAcademyFragmentData).execute();
	}
	
	@Override
	public void getAcademyFragment(HttpHeader header, AbsGetAcademyFragmentData mAbsGetAcademyFragmentData) {
		// The null resolves to the three-argument ShowDialogInterf constructor, which leaves
		// isShowDialog false, so no progress UI is shown.
		new GetAcademyFragmentEngine(header, null,mAbsGetAcademyFragmentData).execute();
	}
	
	@Override
	public void getAcademyFragment(HttpHeader header, ShowDialogInterf mShowDialogInterf,AbsGetAcademyFragmentData mAbsGetAcademyFragmentData) {
		new GetAcademyFragmentEngine(header, mShowDialogInterf, mAbsGetAcademyFragmentData).execute();
	}

	/**
	 * Holds one request's header, result target and progress settings; it carries no query
	 * parameters, so RequestEngine receives only the header.
	 */
	class GetAcademyFragmentEngine extends XTAsyncTask{
		
		private Context mContext;
		private boolean isShowDialog;
		private ShowDialogInterf mShowDialogInterf;
		private AbsGetAcademyFragmentData mAbsGetAcademyFragmentData;
		private CustomDialog mCustomDialog;
		private HttpHeader header;
		
		public GetAcademyFragmentEngine(HttpHeader header, ShowDialogInterf mShowDialogInterf, AbsGetAcademyFragmentData mAbsGetAcademyFragmentData) {
			this.mShowDialogInterf = mShowDialogInterf ;
			this.mAbsGetAcademyFragmentData = mAbsGetAcademyFragmentData;
			this.header = header;
		}

		public GetAcademyFragmentEngine(HttpHeader header, Context mContext, boolean isShowDialog, AbsGetAcademyFragmentData mAbsGetAcademyFragmentData) {
			this.mContext = mContext;
			this.isShowDialog = isShowDialog;
			this.mAbsGetAcademyFragmentData = mAbsGetAcademyFragmentData;
			this.header = header;
		}


		@Override
		protected void doInbackgroud() {
			RequestEngine.getInstance().getAcademyFragment(header, new NetReqCallBack(){
				@Override
				public void getErrData(int statusCode, String strJson, String strUrl) {
					try {
						// The error body is parsed against the same data object. If parsing
						// throws, getParserErrData receives 607 for a ParserException or 700 for a
						// JSONException, plus the exception message.
						ParserEngine.getInstance().parserErrData(strJson, strUrl, mAbsGetAcademyFragmentData);
					} catch (ParserException e) {
						mAbsGetAcademyFragmentData.getParserErrData(607, e.getMessage(), strUrl);
					} catch (JSONException e) {
						mAbsGetAcademyFragmentData.getParserErrData(700, e.getMessage(), strUrl);
					}
					// Base handling runs last, after the data object has been told about the
					// error.
					super.getErrData(statusCode, strJson, strUrl);
				}

				@Override
				public void getSuccData(int statusCode, String strJson, String strUrl) {
					try {
						// Success responses are parsed straight into the data object; the base
						// callback is not invoked on this path.
						ParserEngine.getInstance().parserAcademyFragmentData(strJson, mAbsGetAcademyFragmentData, strUrl);
					} catch (ParserException e) {
						mAbsGetAcademyFragmentData.getParserErrData(607, e.getMessage(), strUrl);
					} catch (JSONException e) {
						mAbsGetAcademyFragmentData.getParserErrData(700, e.getMessage(), strUrl);
					}
				}
				
			});
		}

		@Override
		protected void onPreExectue() {
			if(null!=mShowDialogInterf){
				mShowDialogInterf.show();
			}else{
				if (isShowDialog && null != mContext) {
					// Stored so onPostExecute can dismiss the same dialog; that hook dereferences
					// it under the identical condition.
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
					mCustomDialog.dismiss();
				}
			}
		}
		
	}
	
}
