// Stand-in for the maker's netutils library (netutils.engine.NetReqCallBack): the answer of one
// request made with HttpNetUtils.
package netutils.engine;

import android.util.Log;

/**
 * Receives the outcome of one request, exactly once: getSuccData for a 2xx answer, getErrData for
 * any other status, getExceptionMsg when the connection itself failed.
 */
public abstract class NetReqCallBack {

	private static final String TAG = "NetReqCallBack";

	public NetReqCallBack() {
	}

	/**
	 * A 2xx answer with its body.
	 */
	public abstract void getSuccData(int statusCode, String strJson, String strUrl);

	/**
	 * A non-2xx answer with its body (the error stream). Only logs.
	 */
	public void getErrData(int statusCode, String strJson, String strUrl) {
		Log.e(TAG, "HTTP " + statusCode + " " + strUrl + ": " + strJson);
	}

	/**
	 * No answer: the connection failed. Only logs.
	 */
	public void getExceptionMsg(int exceptionCode, String strMsg, String strUrl) {
		Log.e(TAG, "request failed (" + exceptionCode + ") " + strUrl + ": " + strMsg);
	}
}
