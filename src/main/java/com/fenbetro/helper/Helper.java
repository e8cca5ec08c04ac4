/*
 * Static utilities that read a file and parse it as a JSON object, and that capitalize the first
 * character of a string.
 */
package com.fenbetro.helper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

public class Helper {
    public static JsonObject getJsonConfigurationContent(String filePath) throws Exception {
        return getJsonObject(Files.readString(Path.of(filePath)));
    }

    public static JsonObject getJsonObject(String json) {
        // getAsJsonObject throws IllegalStateException when the top-level value is not an object,
        // e.g. "[1,2]".
        return JsonParser.parseString(json).getAsJsonObject();
    }

    public static String capitalize(String s) {
        // Empty input is returned unchanged because substring(0, 1) would throw on it.
        if (s.isEmpty())
            return s;
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }
}
