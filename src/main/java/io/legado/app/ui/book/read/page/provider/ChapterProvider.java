package io.legado.app.ui.book.read.page.provider;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.book.read.page.entities.TextChapter;
import io.legado.app.ui.book.read.page.entities.TextLine;
import io.legado.app.ui.book.read.page.entities.TextPage;
import io.legado.app.ui.book.read.page.entities.column.TextColumn;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays chapter text out into pages for the content view: the title (as ReadBookConfig's titleMode
 * says: 0 left, 1 centred, 2 hidden, 3 right), then each paragraph with its indent, broken into lines that fit the view's width and into
 * pages that fit its height.
 */
public final class ChapterProvider {
    /** Size of the content view (px); the display's until the view is laid out. */
    public static int viewWidth;
    public static int viewHeight;
    public static int paddingLeft;
    public static int paddingTop;
    public static int paddingRight;
    public static int paddingBottom;
    /** Bumped whenever the view size or the text style changes: pages of an older version are stale. */
    public static volatile int layoutVersion;
    public static final TextPaint contentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public static final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        viewWidth = metrics.widthPixels;
        viewHeight = metrics.heightPixels;
        upStyle();
    }

    private ChapterProvider() {
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    private static float scaledDensity() {
        return Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    /** Takes the text style and paddings of ReadBookConfig's style in use. */
    public static void upStyle() {
        ReadBookConfig config = ReadBookConfig.INSTANCE;
        int color;
        try {
            color = Color.parseColor(config.getDurConfig().curTextColor());
        } catch (IllegalArgumentException e) {
            color = Color.BLACK;
        }
        contentPaint.setTextSize(config.getTextSize() * scaledDensity());
        contentPaint.setColor(color);
        contentPaint.setTypeface(Typeface.DEFAULT);
        titlePaint.setTextSize((config.getTextSize() + config.getTitleSize()) * scaledDensity());
        titlePaint.setColor(color);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setFakeBoldText(true);
        float density = density();
        paddingLeft = (int) (config.getPaddingLeft() * density);
        paddingTop = (int) (config.getPaddingTop() * density);
        paddingRight = (int) (config.getPaddingRight() * density);
        paddingBottom = (int) (config.getPaddingBottom() * density);
        layoutVersion++;
    }

    /** Takes the content view's size; true when it changed (the chapters must be laid out again). */
    public static boolean upViewSize(int width, int height) {
        if (width <= 0 || height <= 0 || (width == viewWidth && height == viewHeight)) {
            return false;
        }
        viewWidth = width;
        viewHeight = height;
        layoutVersion++;
        return true;
    }

    public static int getVisibleWidth() {
        return Math.max(viewWidth - paddingLeft - paddingRight, 1);
    }

    public static int getVisibleBottom() {
        return viewHeight - paddingBottom;
    }

    /** Height of a line of the paint's text: its font's height, the text size for a font without metrics. */
    private static float fontHeight(TextPaint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float height = fm.descent - fm.ascent;
        return height > 0 ? height : paint.getTextSize();
    }

    private static float ascent(TextPaint paint) {
        float ascent = -paint.getFontMetrics().ascent;
        return ascent > 0 ? ascent : paint.getTextSize() * 0.8f;
    }

    /**
     * Lays the chapter out: its title, then content (paragraphs separated by line breaks). The
     * chapter text the positions refer to is the title, a line break, then each paragraph (with
     * its indent) followed by a line break.
     */
    public static TextChapter layout(BookChapter chapter, String title, String content, int chapterSize) {
        TextChapter textChapter = new TextChapter(chapter, title);
        textChapter.setLayoutVersion(layoutVersion);
        Builder builder = new Builder(chapter.getIndex(), title, chapterSize);
        ReadBookConfig config = ReadBookConfig.INSTANCE;
        int position = 0;
        if (config.getTitleMode() != 2) {
            builder.y += config.getTitleTopSpacing() * density();
            position = builder.addParagraph(title, position, true);
            builder.y += config.getTitleBottomSpacing() * density();
        } else {
            position += title.length() + 1;
        }
        textChapter.setLayoutTitleLength(title.length() + 1);
        for (String paragraph : content.split("\n")) {
            String p = paragraph.trim();
            if (p.isEmpty()) {
                continue;
            }
            position = builder.addParagraph(ReadBookConfig.paragraphIndent + p, position, false);
        }
        List<TextPage> pages = builder.finish();
        for (int i = 0; i < pages.size(); i++) {
            textChapter.addPage(pages.get(i), i == pages.size() - 1);
        }
        return textChapter;
    }

    /** Fills pages line by line. */
    private static final class Builder {
        final int chapterIndex;
        final String title;
        final int chapterSize;
        final List<TextPage> pages = new ArrayList<>();
        TextPage page;
        StringBuilder pageText = new StringBuilder();
        float y;
        /** Number of the paragraph being laid out (1 = first). */
        int paragraphNum;

        Builder(int chapterIndex, String title, int chapterSize) {
            this.chapterIndex = chapterIndex;
            this.title = title;
            this.chapterSize = chapterSize;
            newPage();
        }

        void newPage() {
            if (page != null) {
                page.setText(pageText.toString());
                page.setHeight(y);
                pages.add(page);
            }
            page = new TextPage(pages.size(), title, chapterIndex, chapterSize);
            pageText = new StringBuilder();
            y = paddingTop;
        }

        /** Makes room for a line of height h, on a new page when this one is full. */
        float place(float h) {
            if (y + h > getVisibleBottom() && page.getLineSize() > 0) {
                newPage();
            }
            float top = y;
            y += h;
            return top;
        }

        int addParagraph(String text, int position, boolean isTitle) {
            TextPaint paint = isTitle ? titlePaint : contentPaint;
            float fontHeight = fontHeight(paint);
            ReadBookConfig config = ReadBookConfig.INSTANCE;
            float lineHeight = Math.max(fontHeight * config.getLineSpacingExtra() / 10f, fontHeight);
            int visibleWidth = getVisibleWidth();
            if (!isTitle) {
                paragraphNum++;
            }
            int start = 0;
            while (start < text.length()) {
                TextLine line = new TextLine("", isTitle);
                float x = 0;
                int end = start;
                while (end < text.length()) {
                    int cp = text.codePointAt(end);
                    String ch = new String(Character.toChars(cp));
                    float w = paint.measureText(ch);
                    if (x + w > visibleWidth && end > start) {
                        break;
                    }
                    line.addColumn(new TextColumn(paddingLeft + x, paddingLeft + x + w, ch));
                    x += w;
                    end += ch.length();
                }
                String lineText = text.substring(start, end);
                line.setText(lineText);
                int titleMode = ReadBookConfig.INSTANCE.getTitleMode();
                if (isTitle && (titleMode == 1 || titleMode == 3)) {
                    // Title mode 1 centres the title, 3 puts it on the right
                    float shift = titleMode == 1 ? (visibleWidth - x) / 2 : visibleWidth - x;
                    for (int i = 0; i < line.getColumnCount(); i++) {
                        line.getColumn(i).setStart(line.getColumn(i).getStart() + shift);
                        line.getColumn(i).setEnd(line.getColumn(i).getEnd() + shift);
                    }
                }
                boolean last = end >= text.length();
                line.setParagraphEnd(last);
                line.setParagraphNum(isTitle ? 0 : paragraphNum);
                float top = place(lineHeight);
                line.setPosition(top, top + (lineHeight - fontHeight) / 2 + ascent(paint), top + lineHeight);
                line.setChapterPosition(position + start);
                page.addLine(line);
                pageText.append(lineText);
                if (last) {
                    pageText.append('\n');
                }
                start = end;
            }
            if (!isTitle) {
                y += fontHeight * config.getParagraphSpacing() / 10f;
            }
            return position + text.length() + 1;
        }

        List<TextPage> finish() {
            newPage();
            for (TextPage p : pages) {
                p.setPageSize(pages.size());
            }
            return pages;
        }
    }
}
