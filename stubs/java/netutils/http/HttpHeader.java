// Stand-in for the maker's netutils library (netutils.http.HttpHeader): the request headers of one
// HTTP request, sent as they are by HttpNetUtils.
package netutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers of one request, by name, in the order they were added.
 */
public class HttpHeader {

	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	/**
	 * Adds a header; a second value for the same name replaces the first.
	 */
	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/**
	 * The headers added so far.
	 */
	public Map<String, String> getHeaders() {
		return headers;
	}
}
