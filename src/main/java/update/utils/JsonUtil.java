package update.utils;

import com.google.gson.JsonParseException;
import com.renlara.sdk.common.util.JsonUtils;

/**
 * JSON to object for the update parser; text that does not parse gives null.
 */
public class JsonUtil {

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return JsonUtils.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
