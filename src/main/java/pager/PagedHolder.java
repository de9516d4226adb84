package pager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.functions.Function1;

/**
 * Row of a paged text: the page content, with the header label above it and, on the last page,
 * a "more" line that reports the tap to the listener.
 */
public final class PagedHolder extends RecyclerView.ViewHolder {
    private final TextView header;
    private final TextView content;
    private final TextView more;

    public PagedHolder(LinearLayout view) {
        super(view);
        header = new TextView(view.getContext());
        content = new TextView(view.getContext());
        more = new TextView(view.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(header);
        view.addView(content);
        view.addView(more);
    }

    public int position() {
        return getBindingAdapterPosition();
    }

    public void bind(String text, String label, boolean isLast, Function1<? super String, ?> listener) {
        header.setText(label);
        header.setVisibility(label == null || label.isEmpty() ? View.GONE : View.VISIBLE);
        content.setText(text);
        more.setVisibility(isLast && listener != null ? View.VISIBLE : View.GONE);
        more.setText("…");
        more.setOnClickListener(isLast && listener != null ? v -> listener.invoke(text) : null);
    }
}
