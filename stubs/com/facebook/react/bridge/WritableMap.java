// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here): the map
// native code fills for JS, kept in a LinkedHashMap; readable with getString/getMap/toHashMap,
// and toString() gives its JSON.
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WritableMap {

    private final Map<String, Object> mValues = new LinkedHashMap<>();

    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    public void putMap(String key, WritableMap value) {
        mValues.put(key, value);
    }

    public boolean hasKey(String key) {
        return mValues.containsKey(key);
    }

    public String getString(String key) {
        return (String) mValues.get(key);
    }

    public WritableMap getMap(String key) {
        return (WritableMap) mValues.get(key);
    }

    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : mValues.entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value instanceof WritableMap ? ((WritableMap) value).toHashMap() : value);
        }
        return map;
    }

    @Override
    public String toString() {
        return new JSONObject(toHashMap()).toString();
    }
}
