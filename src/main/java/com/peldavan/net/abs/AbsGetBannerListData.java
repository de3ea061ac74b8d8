/*
 * Gives empty defaults for the three error callbacks of GetBannerListDataInterf, so subclasses
 * override only the failures they care about and ignore others.
 */
package com.peldavan.net.abs;

import com.peldavan.net.data.interf.GetBannerListDataInterf;

/**
 * 给数据实体类加默认实现，实体类需继承自这个类。
 */
public abstract class AbsGetBannerListData implements GetBannerListDataInterf {
	
	@Override
	public void getErrData(int errCode, String errMsg, String strUrl) {}

	@Override
	public void getParserErrData(int errCode, String errMsg, String strUrl) {}

	@Override
	public void getExceptionData(int errCode, String errMsg, String strUrl) {}

}
