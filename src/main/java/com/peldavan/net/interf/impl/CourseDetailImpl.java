/*
 * Loads the details of one course by ID into an AbsGetCourseDetailData. Both overloads start a new
 * GetCourseDetailEngine, whose doInbackgroud sends the request through RequestEngine. The
 * NetReqCallBack parses the success body with parserCourseDetailData or the error body with
 * parserErrData. Any ParserException or JSONException is reported to the same data object with
 * code 607 or 700. Loading feedback is set up in onPreExectue and torn down in onPostExecute.
 */
package com.peldavan.net.interf.impl;

import android.content.Context;

import com.peldavan.net.abs.AbsGetCourseDetailData;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.GetCourseDeatailInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.CustomDialog;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

public class CourseDetailImpl implements GetCourseDeatailInterf {

	@Override
	public void getCourseDetail(HttpHeader header, Context mContext,boolean isShowDialog, String strCourseID,AbsGetCourseDetailData mAbsGetCourseDetailData) {
		// Shows a CustomDialog only when isShowDialog is true and mContext is non-null; otherwise
		// the request runs with no dialog.
		new GetCourseDetailEngine(header, mContext, isShowDialog,strCourseID, mAbsGetCourseDetailData).execute();
	}
	
	@Override
	public void getCourseDetail(HttpHeader header, String strCourseID,ShowDialogInterf mShowDialogInterf, AbsGetCourseDetailData mAbsGetCourseDetailData) {
		// If mShowDialogInterf is null the task shows nothing, because this constructor leaves
		// mContext null and isShowDialog false.
		new GetCourseDetailEngine(header, mShowDialogInterf,strCourseID, mAbsGetCourseDetailData).execute();
	}

	class GetCourseDetailEngine extends XTAsyncTask{
		
		private Context mContext;
		private boolean isShowDialog;
		private ShowDialogInterf mShowDialogInterf;
		private String strCourseID;
		private AbsGetCourseDetailData mAbsGetCourseDetailData;
		private CustomDialog mCustomDialog;
		private HttpHeader header;
		
		public GetCourseDetailEngine(HttpHeader header, ShowDialogInterf mShowDialogInterf, String strCourseID, AbsGetCourseDetailData mAbsGetCourseDetailData) {
			this.mShowDialogInterf = mShowDialogInterf ;
			this.strCourseID = strCourseID;
			this.mAbsGetCourseDetailData = mAbsGetCourseDetailData;
			this.header = header;
		}

		public GetCourseDetailEngine(HttpHeader header, Context mContext, boolean isShowDialog, String strCourseID, AbsGetCourseDetailData mAbsGetCourseDetailData) {
			this.mContext = mContext;
			this.isShowDialog = isShowDialog;
			this.strCourseID = strCourseID;
			this.mAbsGetCourseDetailData = mAbsGetCourseDetailData;
			this.header = header;
		}


		@Override
		protected void doInbackgroud() {
			RequestEngine.getInstance().getCourseDetail(header, strCourseID, new NetReqCallBack(){
				@Override
				public void getErrData(int statusCode, String strJson, String strUrl) {
					try {
						// ParserException and JSONException from the error parser are caught here,
						// so the base callback below still runs for them.
						ParserEngine.getInstance().parserErrData(strJson, strUrl, mAbsGetCourseDetailData);
					} catch (ParserException e) {
						mAbsGetCourseDetailData.getParserErrData(607, e.getMessage(), strUrl);
					} catch (JSONException e) {
						mAbsGetCourseDetailData.getParserErrData(700, e.getMessage(), strUrl);
					}
					super.getErrData(statusCode, strJson, strUrl);
				}

				@Override
				public void getSuccData(int statusCode, String strJson, String strUrl) {
					try {
						// Only ParserException and JSONException are caught; in either case the
						// data object also receives getParserErrData with the exception message.
						ParserEngine.getInstance().parserCourseDetailData(strJson, mAbsGetCourseDetailData, strUrl);
					} catch (ParserException e) {
						mAbsGetCourseDetailData.getParserErrData(607, e.getMessage(), strUrl);
					} catch (JSONException e) {
						mAbsGetCourseDetailData.getParserErrData(700, e.getMessage(), strUrl);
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
					// The reference is kept in mCustomDialog because onPostExecute must dismiss
					// this same instance.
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
