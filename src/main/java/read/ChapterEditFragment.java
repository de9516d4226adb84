package read;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import data.AppDb;
import io.legado.app.data.entities.BookChapter;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * The chapter list of a book (argument "bookUrl") for editing titles. A tap on a chapter goes to
 * onChapterClick, which the host sets to open the title editor.
 */
public class ChapterEditFragment extends Fragment {
    private final List<BookChapter> chapters = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(32, 24, 32, 24);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BookChapter chapter = chapters.get(position);
            ((TextView) holder.itemView).setText(chapter.getTitle());
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && onChapterClick != null) {
                    onChapterClick.invoke(chapters.get(pos));
                }
            });
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }
    };
    /** Called with the chapter tapped. */
    public Function1<? super BookChapter, ?> onChapterClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        refresh();
        return recyclerView;
    }

    /** Reads the chapters again from the database. */
    public void refresh() {
        Bundle args = getArguments();
        String bookUrl = args == null ? null : args.getString("bookUrl");
        if (bookUrl == null) {
            return;
        }
        new Thread(() -> {
            List<BookChapter> list = AppDb.get().getChapterDao().getChapterList(bookUrl);
            if (getActivity() != null) {
                requireActivity().runOnUiThread(() -> {
                    chapters.clear();
                    chapters.addAll(list);
                    adapter.notifyDataSetChanged();
                });
            }
        }).start();
    }
}
