package update.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to object for the update parser; text that does not parse gives null.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return GSON.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
