// Stand-in for the maker's netutils library (netutils.http.RequestCallBack): the outcome of one
// ThreadPoolHttp download.
package netutils.http;

import android.util.Log;

/**
 * Receives the outcome of one download, exactly once.
 *
 * @param <T> what a success hands over (the downloaded File)
 */
public abstract class RequestCallBack<T> {

	private static final String TAG = "RequestCallBack";

	/**
	 * The download finished.
	 */
	public abstract void onSuccess(T t);

	/**
	 * The download failed: errorNo is the HTTP status, or 0 when there was no answer. Only logs.
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		Log.e(TAG, "download failed (" + errorNo + "): " + strMsg, t);
	}
}
