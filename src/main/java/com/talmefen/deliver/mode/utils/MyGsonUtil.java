/*
 * Parses HttpClient's JSON-string callback data, via toString, into a bean or a typed list; null
 * data gives null.
 */
package com.talmefen.deliver.mode.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MyGsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T getBeanByJson(Object data, Class<T> cls) {
        return data == null ? null : GSON.fromJson(data.toString(), cls);
    }

    /**
     * A TypeToken is needed because a Class object cannot carry the list's element type.
     */
    public static <T> List<T> getBeanListByJson(Object data, TypeToken<List<T>> type) {
        return data == null ? null : GSON.fromJson(data.toString(), type.getType());
    }
}
