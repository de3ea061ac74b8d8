// Stand-in for the maker's xtcore library (xtcore.utils.JsonUtils): JSON text from maps, with
// org.json.
package xtcore.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a map into JSON text: nested maps become objects, lists (any Collection) arrays, other
 * values stay as org.json puts them (strings, numbers, booleans).
 */
public class JsonUtils {

	public static String fromHashMap(HashMap<String, Object> map) throws JSONException {
		return toJsonObject(map).toString();
	}

	private static JSONObject toJsonObject(Map<?, ?> map) throws JSONException {
		JSONObject json = new JSONObject();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			json.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
		}
		return json;
	}

	private static Object toJsonValue(Object value) throws JSONException {
		if (value instanceof Map) {
			return toJsonObject((Map<?, ?>) value);
		}
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) value) {
				array.put(toJsonValue(item));
			}
			return array;
		}
		return value;
	}
}
