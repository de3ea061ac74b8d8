/*
 * Gives empty defaults for the three error callbacks of GetCategoryListDataInterf, so subclasses
 * override just the failure cases they handle and skip the rest.
 */
package com.peldavan.net.abs;

import com.peldavan.net.data.interf.GetCategoryListDataInterf;

/**
 * 给数据实体类加默认实现，实体类需继承自这个类。
 */
public abstract class AbsGetCategoryListData implements GetCategoryListDataInterf {
	
	@Override
	public void getErrData(int errCode, String errMsg, String strUrl) {}

	@Override
	public void getParserErrData(int errCode, String errMsg, String strUrl) {}

	@Override
	public void getExceptionData(int errCode, String errMsg, String strUrl) {}

}
