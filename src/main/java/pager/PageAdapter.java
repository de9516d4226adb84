package pager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import manga.MangaPage;
import paging.PageOffset;

/**
 * Rows of a manga chapter, one image per page, loaded in the background from a file path or an
 * http(s) url. page is the page reached; rows before it are drawn dimmed.
 */
public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final ExecutorService loader = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Object> items = new ArrayList<>();
    public int page;
    public PageOffset pageOffset = new PageOffset(0);

    public void setItems(List<?> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /** The item at position, or null outside the list. */
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setAdjustViewBounds(true);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        view.setImageDrawable(null);
        view.setAlpha(pageOffset.isRead(position) ? 0.6f : 1f);
        Object item = items.get(position);
        if (!(item instanceof MangaPage)) {
            return;
        }
        String url = ((MangaPage) item).imageUrl;
        view.setTag(url);
        loader.execute(() -> {
            Bitmap bitmap;
            try (InputStream in = url.startsWith("http") ? new URL(url).openStream() : new FileInputStream(new File(url))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            }
            Bitmap result = bitmap;
            mainHandler.post(() -> {
                // The row may have been rebound to another page meanwhile.
                if (result != null && url.equals(view.getTag())) {
                    view.setImageBitmap(result);
                }
            });
        });
    }
}
