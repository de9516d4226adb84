package toc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import adapter.BaseRecyclerAdapter;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.Bookmark;
import io.legado.app.ui.book.toc.TocActivity;
import java.util.List;
import recycler.ItemViewHolder;

/**
 * The bookmark tab of the table of contents: the book's bookmarks (chapter title and marked text);
 * a tap takes the reader to the bookmark's place.
 */
public class BookmarkListFragment extends Fragment {
    public BookmarkListFragment() {
        super(R.layout.fragment_chapter_list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        BaseRecyclerAdapter<Bookmark, ViewBinding> adapter = new BaseRecyclerAdapter<Bookmark, ViewBinding>(requireContext()) {
            @Override
            protected ViewBinding getViewBinding(ViewGroup parent) {
                View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                return () -> row;
            }

            @Override
            protected void registerListener(ItemViewHolder holder, ViewBinding binding) {
                binding.getRoot().setOnClickListener(v -> {
                    Bookmark bookmark = getItem(holder.getLayoutPosition());
                    if (bookmark != null) {
                        ((TocActivity) requireActivity()).openChapter(bookmark.getChapterIndex(), bookmark.getChapterPos());
                    }
                });
            }

            @Override
            protected void convert(ItemViewHolder holder, ViewBinding binding, Bookmark item, List<Object> payloads) {
                ((TextView) binding.getRoot().findViewById(android.R.id.text1)).setText(item.getChapterName());
                ((TextView) binding.getRoot().findViewById(android.R.id.text2)).setText(item.getBookText());
            }
        };
        list.setAdapter(adapter);
        Book book = requireActivity() instanceof TocActivity ? ((TocActivity) requireActivity()).book : null;
        if (book != null) {
            adapter.setItems(AppDb.get().getBookmarkDao().getByBook(book.getName(), book.getAuthor()));
        }
    }
}
