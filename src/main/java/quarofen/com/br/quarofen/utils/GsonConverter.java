package quarofen.com.br.quarofen.utils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Writes the prefs caches of plates and cards. The text is Gson's own form of the list, because
 * the readers rebuild it with new Gson().fromJson(text, List<JSONObject>): an org.json JSONObject
 * comes out as {"nameValuePairs":{...}}, which is the field Gson fills back in.
 */
public class GsonConverter {

	public static String toJson(List<?> list) {
		return new Gson().toJson(list);
	}
}
