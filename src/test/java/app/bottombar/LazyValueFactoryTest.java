package app.bottombar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.FileStreams;
import app.js.SharedJsFiles;
import app.lambda.ConstantsPrefs;

import io.legado.app.help.CacheManager;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.Regex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import splitties.init.AppCtxKt;

/** The lazy values: the chapter-number patterns, the bar elevation reset, the cached rules and files. */
@RunWith(RobolectricTestRunner.class)
public class LazyValueFactoryTest {
    private static Object value(int kind) {
        return new LazyValueFactory(kind).invoke();
    }

    @Test
    public void chapterNumberPatternsFindTheNumberAndKeepDecimals() {
        Matcher m = ((Pattern) value(14)).matcher("卷一 第十二章 风起");
        assertTrue(m.find());
        assertEquals("十二", m.group(1));
        Matcher lead = ((Pattern) value(15)).matcher("1、3.开端");
        assertTrue(lead.find());
        assertEquals("3", lead.group(1));
        assertFalse(((Pattern) value(15)).matcher("1.5").find());
        Regex title = (Regex) value(18);
        assertTrue(title.containsMatchIn("第3章 开端"));
        assertFalse(title.containsMatchIn("第3章"));
    }

    @Test
    public void settingsCacheAndFilesValues() {
        BatchDelayReporter.putPref(9, AppCtxKt.getAppCtx(), "barElevation");
        value(1);
        assertEquals(ConstantsPrefs.defaultBarElevation,
                BatchDelayReporter.getDefaultPrefs(AppCtxKt.getAppCtx()).getInt("barElevation", -1));

        CacheManager.INSTANCE.putMemory("autoTaskRules", "[{}]");
        assertEquals("[{}]", value(23));
        value(24);
        assertNull(value(23));

        assertNotNull((Bitmap) value(25));
        assertNotSame(value(5), value(5));
        File dir = (File) SharedJsFiles.cacheDir.getValue();
        assertEquals(new File(AppCtxKt.getAppCtx().getCacheDir(), "shareJs"), dir);
        assertSame(FileStreams.Companion.get(dir), SharedJsFiles.streams.getValue());
        assertTrue(dir.isDirectory());
    }
}
