package io.legado.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import splitties.init.AppCtxKt;

/**
 * The values a source's explore and login scripts keep under one key (scripts see it as
 * "infoMap"). Loaded when created and written back after every change.
 */
public class InfoMap extends HashMap<String, String> {

    private static final String PREFS_NAME = "infoMap";
    private static final Gson GSON = new Gson();

    private final String key;

    /** Whether the map changed since it was last written. */
    public boolean needSave;

    public InfoMap(String key) {
        this.key = key;
        String json = prefs().getString(key, null);
        if (json != null) {
            try {
                Map<String, String> stored = GSON.fromJson(json, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (stored != null) {
                    super.putAll(stored);
                }
            } catch (RuntimeException ignored) {
                // A damaged entry starts empty and is replaced on the next write.
            }
        }
    }

    private static SharedPreferences prefs() {
        return AppCtxKt.getAppCtx().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Writes the current content; an empty map removes the entry. */
    public void saveNow() {
        needSave = false;
        SharedPreferences.Editor editor = prefs().edit();
        if (isEmpty()) {
            editor.remove(key);
        } else {
            editor.putString(key, GSON.toJson(new HashMap<>(this)));
        }
        editor.apply();
    }

    @Override
    public String put(String name, String value) {
        String old = super.put(name, value);
        needSave = true;
        saveNow();
        return old;
    }

    @Override
    public void putAll(Map<? extends String, ? extends String> map) {
        super.putAll(map);
        needSave = true;
        saveNow();
    }

    @Override
    public String remove(Object name) {
        String old = super.remove(name);
        needSave = true;
        saveNow();
        return old;
    }

    @Override
    public void clear() {
        super.clear();
        needSave = true;
        saveNow();
    }
}
