/*
 * Builds or returns a value chosen by an action code, for use as a lazy initializer. Most codes
 * make a value: a dp size, a shared rule object, a compiled pattern, preferences, a cache entry, a
 * file, or a new SecureRandom. Codes 1 and 24 instead change stored state and return Unit.
 * Collections, patterns and regexes are built anew on each call, so the caller must keep the
 * result if it wants one shared instance.
 */
package app.bottombar;

import android.graphics.BitmapFactory;

import com.shp.novelassistant.R;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.FileStreams;
import splitties.init.AppCtxKt;
import app.js.SharedJsFiles;
import app.lambda.ConstantsPrefs;
import app.text.ChapterTitleMatcher;
import app.text.ChapterTitleRules;
import app.text.ContentRules;
import app.text.NoiseRules;
import app.text.ReplaceRules;
import app.util.ControllerKey;

import io.legado.app.help.CacheManager;
import io.legado.app.help.config.ThemeConfig;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class LazyValueFactory implements Function0 {
    public final int action;

    public LazyValueFactory(int action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.action) {
            case 0:
                // 56dp converted to pixels, cut to an int, and returned boxed as an Integer.
                return (int) BatchDelayReporter.dp(56.0F);
            case 1:
                BatchDelayReporter.putPref(ConstantsPrefs.defaultBarElevation, AppCtxKt.getAppCtx(), "barElevation");
                // The refresh runs only after the default elevation is written under
                // "barElevation".
                ThemeRefresher.refresh();
                return unit;
            case 2:
            case 3:
                return unit;
            case 4:
                return Boolean.TRUE;
            case 5:
                return new ArrayList<>();
            case 6:
                return new ArrayList<>();
            case 7:
                return unit;
            case 8:
                return ChapterTitleMatcher.INSTANCE;
            case 9:
                return ChapterTitleRules.INSTANCE;
            case 10:
                return ContentRules.INSTANCE;
            case 11:
                return NoiseRules.INSTANCE;
            case 12:
                return ReplaceRules.INSTANCE;
            case 13:
                // Allows reads and writes from several threads without outside locking.
                return new ConcurrentHashMap<>();
            case 14:
                // Group 1 captures the run of digits or listed characters that stands between the
                // literal character before the class and one of the listed characters after it.
                return Pattern.compile(".*?\u7b2c([\\d\u96f6\u3007\u4e00\u4e8c\u4e24\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u767e\u5343\u4e07\u58f9\u8d30\u53c1\u8086\u4f0d\u9646\u67d2\u634c\u7396\u62fe\u4f70\u4edf]+)[\u7ae0\u8282\u7bc7\u56de\u96c6\u8bdd]");
            case 15:
                // Anchored at the start: any leading runs that each end in a listed separator are
                // skipped, and group 1 is the last run. That run must be followed by a separator,
                // or by a dot whose next character is not a digit.
                return Pattern.compile("^(?:[\\d\u96f6\u3007\u4e00\u4e8c\u4e24\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u767e\u5343\u4e07\u58f9\u8d30\u53c1\u8086\u4f0d\u9646\u67d2\u634c\u7396\u62fe\u4f70\u4edf]+[,:\u3001])*([\\d\u96f6\u3007\u4e00\u4e8c\u4e24\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u767e\u5343\u4e07\u58f9\u8d30\u53c1\u8086\u4f0d\u9646\u67d2\u634c\u7396\u62fe\u4f70\u4edf]+)(?:[,:\u3001]|\\.[^\\d])");
            case 16:
                return new Regex("\\s");
            case 17:
                // Matches one character that is neither a word character nor in the listed code
                // point ranges. The \x{...} ranges cover supplementary code points above U+FFFF.
                return new Regex("[^\\w\\u4E00-\\u9FEF\u3007\\u3400-\\u4DBF\\x{20000}-\\x{2A6DF}\\x{2A700}-\\x{2EBEF}]");
            case 18:
                // Joins the two chapter forms above with no capturing groups. The (?!$) lookaheads
                // reject a match that would reach the end of the line, so a title made of only the
                // number gives no match.
                return new Regex("^.*?\u7b2c(?:[\\d\u96f6\u3007\u4e00\u4e8c\u4e24\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u767e\u5343\u4e07\u58f9\u8d30\u53c1\u8086\u4f0d\u9646\u67d2\u634c\u7396\u62fe\u4f70\u4edf]+)[\u7ae0\u8282\u7bc7\u56de\u96c6\u8bdd](?!$)|^(?:[\\d\u96f6\u3007\u4e00\u4e8c\u4e24\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u767e\u5343\u4e07\u58f9\u8d30\u53c1\u8086\u4f0d\u9646\u67d2\u634c\u7396\u62fe\u4f70\u4edf]+[,:\u3001])*(?:[\\d\u96f6\u3007\u4e00\u4e8c\u4e24\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u767e\u5343\u4e07\u58f9\u8d30\u53c1\u8086\u4f0d\u9646\u67d2\u634c\u7396\u62fe\u4f70\u4edf]+)(?:[,:\u3001](?!$)|\\.(?=[^\\d]))");
            case 19:
                return new Regex("(?!^)(?:[\u3016\u3010\u300a\u3014\\[{(][^\u3016\u3010\u300a\u3014\\[{()\u3015\u300b\u3011\u3017\\]}]+)?[)\u3015\u300b\u3011\u3017\\]}]$|^[\u3016\u3010\u300a\u3014\\[{(](?:[^\u3016\u3010\u300a\u3014\\[{()\u3015\u300b\u3011\u3017\\]}]+[\u3015\u300b\u3011\u3017\\]})])?(?!$)");
            case 20:
                return new ControllerKey();
            case 21:
                // Mode 0 is Context.MODE_PRIVATE.
                return AppCtxKt.getAppCtx().getSharedPreferences("replace_preview", 0);
            case 22:
                return ThemeConfig.load();
            case 23:
                return CacheManager.INSTANCE.get("autoTaskRules");
            case 24:
                CacheManager.INSTANCE.delete("autoTaskRules");
                return unit;
            case 25:
                return BitmapFactory.decodeResource(AppCtxKt.getAppCtx().getResources(), R.drawable.image_loading_error);
            case 26:
                return unit;
            case 27:
                // Only builds the path, and nothing is created on disk here.
                return new File(AppCtxKt.getAppCtx().getCacheDir(), "shareJs");
            case 28:
                return FileStreams.Companion.get((File) SharedJsFiles.cacheDir.getValue());
            default:
                // Any code other than 0 to 28, including a negative one, gets a new SecureRandom.
                return new SecureRandom();
        }
    }

    public LazyValueFactory(Object owner, int action) {
        this.action = action;
    }
}
