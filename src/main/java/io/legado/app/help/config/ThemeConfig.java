package io.legado.app.help.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import kotlin.io.FilesKt;
import splitties.init.AppCtxKt;

/**
 * Saved theme presets (themeConfig.json in the app's files) and applying one: a preset writes its
 * colours to the day or night colour keys and switches the day/night mode.
 */
public final class ThemeConfig {
    public static final ThemeConfig INSTANCE = new ThemeConfig();
    public static final String FILE_NAME = "themeConfig.json";

    /** Colour keys of the day theme, then of the night theme (same order as the wallpaper theme). */
    public static final String[] DAY_KEYS = {"colorPrimary", "colorAccent", "colorBackground", "colorBottomBackground"};
    public static final String[] NIGHT_KEYS = {"colorPrimaryNight", "colorAccentNight", "colorBackgroundNight", "colorBottomBackgroundNight"};

    private static final Gson GSON = new Gson();

    /** The presets shown in the theme list, loaded once. */
    public static final List<Config> configList = new ArrayList<>(load());

    private ThemeConfig() {
    }

    /** One preset: its name, whether it is a night theme, and its four colours ("#RRGGBB"). */
    public static final class Config {
        public String themeName;
        public boolean isNightTheme;
        public String primaryColor;
        public String accentColor;
        public String backgroundColor;
        public String bottomBackground;

        public Config(String themeName, boolean isNightTheme, String primaryColor, String accentColor,
                      String backgroundColor, String bottomBackground) {
            this.themeName = themeName;
            this.isNightTheme = isNightTheme;
            this.primaryColor = primaryColor;
            this.accentColor = accentColor;
            this.backgroundColor = backgroundColor;
            this.bottomBackground = bottomBackground;
        }

        String[] colors() {
            return new String[]{primaryColor, accentColor, backgroundColor, bottomBackground};
        }

        @Override
        public String toString() {
            return themeName;
        }
    }

    private static File configFile() {
        return new File(AppCtxKt.getAppCtx().getFilesDir(), FILE_NAME);
    }

    /** The stored presets; with no readable file, one day and one night preset. */
    public static List<Config> load() {
        File file = configFile();
        if (file.isFile()) {
            try {
                List<Config> list = GSON.fromJson(FilesKt.readText(file, StandardCharsets.UTF_8),
                        new TypeToken<List<Config>>() {
                        }.getType());
                if (list != null && !list.isEmpty()) {
                    return list;
                }
            } catch (RuntimeException ignored) {
                // unreadable file: fall back to the built-in presets
            }
        }
        List<Config> defaults = new ArrayList<>();
        defaults.add(new Config("Day", false, "#795548", "#D32F2F", "#F5F5F5", "#EEEEEE"));
        defaults.add(new Config("Night", true, "#212121", "#FF9800", "#121212", "#1E1E1E"));
        return defaults;
    }

    /** Writes configList back to the presets file. */
    public static void save() {
        FilesKt.writeText(configFile(), GSON.toJson(configList), StandardCharsets.UTF_8);
    }

    /** Adds a preset, replacing one of the same name, and saves the list. */
    public static void addConfig(Config config) {
        for (int i = 0; i < configList.size(); i++) {
            if (configList.get(i).themeName.equals(config.themeName)) {
                configList.set(i, config);
                save();
                return;
            }
        }
        configList.add(config);
        save();
    }

    /** Stores the preset's colours under the day or night keys, then switches to that mode. */
    public static void applyConfig(Context context, Config config) {
        String[] keys = config.isNightTheme ? NIGHT_KEYS : DAY_KEYS;
        String[] colors = config.colors();
        SharedPreferences.Editor edit = AppConfig.prefs().edit();
        for (int i = 0; i < keys.length; i++) {
            String color = colors[i];
            if (color != null) {
                try {
                    edit.putInt(keys[i], Color.parseColor(color));
                } catch (IllegalArgumentException ignored) {
                    // a malformed colour keeps the stored one
                }
            }
        }
        edit.putBoolean(AppConfig.KEY_NIGHT_THEME, config.isNightTheme);
        edit.apply();
        applyDayNight(context, true);
    }

    /** Puts the app in the stored day/night mode. */
    public static void applyDayNight(Context context) {
        applyDayNight(context, false);
    }

    /**
     * Puts the app in the stored day/night mode. When the mode stays the same but colours changed
     * (recreate), an activity context is recreated so the new colours show.
     */
    public static void applyDayNight(Context context, boolean recreate) {
        int mode = AppConfig.isNightTheme() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            // AppCompat recreates the started activities itself
            AppCompatDelegate.setDefaultNightMode(mode);
        } else if (recreate && context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }
}
