package rssdebug;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The RSS source debug screen's log: one row per line of the run; {@link #reset} empties it. */
public final class RetryCallback extends RecyclerView.Adapter<RetryCallback.Row> {
    public final List<String> lines = new ArrayList<>();

    public static final class Row extends RecyclerView.ViewHolder {
        final TextView text;

        Row(TextView text) {
            super(text);
            this.text = text;
        }
    }

    public void addLine(String line) {
        lines.add(line);
        notifyItemInserted(lines.size() - 1);
    }

    public void reset() {
        lines.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setTextIsSelectable(true);
        return new Row(text);
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        holder.text.setText(lines.get(position));
    }
}
