package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Writes objects as JSON and reads them back, through Gson. fromJson(null, type) gives null.
 */
public class JsonConverter {
	private final Gson gson = new Gson();

	public String toJson(Object object) {
		return gson.toJson(object);
	}

	public Object fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
