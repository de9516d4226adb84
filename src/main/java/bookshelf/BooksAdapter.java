package bookshelf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import adapter.BaseRecyclerAdapter;
import androidx.preference.PreferenceManager;
import app.lambda.ReadBookController;
import app.task2.BookUtils;
import com.shp.novelassistant.R;
import databinding.ItemBookshelfBinding;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.audio.AudioPlayActivity;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.book.manga.ReadMangaActivity;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.video.VideoPlayerActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import recycler.ItemViewHolder;

/**
 * Rows of a shelf group: name (hidden in "showBooknameLayout" 2), author, the unread chapter count
 * ("showUnread"), the time of the latest chapter ("showLastUpdateTime") and the read progress in
 * chapters or percent ("bookshelfReadProgressMode" 1, 2), "bookshelfMargin" dp apart. A tap opens
 * the book in the screen its type reads in, a long press its book info.
 */
public class BooksAdapter extends BaseRecyclerAdapter<Book, ItemBookshelfBinding> {
    public BooksAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemBookshelfBinding getViewBinding(ViewGroup parent) {
        return ItemBookshelfBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemBookshelfBinding binding) {
        binding.getRoot().setOnClickListener(v -> {
            Book book = getItem(holder.getLayoutPosition());
            if (book != null) {
                openBook(book);
            }
        });
        binding.getRoot().setOnLongClickListener(v -> {
            Book book = getItem(holder.getLayoutPosition());
            if (book != null) {
                context.startActivity(new Intent(context, BookInfoActivity.class).putExtra("name", book.getName())
                        .putExtra("author", book.getAuthor()).putExtra("bookUrl", book.getBookUrl()));
            }
            return true;
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemBookshelfBinding binding, Book item, List<Object> payloads) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int margin = Math.round(prefs.getInt("bookshelfMargin", 12) * context.getResources().getDisplayMetrics().density);
        binding.getRoot().setPadding(margin, margin, margin, margin);
        binding.tvName.setVisibility(prefs.getInt("showBooknameLayout", 0) == 2 ? View.GONE : View.VISIBLE);
        binding.tvName.setText(item.getName());
        binding.tvAuthor.setText(item.getAuthor());
        int unread = item.getTotalChapterNum() - item.getDurChapterIndex() - 1;
        binding.tvUnread.setVisibility(prefs.getBoolean("showUnread", true) && unread > 0 ? View.VISIBLE : View.GONE);
        binding.tvUnread.setText(context.getString(R.string.book_unread, unread));
        long time = item.getLatestChapterTime();
        binding.tvLastUpdateTime.setVisibility(prefs.getBoolean("showLastUpdateTime", false) && time > 0 ? View.VISIBLE : View.GONE);
        binding.tvLastUpdateTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time)));
        int progressMode = prefs.getInt("bookshelfReadProgressMode", 0);
        int total = item.getTotalChapterNum();
        int read = Math.min(total, item.getDurChapterIndex() + 1);
        binding.tvReadProgress.setVisibility(progressMode != 0 && total > 0 ? View.VISIBLE : View.GONE);
        binding.tvReadProgress.setText(progressMode == 2 ? context.getString(R.string.read_progress_percent, total > 0 ? read * 100 / total : 0)
                : context.getString(R.string.read_progress_chapters, read, total));
    }

    /** Image books (type 64) open in the manga reader, audio (32) in the player, video (4) in the video player, others in the reader. */
    public void openBook(Book book) {
        Class<?> screen = BookUtils.hasType(book, 64) ? ReadMangaActivity.class
                : BookUtils.hasType(book, 32) ? AudioPlayActivity.class
                : BookUtils.hasType(book, 4) ? VideoPlayerActivity.class : ReadBookActivity.class;
        ReadBookController.INSTANCE.resetData(book);
        context.startActivity(new Intent(context, screen).putExtra("bookUrl", book.getBookUrl()));
    }
}
