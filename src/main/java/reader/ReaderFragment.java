package reader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import app.lambda.ReadBookController;
import io.legado.app.ui.book.read.page.entities.TextChapter;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Shows the text of the chapter being read. The text is fetched by one job at a time (job);
 * a load is started only while no job is set.
 */
public class ReaderFragment extends Fragment {
    /** The running load, or null. */
    public Job job;
    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        textView = new TextView(inflater.getContext());
        textView.setPadding(32, 32, 32, 32);
        scrollView.addView(textView);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        job = null;
    }

    /** Loads the current chapter's text unless a load is running. */
    public void load() {
        if (job != null) {
            return;
        }
        job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), Dispatchers.getMain(), null,
                (scope, continuation) -> {
                    TextChapter chapter = ReadBookController.curTextChapter;
                    textView.setText(chapter == null ? "" : ReadBookController.chapterContent(chapter));
                    job = null;
                    return Unit.INSTANCE;
                });
    }
}
