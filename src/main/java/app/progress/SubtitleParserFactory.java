package app.progress;

import android.graphics.Color;
import android.os.Bundle;

import app.book.coroutine.JsonUtils;
import app.lambda.ReadBookController;
import app.reader2.ChapterFragment;

import io.legado.app.data.entities.Book;
import io.legado.app.help.HighlightPresets;
import io.legado.app.ui.book.read.page.entities.TextChapter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import rules.HighlightRuleEditDialog;

/**
 * Several unrelated interfaces share this class. Only the app's part is here: an instance made with
 * a formatType serves as the progress listener that UrlCache hands to each ProgressResponseBody;
 * blendColors mixes two colours; createChapterFragment shows the reader's current chapter;
 * newSearchDialog$default opens a new highlight rule for a text (the first preset style unless one is given).
 * The media3 subtitle-parser factory, the window-insets callbacks, the boot clock and the other
 * members R8 merged into this class are in pending/app/progress/SubtitleParserFactory.java.
 */
public class SubtitleParserFactory {
    public final int formatType;

    /**
     * Only 12 enables MIME matching in the subtitle methods.
     */
    public SubtitleParserFactory(int i) {
        this.formatType = i;
    }

    /**
     * Each ARGB channel is mixed linearly: f = 0 gives i and f = 1 gives i2. For example, f = 0.5
     * with reds 200 and 100 gives 150. The int cast truncates, so f is expected to stay within
     * 0..1.
     */
    public static int blendColors(int i, float f, int i2) {
        int alpha = Color.alpha(i);
        int red = Color.red(i);
        int green = Color.green(i);
        return Color.argb((int) ((Color.alpha(i2) * f) + (alpha * (1.0f - f))), (int) ((Color.red(i2) * f) + (red * (1.0f - f))), (int) ((Color.green(i2) * f) + (green * (1.0f - f))), (int) ((Color.blue(i2) * f) + (Color.blue(i) * (1.0f - f))));
    }

    /**
     * Returns null when no book is open. The title comes from the loaded chapter only if that
     * chapter belongs to the same book url and index. Otherwise it falls back to the book's stored
     * title. If that index differs too, the title is null.
     */
    public static ChapterFragment createChapterFragment() {
        Book book;
        TextChapter textChapter;
        String title;
        ReadBookController.INSTANCE.getClass();
        Book book2 = ReadBookController.book;
        if (book2 == null) {
            return null;
        }
        int i = ReadBookController.durChapterIndex;
        TextChapter textChapter2 = ReadBookController.curTextChapter;
        if (textChapter2 != null) {
            // The loaded chapter can belong to a different book or chapter, so both url and index
            // must match.
            if (Intrinsics.areEqual(textChapter2.getChapter().getBookUrl(), book2.getBookUrl()) && textChapter2.getChapter().getIndex() == i) {
                textChapter = textChapter2;
            } else {
                textChapter = null;
            }
            if (textChapter != null && (title = textChapter.getTitle()) != null) {
                book = book2;
                ChapterFragment chapterFragment = new ChapterFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bookUrl", book.getBookUrl());
                bundle.putInt("chapterIndex", i);
                bundle.putInt("chapterPos", ReadBookController.durChapterPos);
                bundle.putString("title", title);
                chapterFragment.setArguments(bundle);
                return chapterFragment;
            }
        }
        book = book2;
        title = book2.getDurChapterTitle();
        if (title == null || book2.getDurChapterIndex() != i) {
            title = null;
        }
        ChapterFragment chapterFragment2 = new ChapterFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("bookUrl", book.getBookUrl());
        bundle2.putInt("chapterIndex", i);
        bundle2.putInt("chapterPos", ReadBookController.durChapterPos);
        bundle2.putString("title", title);
        chapterFragment2.setArguments(bundle2);
        return chapterFragment2;
    }

    /**
     * Bits 4 and 8 of i replace scope and style with null, and other bits are ignored. A null
     * pattern throws immediately. isRegex is always false.
     */
    public static HighlightRuleEditDialog newSearchDialog$default(SubtitleParserFactory subtitleParserFactory, String pattern, String str, String str2, int i) {
        if ((i & 4) != 0) {
            str = null;
        }
        if ((i & 8) != 0) {
            str2 = null;
        }
        subtitleParserFactory.getClass();
        pattern.getClass();
        HighlightRuleEditDialog searchDialog = new HighlightRuleEditDialog();
        Bundle bundle = new Bundle();
        bundle.putString("pattern", pattern);
        bundle.putBoolean("isRegex", false);
        bundle.putString("scope", str);
        // With no style given, the first default (preset) style is written as JSON so the dialog
        // always receives a style string.
        if (str2 == null) {
            str2 = JsonUtils.prettyMapper().toJson(CollectionsKt.first(HighlightPresets.presets));
        }
        bundle.putString("style", str2);
        searchDialog.setArguments(bundle);
        return searchDialog;
    }
}
