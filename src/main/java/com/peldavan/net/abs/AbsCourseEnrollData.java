package com.peldavan.net.abs;

import com.peldavan.net.data.interf.CourseEnrollDataInterf;

/**
 * 给数据实体类加默认实现，实体类需继承自这个类。
 */
public abstract class AbsCourseEnrollData implements CourseEnrollDataInterf {
	
	/**
	 * No-op defaults; subclasses override only the failure callbacks they need.
	 */
	@Override
	public void getErrData(int errCode, String errMsg, String strUrl) {}

	@Override
	public void getParserErrData(int errCode, String errMsg, String strUrl) {}

	@Override
	public void getExceptionData(int errCode, String errMsg, String strUrl) {}

}
