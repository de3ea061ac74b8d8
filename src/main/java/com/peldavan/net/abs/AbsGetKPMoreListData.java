/*
 * Base class for a tag's knowledge-point list callback. A subclass implements getSuccData for the
 * item list and the URL. The three failure callbacks default to doing nothing, so a failure goes
 * unnoticed unless a subclass overrides the matching callback.
 */
package com.peldavan.net.abs;

import com.peldavan.net.bean.KPMoreDataBean;
import com.peldavan.net.data.interf.BaseParserDataInterf;

import java.util.ArrayList;

/**
 * 给数据实体类加默认实现，实体类需继承自这个类。
 */
public abstract class AbsGetKPMoreListData implements BaseParserDataInterf {

	/**
	 * 知识点更多列表；没有数据时为空列表。
	 */
	public abstract void getSuccData(ArrayList<KPMoreDataBean> dataBeanList, String strUrl);
	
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
