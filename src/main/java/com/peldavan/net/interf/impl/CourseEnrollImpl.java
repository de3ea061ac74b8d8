/*
 * Sends an enrollment request for one course and reports the outcome to a CourseEnrollDataInterf.
 * Both overloads start a new CourseEnrollEngine, which calls RequestEngine.courseEnroll. On
 * success the data object receives only the request URL. An error body goes through
 * ParserEngine.parserErrData, with parse failures reported as code 607 or 700. Progress is shown
 * only through a supplied ShowDialogInterf, since mContext is never set in this class.
 */
package com.peldavan.net.interf.impl;

import android.content.Context;

import com.peldavan.net.abs.AbsCourseEnrollData;
import com.peldavan.net.data.interf.CourseEnrollDataInterf;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.CourseEnrollInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.CustomDialog;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

public class CourseEnrollImpl implements CourseEnrollInterf {

	@Override
	public void postCourseEnroll(HttpHeader header, ShowDialogInterf mShowDialogInterf,String strCourseID,AbsCourseEnrollData mAbsCourseEnrollData) {
		// The AbsCourseEnrollData is passed where the constructor expects a
		// CourseEnrollDataInterf, so the abstract type must implement that interface.
		new CourseEnrollEngine(header, mShowDialogInterf, strCourseID, mAbsCourseEnrollData).execute();
	}
	
	@Override
	public void postCourseEnroll(HttpHeader header, String strCourseID,AbsCourseEnrollData mAbsCourseEnrollData) {
		// Passing null as the dialog interface leaves this request with no progress UI.
		new CourseEnrollEngine(header, null,strCourseID, mAbsCourseEnrollData).execute();
	}


	class CourseEnrollEngine extends XTAsyncTask{
		
		private Context mContext;
		private boolean isShowDialog;
		private ShowDialogInterf mShowDialogInterf;
		private String strCourseID;
		private CourseEnrollDataInterf mCourseEnrollDataInterf;
		private CustomDialog mCustomDialog;
		private HttpHeader header;
		
		public CourseEnrollEngine(HttpHeader header, ShowDialogInterf mShowDialogInterf ,String strCourseID, CourseEnrollDataInterf mCourseEnrollDataInterf) {
			this.mShowDialogInterf = mShowDialogInterf ;
			this.strCourseID = strCourseID;
			this.mCourseEnrollDataInterf = mCourseEnrollDataInterf;
			this.header = header;
		}

		@Override
		protected void doInbackgroud() {
			RequestEngine.getInstance().courseEnroll(header, strCourseID, new NetReqCallBack(){
				@Override
				public void getErrData(int statusCode, String strJson, String strUrl) {
					try {
						ParserEngine.getInstance().parserErrData(strJson, strUrl, mCourseEnrollDataInterf);
					} catch (ParserException e) {
						mCourseEnrollDataInterf.getParserErrData(607, e.getMessage(), strUrl);
					} catch (JSONException e) {
						mCourseEnrollDataInterf.getParserErrData(700, e.getMessage(), strUrl);
					}
					// Runs after the error has been handed to the data object, whether or not the
					// error body parsed.
					super.getErrData(statusCode, strJson, strUrl);
				}

				@Override
				public void getSuccData(int statusCode, String strJson, String strUrl) {
					// No parsing on success: the status code and response body are ignored and
					// only the URL is passed on.
					mCourseEnrollDataInterf.getSuccData(strUrl);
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
