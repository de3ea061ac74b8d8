/*
 * Gives empty defaults for the three error callbacks of GetVideoUrlDataInterf, so subclasses
 * override only the failure kinds they handle; others are ignored.
 */
package com.peldavan.net.abs;

import com.peldavan.net.data.interf.GetVideoUrlDataInterf;

/**
 * 给数据实体类加默认实现，实体类需继承自这个类。
 */
public abstract class AbsGetVideoUrlData implements GetVideoUrlDataInterf {
	
	@Override
	public void getErrData(int errCode, String errMsg, String strUrl) {}

	@Override
	public void getParserErrData(int errCode, String errMsg, String strUrl) {}

	@Override
	public void getExceptionData(int errCode, String errMsg, String strUrl) {}

}
