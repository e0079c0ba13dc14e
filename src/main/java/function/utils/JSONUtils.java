/*
 * Wraps org.json lookups so that missing or JSON-null values yield the caller's default, and
 * converts between JSON text, org.json objects and Java objects with Gson. Every typed getter
 * first checks isAbsent and then uses the matching opt method. getObject and getObjectList pass
 * through toString so that Gson parses the org.json content.
 */
package function.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * org.json 取值与 Gson 转换
 * 取值方法在对象为 null、没有该键或值为 null 时返回给定的默认值
 */
public class JSONUtils {
    private static final Gson GSON = new Gson();
    /**
     * The plain GSON instance leaves null fields out of its output; this one writes them, for
     * example as "name":null.
     */
    private static final Gson GSON_SERIALIZE_NULLS = new GsonBuilder().serializeNulls().create();

    /**
     * 去掉首尾空白和 BOM，便于 new JSONObject(...)
     */
    public static String format(String json) {
        if (json == null) return null;
        String result = json.trim();
        // Trims again after removing the byte-order mark, because whitespace may follow it.
        if (result.startsWith("\ufeff")) {
            result = result.substring(1).trim();
        }
        return result;
    }

    /**
     * @param serializeNulls 为 true 时 null 字段也写出
     */
    public static String toJson(Object obj, boolean serializeNulls) {
        return serializeNulls ? GSON_SERIALIZE_NULLS.toJson(obj) : GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) return null;
        return GSON.fromJson(json, clazz);
    }

    public static String getString(JSONObject jsonObject, String key) {
        // Defaults to an empty string.
        return getString(jsonObject, key, "");
    }

    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        if (isAbsent(jsonObject, key)) return defaultValue;
        // optString converts a non-string value to its text, so the number 5 comes back as "5".
        return jsonObject.optString(key, defaultValue);
    }

    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        if (isAbsent(jsonObject, key)) return defaultValue;
        // optInt also accepts numeric strings and returns the default for non-numeric ones, so
        // {"n":"12"} gives 12 and {"n":"x"} gives the default.
        return jsonObject.optInt(key, defaultValue);
    }

    public static double getDouble(JSONObject jsonObject, String key, double defaultValue) {
        if (isAbsent(jsonObject, key)) return defaultValue;
        return jsonObject.optDouble(key, defaultValue);
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key, JSONArray defaultValue) {
        if (isAbsent(jsonObject, key)) return defaultValue;
        // optJSONArray returns null when the value exists but is not an array, and that case also
        // maps to the default.
        JSONArray array = jsonObject.optJSONArray(key);
        return array != null ? array : defaultValue;
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key, JSONObject defaultValue) {
        if (isAbsent(jsonObject, key)) return defaultValue;
        // Same rule for objects: a value that exists but is not an object yields the default.
        JSONObject object = jsonObject.optJSONObject(key);
        return object != null ? object : defaultValue;
    }

    /**
     * 整个 JSONObject 转成对象
     */
    public static <T> T getObject(JSONObject jsonObject, Class<T> clazz) {
        if (jsonObject == null) return null;
        return GSON.fromJson(jsonObject.toString(), clazz);
    }

    /**
     * JSONArray 转成对象列表，array 为 null 时返回 null
     */
    public static <T> ArrayList<T> getObjectList(JSONArray jsonArray, Class<T> clazz) {
        if (jsonArray == null) return null;
        // TypeToken.getParameterized builds the runtime type ArrayList<clazz>. With only
        // ArrayList.class, Gson would fill the list with maps instead of clazz instances.
        return GSON.fromJson(jsonArray.toString(), TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }

    private static boolean isAbsent(JSONObject jsonObject, String key) {
        // True for a null object or key, a missing key, or a key explicitly set to JSON null.
        return jsonObject == null || key == null || !jsonObject.has(key) || jsonObject.isNull(key);
    }
}
