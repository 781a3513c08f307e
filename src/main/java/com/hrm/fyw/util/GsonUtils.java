/*
 * Wraps one shared Gson instance for converting between JSON text and objects. It also reads whole
 * asset files as text, ready for these parsers.
 */
package com.hrm.fyw.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson 解析
 */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static <T> T parseJsonWithGson(String json, Class<T> type) {
        // Gson returns null for null or empty input.
        return GSON.fromJson(json, type);
    }

    /** A JSON array as a list of type; null or blank text gives an empty list. */
    public static <T> ArrayList<T> parseJsonToList(String json, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        // Throws if the text is malformed or its top level is not an array.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            // Each element is converted separately with a plain Class, so T cannot carry its own
            // generic type arguments.
            list.add(GSON.fromJson(element, type));
        }
        return list;
    }

    public static <T> List<T> parseJsonWithTypeToList(String json, Class<T> type) {
        return parseJsonToList(json, type);
    }

    public static String parseToJson(Object object) {
        return GSON.toJson(object);
    }

    /** Text of an asset file, e.g. "pcas-code.json". */
    public static String getJson(String fileName, Context context) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined with no separator.
                builder.append(line);
            }
        } catch (IOException e) {
            // On a read failure the method returns whatever was read so far, often an empty
            // string.
            e.printStackTrace();
        }
        return builder.toString();
    }
}
