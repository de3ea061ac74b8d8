/*
 * Gives empty defaults for the three error callbacks of GetCourseChapterListDataInterf, so a
 * subclass overrides only the failure cases it handles and ignores the others.
 */
package com.peldavan.net.abs;

import com.peldavan.net.data.interf.GetCourseChapterListDataInterf;

/**
 * 给数据实体类加默认实现，实体类需继承自这个类。
 */
public abstract class AbsGetCourseChapterListData implements GetCourseChapterListDataInterf {
	
	@Override
	public void getErrData(int errCode, String errMsg, String strUrl) {}

	@Override
	public void getParserErrData(int errCode, String errMsg, String strUrl) {}

	@Override
	public void getExceptionData(int errCode, String errMsg, String strUrl) {}

}
