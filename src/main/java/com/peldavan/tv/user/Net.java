/*
 * Requests a course's chapter list with the token-bearing header. When the request succeeds, it
 * opens CoursePlayActivity with the result. Each failure callback only calls the superclass
 * version, so no screen opens on an error.
 */
package com.peldavan.tv.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peldavan.net.abs.AbsGetCourseChapterListData;
import com.peldavan.net.bean.CourseChapterListBean;
import com.peldavan.net.factory.ExternalFactory;
import com.peldavan.tv.gui.CoursePlayActivity;
import com.peldavan.tv.utils.IntentKey;

public class Net {
	/**
	 * Fetches the chapter list and, on success only, opens CoursePlayActivity from context with
	 * the chapters, course ID and course name.
	 */
	public static void getCourseChapters(final String strCourseID, final String strCourseName, final Context context) {
		// The anonymous callback captures the three final parameters, so the course ID, name and
		// context used on success are those of this call.
		AbsGetCourseChapterListData data = new AbsGetCourseChapterListData() {
			@Override
			public void getSuccData(CourseChapterListBean mCourseChapterListBean, String strUrl) {
				Intent intent = new Intent(context, CoursePlayActivity.class);
				Bundle bundle = new Bundle();
				// The whole chapter list bean is serialized into the bundle, alongside the course
				// ID and name, under IntentKey keys.
				bundle.putSerializable(IntentKey.KEY_COURSE_CHAPTERS, mCourseChapterListBean);
				bundle.putString(IntentKey.KEY_COURSE_ID, strCourseID);
				bundle.putString(IntentKey.KEY_COURSE_NAME, strCourseName);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
			@Override
			public void getErrData(int status, String strDescribe, String strUrl) {
				super.getErrData(status, strDescribe, strUrl);
			}
			@Override
			public void getParserErrData(int pageId, String strDescribe, String strUrl) {
				super.getParserErrData(pageId, strDescribe, strUrl);
			}
			@Override
			public void getExceptionData(int errorCode, String strDescribe, String strUrl) {
				super.getExceptionData(errorCode, strDescribe, strUrl);
			}
		};
		// The header is built at request time, so it carries whatever token User holds then. With
		// no token it sends "Bearer " alone.
		ExternalFactory.getInstance().createChapterList().getCourseChapterList(
				UserUtils.getAccessTokenHeader(), strCourseID, data);
	}
}
