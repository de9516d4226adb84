/*
 * Runs the job chosen by kind on the object it is given. Kind 0 returns the matching chapter
 * indexes as a list, kind 1 updates highlight rows and returns null, and any other kind fills a
 * request builder and returns Unit. Every failure is rethrown unchanged through rethrowUnchecked.
 */
package app.sync;

import kotlin.Unit;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One function shared by three unrelated jobs, chosen by kind: 0 reads chapter indexes and 1
 * updates highlights, both on a SQLiteConnection; any other kind configures a Request.Builder.
 */
public final class ChapterQueryAction implements Function1 {
    /**
     * url is the book URL in both queries and the target URL of the request.
     */
    public final String url;
    public final int value;
    public final String text;
    public final int kind;

    /**
     * This constructor always builds the highlight update, fixing kind at 1.
     */
    public ChapterQueryAction(int value, String url, String text) {
        this.kind = 1;
        this.value = value;
        this.url = url;
        this.text = text;
    }

    public ChapterQueryAction(String str, int i, String str2, int i2) {
        this.kind = i2;
        this.url = str;
        this.value = i;
        this.text = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    {
                        // Matches chapters of the book from index 0 up to value inclusive whose
                        // title contains text anywhere. For example, value 10 with text war
                        // returns, in ascending order, the indexes from 0 to 10 whose titles
                        // contain war; with no match it returns an empty list.
                        SQLiteStatement statement = ((SQLiteConnection) obj)
                                .prepare("SELECT `index` FROM chapters where bookUrl = ? and `index` >= ? and `index` <= ? and title like '%'||?||'%' order by `index`");
                        ArrayList list;
                        try {
                            statement.bindText(1, url);
                            statement.bindLong(2, 0L);
                            statement.bindLong(3, value);
                            statement.bindText(4, text);
                            list = new ArrayList<>();
                            while (statement.step()) {
                                list.add(Integer.valueOf((int) statement.getLong(0)));
                            }
                        } finally {
                            // The statement is closed in finally, so it is released even when
                            // binding or stepping throws.
                            statement.close();
                        }
                        return list;
                    }
                case 1:
                    {
                        SQLiteStatement statement = ((SQLiteConnection) obj)
                                .prepare("update highlights set layoutTitleLength = ?\n        where bookUrl = ? and chapterUrl = ?\n        and layoutTitleLength < 0");
                        long titleLength = value;
                        try {
                            statement.bindLong(1, titleLength);
                            statement.bindText(2, url);
                            statement.bindText(3, text);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        return null;
                    }
                default:
                    {
                        Request.Builder builder = (Request.Builder) obj;
                        builder.url(url);
                        builder.addHeader("Depth", String.valueOf(value));
                        // Builds a WebDAV PROPFIND request: value becomes the Depth header and
                        // text is sent as a text/plain body.
                        builder.method("PROPFIND",
                                RequestBody.Companion.create(text, MediaType.Companion.get("text/plain")));
                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The declared return type lets the caller write throw, which ends the branch; the method
     * itself never returns. The unchecked cast lets checked exceptions pass through without being
     * wrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
