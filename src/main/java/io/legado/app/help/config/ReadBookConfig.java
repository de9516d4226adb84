package io.legado.app.help.config;

import java.nio.charset.StandardCharsets;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.google.gson.Gson;
import config.AppConfig;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reader's layout and style settings. The style in use (durConfig) is kept as JSON in the
 * default preferences and written back by save().
 */
public final class ReadBookConfig {
    public static final ReadBookConfig INSTANCE = new ReadBookConfig();

    private static final String KEY_CONFIG = "readConfig";
    private static final String KEY_AUTO_READ_SPEED = "autoReadSpeed";
    private static final String KEY_CONFIG_LIST = "readConfigList";

    /** The style in use; read from the preferences on first use. */
    public static Config durConfig = load();
    /** The indent put before each paragraph (full-width spaces). */
    public static String paragraphIndent = "\u3000\u3000";

    private ReadBookConfig() {
    }

    private static Config load() {
        String json = AppConfig.prefs().getString(KEY_CONFIG, null);
        if (json != null) {
            try {
                Config config = new Gson().fromJson(json, Config.class);
                if (config != null) {
                    return config;
                }
            } catch (RuntimeException ignored) {
                // A broken stored style falls back to the defaults.
            }
        }
        return new Config();
    }

    public Config getDurConfig() {
        return durConfig;
    }

    public void setDurConfig(Config config) {
        durConfig = config;
    }

    /** Writes the style in use to the preferences. */
    public void save() {
        AppConfig.prefs().edit().putString(KEY_CONFIG, new Gson().toJson(durConfig)).apply();
    }

    /**
     * Imports a style from the bytes of its JSON (the form save() stores): it becomes the style in
     * use and is saved. A blank or broken text throws IllegalArgumentException.
     */
    public Config import_(byte[] bytes) {
        Config config;
        try {
            config = new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8), Config.class);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Not a reading style: " + e.getMessage(), e);
        }
        if (config == null) {
            throw new IllegalArgumentException("Not a reading style: empty");
        }
        durConfig = config;
        save();
        return config;
    }

    /** The saved styles, each under its name, in the order saved. */
    public List<Config> getConfigList() {
        String json = AppConfig.prefs().getString(KEY_CONFIG_LIST, null);
        List<Config> list = new ArrayList<>();
        if (json != null) {
            try {
                Config[] saved = new Gson().fromJson(json, Config[].class);
                if (saved != null) {
                    for (Config config : saved) {
                        list.add(config);
                    }
                }
            } catch (RuntimeException ignored) {
                // A broken list counts as none saved.
            }
        }
        return list;
    }

    /** Saves the style in use under name (replacing a saved style of that name) and names it so. */
    public synchronized void saveAs(String name) {
        durConfig.setName(name);
        Gson gson = new Gson();
        Config copy = gson.fromJson(gson.toJson(durConfig), Config.class);
        List<Config> list = getConfigList();
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.get(i).getName())) {
                list.set(i, copy);
                replaced = true;
            }
        }
        if (!replaced) {
            list.add(copy);
        }
        AppConfig.prefs().edit().putString(KEY_CONFIG_LIST, gson.toJson(list)).commit();
        save();
    }

    /** Makes a copy of the saved style config the style in use, and saves it. */
    public void apply(Config config) {
        Gson gson = new Gson();
        durConfig = gson.fromJson(gson.toJson(config), Config.class);
        save();
    }

    /** Frees the bitmap of a background drawable that is no longer shown. */
    public static void recycleBitmap(BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Seconds per page when turning pages automatically. */
    public int getAutoReadSpeed() {
        SharedPreferences prefs = AppConfig.prefs();
        return Math.max(1, prefs.getInt(KEY_AUTO_READ_SPEED, 10));
    }

    public void setAutoReadSpeed(int seconds) {
        AppConfig.prefs().edit().putInt(KEY_AUTO_READ_SPEED, seconds).apply();
    }

    public boolean getShowHeaderLine() { return durConfig.showHeaderLine; }
    public void setShowHeaderLine(boolean v) { durConfig.showHeaderLine = v; }
    public boolean getShowFooterLine() { return durConfig.showFooterLine; }
    public void setShowFooterLine(boolean v) { durConfig.showFooterLine = v; }

    public int getHeaderPaddingTop() { return durConfig.headerPaddingTop; }
    public void setHeaderPaddingTop(int v) { durConfig.headerPaddingTop = v; }
    public int getHeaderPaddingBottom() { return durConfig.headerPaddingBottom; }
    public void setHeaderPaddingBottom(int v) { durConfig.headerPaddingBottom = v; }
    public int getHeaderPaddingLeft() { return durConfig.headerPaddingLeft; }
    public void setHeaderPaddingLeft(int v) { durConfig.headerPaddingLeft = v; }
    public int getHeaderPaddingRight() { return durConfig.headerPaddingRight; }
    public void setHeaderPaddingRight(int v) { durConfig.headerPaddingRight = v; }

    public int getPaddingTop() { return durConfig.paddingTop; }
    public void setPaddingTop(int v) { durConfig.paddingTop = v; }
    public int getPaddingBottom() { return durConfig.paddingBottom; }
    public void setPaddingBottom(int v) { durConfig.paddingBottom = v; }
    public int getPaddingLeft() { return durConfig.paddingLeft; }
    public void setPaddingLeft(int v) { durConfig.paddingLeft = v; }
    public int getPaddingRight() { return durConfig.paddingRight; }
    public void setPaddingRight(int v) { durConfig.paddingRight = v; }

    public int getFooterPaddingTop() { return durConfig.footerPaddingTop; }
    public void setFooterPaddingTop(int v) { durConfig.footerPaddingTop = v; }
    public int getFooterPaddingBottom() { return durConfig.footerPaddingBottom; }
    public void setFooterPaddingBottom(int v) { durConfig.footerPaddingBottom = v; }
    public int getFooterPaddingLeft() { return durConfig.footerPaddingLeft; }
    public void setFooterPaddingLeft(int v) { durConfig.footerPaddingLeft = v; }
    public int getFooterPaddingRight() { return durConfig.footerPaddingRight; }
    public void setFooterPaddingRight(int v) { durConfig.footerPaddingRight = v; }

    public int getTextSize() { return durConfig.textSize; }
    public void setTextSize(int v) { durConfig.textSize = v; }
    public int getLineSpacingExtra() { return durConfig.lineSpacingExtra; }
    public void setLineSpacingExtra(int v) { durConfig.lineSpacingExtra = v; }
    public int getParagraphSpacing() { return durConfig.paragraphSpacing; }
    public void setParagraphSpacing(int v) { durConfig.paragraphSpacing = v; }
    public int getTitleSize() { return durConfig.titleSize; }
    public void setTitleSize(int v) { durConfig.titleSize = v; }
    public int getTitleTopSpacing() { return durConfig.titleTopSpacing; }
    public void setTitleTopSpacing(int v) { durConfig.titleTopSpacing = v; }
    public int getTitleBottomSpacing() { return durConfig.titleBottomSpacing; }
    public void setTitleBottomSpacing(int v) { durConfig.titleBottomSpacing = v; }
    public int getPageAnim() { return durConfig.pageAnim; }
    public void setPageAnim(int v) { durConfig.pageAnim = v; }
    /** Whether pages scroll up and down instead of turning. */
    public boolean isScroll() { return durConfig.pageAnim == 3; }

    public int getTitleMode() { return durConfig.titleMode; }
    public void setTitleMode(int v) { durConfig.titleMode = v; }
    public int getUnderlineMode() { return durConfig.underlineMode; }
    public void setUnderlineMode(int v) { durConfig.underlineMode = v; }

    public String getReviewIconSvg() { return durConfig.reviewIconSvg; }
    public void setReviewIconSvg(String v) { durConfig.reviewIconSvg = v; }
    public int getReviewIconScale() { return durConfig.reviewIconScale; }
    public void setReviewIconScale(int v) { durConfig.reviewIconScale = v; }

    /** A style: paddings, header/footer lines, title and underline modes, backgrounds, review icons. */
    public static final class Config {
        public String name = "";
        public int paddingTop = 6;
        public int paddingBottom = 6;
        public int paddingLeft = 16;
        public int paddingRight = 16;
        public int headerPaddingTop = 0;
        public int headerPaddingBottom = 0;
        public int headerPaddingLeft = 16;
        public int headerPaddingRight = 16;
        public int footerPaddingTop = 6;
        public int footerPaddingBottom = 6;
        public int footerPaddingLeft = 16;
        public int footerPaddingRight = 16;
        public boolean showHeaderLine = false;
        public boolean showFooterLine = true;
        public int titleMode = 0;
        public int underlineMode = 0;
        /** Text size of the content (sp). */
        public int textSize = 20;
        /** Extra space between lines, in tenths of the text size. */
        public int lineSpacingExtra = 12;
        /** Extra space after a paragraph, in tenths of the text size. */
        public int paragraphSpacing = 2;
        /** Text size added to the content's for the title (sp). */
        public int titleSize = 0;
        /** Space above and below the title (dp). */
        public int titleTopSpacing = 0;
        public int titleBottomSpacing = 0;
        /** Text colour of the day and night style. */
        public String textColor = "#3E3D3B";
        public String textColorNight = "#ADADAD";
        /** How pages turn: 0 cover, 1 slide, 2 simulation, 3 scroll, 4 none. */
        public int pageAnim = 0;
        /** What the header and footer slots show (ReadTipConfig's tips). */
        public int tipHeaderLeft = ReadTipConfig.CHAPTER_TITLE;
        public int tipHeaderMiddle = ReadTipConfig.NONE;
        public int tipHeaderRight = ReadTipConfig.TIME;
        public int tipFooterLeft = ReadTipConfig.BATTERY;
        public int tipFooterMiddle = ReadTipConfig.NONE;
        public int tipFooterRight = ReadTipConfig.PAGE_AND_TOTAL;
        /** Header: 0 hidden while the status bar shows, 1 shown, 2 hidden. Footer: 0 shown, 1 hidden. */
        public int headerMode = 0;
        public int footerMode = 0;
        /** Colour of the tips and of their divider lines; 0 = the text colour. */
        public int tipColor = 0;
        /** Text size of the tips (sp). */
        public int tipTextSize = 12;
        public int tipDividerColor = 0;
        /** Background of the day style: type (0 colour, 1 asset, 2 file) and value. */
        public int bgType = 0;
        public String bgStr = "#EEEEEE";
        /** Background of the night style. */
        public int bgTypeNight = 0;
        public String bgStrNight = "#000000";
        public boolean darkStatusIcon = true;
        public boolean darkStatusIconNight = false;
        public String reviewIconSvg = "";
        public int reviewIconScale = 100;
        /** Saved review icon templates: svg -> name. */
        public Map<String, String> reviewIconSvgTemplates = new LinkedHashMap<>();

        public Config() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /** Sets the background of the current (day or night) style. */
        public void setCurBg(int type, String bg) {
            if (AppConfig.isNightTheme()) {
                bgTypeNight = type;
                bgStrNight = bg;
            } else {
                bgType = type;
                bgStr = bg;
            }
        }

        public String curTextColor() {
            return AppConfig.isNightTheme() ? textColorNight : textColor;
        }

        public int curBgType() {
            return AppConfig.isNightTheme() ? bgTypeNight : bgType;
        }

        public String curBgStr() {
            return AppConfig.isNightTheme() ? bgStrNight : bgStr;
        }

        /** Whether the status bar icons are dark in the current (day or night) style. */
        public boolean curStatusIconDark() {
            return AppConfig.isNightTheme() ? darkStatusIconNight : darkStatusIcon;
        }

        public void setCurStatusIconDark(boolean dark) {
            if (AppConfig.isNightTheme()) {
                darkStatusIconNight = dark;
            } else {
                darkStatusIcon = dark;
            }
        }

        /** Saves svg as a template under name; the same svg saved again is renamed. */
        public void putReviewIconSvgTemplate(String name, String svg) {
            reviewIconSvgTemplates.put(svg, name);
        }

        public void removeReviewIconSvgTemplate(String svg) {
            reviewIconSvgTemplates.remove(svg);
        }

        public List<ReviewIconSvgTemplate> getReviewIconSvgTemplates() {
            List<ReviewIconSvgTemplate> list = new ArrayList<>();
            for (Map.Entry<String, String> e : reviewIconSvgTemplates.entrySet()) {
                list.add(new ReviewIconSvgTemplate(e.getValue(), e.getKey()));
            }
            return list;
        }
    }

    /** A saved review icon: its name and SVG ("{{count}}" stands for the review count). */
    public static final class ReviewIconSvgTemplate {
        private final String name;
        private final String svg;

        public ReviewIconSvgTemplate(String name, String svg) {
            this.name = name == null ? "" : name;
            this.svg = svg;
        }

        public String getName() {
            return name;
        }

        public String getSvg() {
            return svg;
        }
    }
}
