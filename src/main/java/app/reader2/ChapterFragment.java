package app.reader2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.lambda.ReadBookController;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import java.io.IOException;

/**
 * Shows one chapter of a book from the arguments "bookUrl", "chapterIndex", "chapterPos" and
 * "title": the title, then the cached text from the reading position on.
 */
public class ChapterFragment extends Fragment {
    /** Marker the callers read and drop (the same as on the app's screens). */
    public static final int STABLE = 0;

    private ChapterArgs args;

    /** The arguments, read once from the bundle (missing values: "" and 0). */
    public ChapterArgs getArgs() {
        if (args == null) {
            Bundle bundle = getArguments();
            String bookUrl = bundle != null ? bundle.getString("bookUrl") : null;
            args = new ChapterArgs(bookUrl == null ? "" : bookUrl,
                    bundle != null ? bundle.getInt("chapterIndex") : 0,
                    bundle != null ? bundle.getInt("chapterPos") : 0);
        }
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        TextView textView = new TextView(inflater.getContext());
        textView.setPadding(32, 32, 32, 32);
        scrollView.addView(textView);
        Bundle bundle = getArguments();
        String title = bundle != null ? bundle.getString("title") : null;
        textView.setText(title == null ? "" : title);
        ChapterArgs a = getArgs();
        new Thread(() -> {
            Book book = AppDb.get().getBookDao().getBookByUrl(a.bookUrl);
            BookChapter chapter = book == null ? null : AppDb.get().getChapterDao().getChapter(a.chapterIndex, a.bookUrl);
            if (chapter == null) {
                return;
            }
            String text;
            try {
                String content = ReadBookController.readContent(book, chapter);
                text = content.substring(Math.min(Math.max(a.chapterPos, 0), content.length()));
            } catch (IOException e) {
                text = e.getLocalizedMessage();
            }
            String shown = (title == null ? chapter.getTitle() : title) + "\n\n" + text;
            textView.post(() -> textView.setText(shown));
        }).start();
        return scrollView;
    }
}
