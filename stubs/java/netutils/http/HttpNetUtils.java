// Stand-in for the maker's netutils library (netutils.http.HttpNetUtils): blocking HTTP requests
// with HttpURLConnection.
package netutils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import netutils.engine.NetReqCallBack;

import org.apache.http.NameValuePair;

/**
 * Blocking GET and form POST. Each call returns after it has called its callback exactly once:
 * getSuccData(status, body, url) for a 2xx answer, getErrData(status, body, url) for any other
 * status, getExceptionMsg(0, message, url) when the connection itself failed.
 */
public class HttpNetUtils {

	private static final int TIMEOUT_MS = 20000;

	/** The exception code handed to getExceptionMsg: there is no HTTP status. */
	private static final int EXCEPTION_CODE = 0;

	/**
	 * GET url with the header's headers (header may be null).
	 */
	public static void get(String url, HttpHeader header, NetReqCallBack callBack) {
		request("GET", url, header, null, callBack);
	}

	/**
	 * POST the pairs to url as an application/x-www-form-urlencoded form (pairs may be null: an
	 * empty form), with the header's headers (header may be null).
	 */
	public static void post(String url, HttpHeader header, List<NameValuePair> pairs, NetReqCallBack callBack) {
		StringBuilder form = new StringBuilder();
		try {
			if (pairs != null) {
				for (NameValuePair pair : pairs) {
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
					if (pair.getValue() != null) {
						form.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
					}
				}
			}
		} catch (IOException e) {
			callBack.getExceptionMsg(EXCEPTION_CODE, e.getMessage(), url);
			return;
		}
		request("POST", url, header, form.toString().getBytes(StandardCharsets.UTF_8), callBack);
	}

	private static void request(String method, String url, HttpHeader header, byte[] form, NetReqCallBack callBack) {
		int status;
		String body;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod(method);
			if (header != null) {
				for (Map.Entry<String, String> entry : header.getHeaders().entrySet()) {
					conn.setRequestProperty(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
				}
			}
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(form.length);
				OutputStream out = conn.getOutputStream();
				out.write(form);
				out.close();
			}
			status = conn.getResponseCode();
			body = readAll(status >= 200 && status < 300 ? conn.getInputStream() : conn.getErrorStream());
		} catch (Exception e) {
			callBack.getExceptionMsg(EXCEPTION_CODE, e.getMessage(), url);
			return;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Outside the try: an exception thrown by the callback is not a connection failure.
		if (status >= 200 && status < 300) {
			callBack.getSuccData(status, body, url);
		} else {
			callBack.getErrData(status, body, url);
		}
	}

	/** The stream as UTF-8 text; "" for no stream. */
	private static String readAll(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
