package io.legado.app.ui.main.my;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import app.book.coroutine.FragmentUtils;
import app.bottombar.DirectLinkRuleConfigDialog;
import androidx.preference.PreferenceFragmentCompat;
import com.shp.novelassistant.R;
import app.codec.CodecHelper;
import io.legado.app.service.McpService;
import io.legado.app.ui.about.AboutActivity;
import io.legado.app.ui.about.ReadRecordActivity;
import io.legado.app.ui.autoTask.AutoTaskActivity;
import io.legado.app.ui.book.source.manage.BookSourceActivity;
import io.legado.app.ui.config.ConfigActivity;
import io.legado.app.ui.file.FileManageActivity;
import io.legado.app.ui.qrcode.QrCodeActivity;
import io.legado.app.ui.rss.favorites.RssFavoritesActivity;
import io.legado.app.ui.book.toc.rule.TxtTocRuleActivity;
import io.legado.app.ui.config.BottomBarSkinActivity;
import io.legado.app.ui.highlight.HighlightRuleActivity;
import java.util.Map;
import theme.WallpaperColorTheme;

/**
 * The My page: the app's settings and one entry per screen, built with the NovelHelper preference rows.
 */
public class MyFragment extends PreferenceFragmentCompat {
    /** Entry key to the screen it opens; an entry whose screen is not here stays disabled. */
    static final Map<String, Class<?>> SCREENS = Map.ofEntries(Map.entry("autoTask", AutoTaskActivity.class),
            Map.entry("txtTocRule", TxtTocRuleActivity.class), Map.entry("highlightRule", HighlightRuleActivity.class),
            Map.entry("bottomBarSkin", BottomBarSkinActivity.class), Map.entry("bookSource", BookSourceActivity.class),
            Map.entry("rssFavorites", RssFavoritesActivity.class), Map.entry("readRecord", ReadRecordActivity.class),
            Map.entry("fileManage", FileManageActivity.class), Map.entry("qrCode", QrCodeActivity.class),
            Map.entry("setting", ConfigActivity.class), Map.entry("about", AboutActivity.class));

    /** Entry key to the dialog it shows, for the dialogs no first-commit code opens. */
    static final Map<String, Class<? extends DialogFragment>> DIALOGS = Map.of("directLinkUpload", DirectLinkRuleConfigDialog.class);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_main);
        for (String key : new String[]{"highlightRule", "bottomBarSkin", "autoTask", "txtTocRule", "bookSource",
                "rssFavorites", "readRecord", "fileManage", "qrCode", "setting", "about"}) {
            Preference entry = findPreference(key);
            if (entry != null) {
                entry.setEnabled(SCREENS.containsKey(key));
            }
        }
        // Following the wallpaper takes its colours at once and updates them when it changes;
        // the switch stays off when the wallpaper's colours can't be read.
        Preference wallpaper = findPreference("wallpaperColorFollow");
        if (wallpaper != null) {
            wallpaper.setOnPreferenceChangeListener((preference, value) ->
                    WallpaperColorTheme.setWallpaperColorFollow(requireContext(), (Boolean) value, true));
        }
        // The MCP service runs while its switch is on
        Preference mcp = findPreference("mcpService");
        if (mcp != null) {
            mcp.setOnPreferenceChangeListener((preference, value) -> {
                if ((Boolean) value) {
                    requireContext().startService(new Intent(requireContext(), McpService.class));
                } else {
                    CodecHelper.stopMcpService(requireContext());
                }
                return true;
            });
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        Class<? extends DialogFragment> dialog = DIALOGS.get(preference.getKey());
        if (dialog != null) {
            try {
                FragmentUtils.showDialog(requireActivity(), dialog.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
        Class<?> screen = SCREENS.get(preference.getKey());
        if (screen != null) {
            startActivity(new Intent(requireContext(), screen));
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }
}
