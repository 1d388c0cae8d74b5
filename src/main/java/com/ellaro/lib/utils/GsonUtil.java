/*
 * Wraps one shared default Gson; fromJson returns whatever type the caller's Type names,
 * unchecked.
 */
package com.ellaro.lib.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String mapToJson(Map<String, String> map) {
        return GSON.toJson(map);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
