package toc;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import adapter.BaseRecyclerAdapter;
import androidx.lifecycle.LifecycleOwnerKt;
import app.actions.ActionRunnable;
import app.book.coroutine.BookCoroutine;
import chapter.ChapterLoader;
import io.legado.app.ui.book.toc.TocActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.shp.novelassistant.R;
import data.DatabasesKt;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import java.util.Collections;
import java.util.List;
import recycler.ItemViewHolder;

/**
 * The chapter tab of the table of contents: the book's chapters as chapterHelper shows them
 * (order, collapsed volumes, search results); currentIndex is the chapter being read.
 */
public class ChapterListFragment extends Fragment {
    public List<BookChapter> chapters = Collections.emptyList();
    public int currentIndex;
    public final ChapterListHelper chapterHelper = new ChapterListHelper();
    public ChapterAdapter adapter;
    private LinearLayoutManager layoutManager;

    public ChapterListFragment() {
        super(R.layout.fragment_chapter_list);
    }

    /** The stored chapters of book, in index order. */
    public List<BookChapter> loadChapters(Book book) {
        currentIndex = book.getDurChapterIndex();
        return DatabasesKt.getAppDb().getChapterDao().getChapterList(book.getBookUrl());
    }

    /**
     * On the table of contents, the book's chapters are listed (BookCoroutine 2) and the list opens
     * at the current chapter (ActionRunnable 1 over the list's ChapterLoader).
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ChapterAdapter(requireContext(), this);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(requireContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        Book book = requireActivity() instanceof TocActivity ? ((TocActivity) requireActivity()).book : null;
        if (book == null) {
            return;
        }
        ChapterLoader loader = new ChapterLoader(list);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            private boolean opened;

            @Override
            public void onChanged() {
                int[] indexes = new int[adapter.getItemCount()];
                for (int i = 0; i < indexes.length; i++) {
                    indexes[i] = adapter.getItem(i).getIndex();
                }
                loader.chapterPositions.set(indexes);
                if (!opened) {
                    opened = true;
                    list.post(new ActionRunnable(currentIndex, loader, 1));
                }
            }
        });
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) ->
                        new BookCoroutine(2, null, null, this, book).invoke(scope, (Continuation) continuation));
    }

    public ChapterAdapter getAdapter() {
        return adapter;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Rows of chapter titles; volume headers in bold, the current chapter selected. */
    public static final class ChapterAdapter extends BaseRecyclerAdapter<BookChapter, ChapterAdapter.RowBinding> {
        /** Binding of one row: a single text line. */
        public static final class RowBinding implements ViewBinding {
            public final TextView tvTitle;

            RowBinding(TextView tvTitle) {
                this.tvTitle = tvTitle;
            }

            @Override
            public View getRoot() {
                return tvTitle;
            }
        }

        private final ChapterListFragment fragment;

        public ChapterAdapter(Context context, ChapterListFragment fragment) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        protected RowBinding getViewBinding(ViewGroup parent) {
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RowBinding((TextView) row);
        }

        /** The chapter at this list position becomes the current one (app.async.DispatchRunnable2 28). */
        public void setSelectedIndex(int position) {
            BookChapter chapter = getItem(position);
            if (chapter != null) {
                fragment.currentIndex = chapter.getIndex();
                notifyDataSetChanged();
            }
        }

        @Override
        protected void registerListener(ItemViewHolder holder, RowBinding binding) {
            // A volume header opens or closes its volume; a chapter opens in the reader
            binding.getRoot().setOnClickListener(v -> {
                BookChapter chapter = getItem(holder.getLayoutPosition());
                if (chapter != null && chapter.isVolume()) {
                    fragment.chapterHelper.toggleVolume(chapter.getIndex());
                    setItems(fragment.chapterHelper.visibleItems(fragment.currentIndex));
                } else if (chapter != null && fragment.requireActivity() instanceof TocActivity) {
                    ((TocActivity) fragment.requireActivity()).openChapter(chapter.getIndex(), 0);
                }
            });
        }

        @Override
        protected void convert(ItemViewHolder holder, RowBinding binding, BookChapter item, List<Object> payloads) {
            binding.tvTitle.setText(item.getTitle());
            binding.tvTitle.setTypeface(null, item.isVolume() ? Typeface.BOLD : Typeface.NORMAL);
            binding.tvTitle.setSelected(item.getIndex() == fragment.currentIndex);
        }
    }
}
