package viewer;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.book.coroutine.BookList;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import kotlin.jvm.functions.Function1;

import ui.MultiActionLambda;

/**
 * Shows the text of a file entry (a BookList item) in a dialog titled with its name: the file is
 * read off the main thread, then MultiActionLambda 8 opens the dialog while the fragment is still
 * active (a text read after it is gone is dropped).
 */
public class ContentFragment extends Fragment {
    public void showContent(BookList item) {
        Function1 show = new MultiActionLambda(this, 8, item);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String text;
            try {
                text = new String(Files.readAllBytes(Paths.get(item.path)), StandardCharsets.UTF_8);
            } catch (IOException e) {
                text = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
            }
            String content = text;
            main.post(() -> show.invoke(content));
        }).start();
    }
}
