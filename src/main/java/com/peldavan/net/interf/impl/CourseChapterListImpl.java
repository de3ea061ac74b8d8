/*
 * Fetches the chapter list of one course by its ID and delivers it to an
 * AbsGetCourseChapterListData. Each overload starts a new GetCourseChapterListEngine, whose
 * doInbackgroud calls RequestEngine. The callback hands the response body to ParserEngine and
 * turns a ParserException or JSONException into a getParserErrData call with code 607 or 700.
 * Progress is shown through a ShowDialogInterf if one was passed, otherwise through a CustomDialog
 * created in onPreExectue and dismissed in onPostExecute.
 */
package com.peldavan.net.interf.impl;

import android.content.Context;

import com.peldavan.net.abs.AbsGetCourseChapterListData;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.GetCourseChapterListInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.CustomDialog;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

public class CourseChapterListImpl implements GetCourseChapterListInterf {

	@Override
	public void getCourseChapterList(HttpHeader header, Context mContext,boolean isShowDialog, String strCourseID,AbsGetCourseChapterListData mAbsGetCourseChapterListData) {
		// Only this overload can show a CustomDialog, and only when isShowDialog is true and
		// mContext is not null.
		new GetCourseChapterListEngine(header, mContext, isShowDialog,strCourseID, mAbsGetCourseChapterListData).execute();
	}
	
	@Override
	public void getCourseChapterList(HttpHeader header, String strCourseID,AbsGetCourseChapterListData mAbsGetCourseChapterListData) {
		// The null matches the four-argument ShowDialogInterf constructor, which leaves
		// isShowDialog false, so this request runs without any progress UI.
		new GetCourseChapterListEngine(header, null,strCourseID, mAbsGetCourseChapterListData).execute();
	}
	
	@Override
	public void getCourseChapterList(HttpHeader header, String strCourseID, ShowDialogInterf mShowDialogInterf,AbsGetCourseChapterListData mAbsGetCourseChapterListData) {
		new GetCourseChapterListEngine(header, mShowDialogInterf,strCourseID, mAbsGetCourseChapterListData).execute();
	}

	
	/**
	 * Exactly one constructor runs per instance, so either mShowDialogInterf or the mContext and
	 * isShowDialog pair carries the progress settings.
	 */
	class GetCourseChapterListEngine extends XTAsyncTask{
		
		private Context mContext;
		private boolean isShowDialog;
		private ShowDialogInterf mShowDialogInterf;
		private String strCourseID;
		private AbsGetCourseChapterListData mAbsGetCourseChapterListData;
		private CustomDialog mCustomDialog;
		private HttpHeader header;
		
		public GetCourseChapterListEngine(HttpHeader header, ShowDialogInterf mShowDialogInterf, String strCourseID, AbsGetCourseChapterListData mAbsGetCourseChapterListData) {
			this.mShowDialogInterf = mShowDialogInterf ;
			this.strCourseID = strCourseID;
			this.mAbsGetCourseChapterListData = mAbsGetCourseChapterListData;
			this.header = header;
		}

		public GetCourseChapterListEngine(HttpHeader header, Context mContext, boolean isShowDialog, String strCourseID, AbsGetCourseChapterListData mAbsGetCourseChapterListData) {
			this.mContext = mContext;
			this.isShowDialog = isShowDialog;
			this.strCourseID = strCourseID;
			this.mAbsGetCourseChapterListData = mAbsGetCourseChapterListData;
			this.header = header;
		}


		@Override
		protected void doInbackgroud() {
			RequestEngine.getInstance().getCourseChapterList(header, strCourseID, new NetReqCallBack(){
				@Override
				public void getErrData(int statusCode, String strJson, String strUrl) {
					try {
						// The status code is not given to the parser; only the body, the URL and
						// the data object reach it.
						ParserEngine.getInstance().parserErrData(strJson, strUrl, mAbsGetCourseChapterListData);
					} catch (ParserException e) {
						mAbsGetCourseChapterListData.getParserErrData(607, e.getMessage(), strUrl);
					} catch (JSONException e) {
						mAbsGetCourseChapterListData.getParserErrData(700, e.getMessage(), strUrl);
					}
					// Still reached when the error parser threw one of the two caught exceptions,
					// after the data object has already been told of that failure.
					super.getErrData(statusCode, strJson, strUrl);
				}

				@Override
				public void getSuccData(int statusCode, String strJson, String strUrl) {
					try {
						// The argument order differs from parserErrData: body first, then the data
						// object, then the URL.
						ParserEngine.getInstance().parserCourseChapterListData(strJson, mAbsGetCourseChapterListData, strUrl);
					} catch (ParserException e) {
						mAbsGetCourseChapterListData.getParserErrData(607, e.getMessage(), strUrl);
					} catch (JSONException e) {
						mAbsGetCourseChapterListData.getParserErrData(700, e.getMessage(), strUrl);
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
					mCustomDialog = CustomDialog.createLoadingDialog(mContext, null, true);
				}
			}
		}

		@Override
		protected void onPostExecute() {
			// This mirrors the branch chosen in onPreExectue. The fields do not change between the
			// two hooks, so the dialog dismissed here is the one that was shown.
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
