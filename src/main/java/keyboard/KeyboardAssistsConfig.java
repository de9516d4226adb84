package keyboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shp.novelassistant.R;

import app.book.coroutine.BatchDelayReporter;
import base.BaseDialogFragment;
import data.AppDb;
import io.legado.app.data.entities.KeyboardAssist;
import java.util.ArrayList;
import java.util.List;
import prompts.AlertExtensions;
import recycler.ItemViewHolder;
import ui.MultiActionLambda;

/**
 * The keyboard assists settings dialog: the assist keys stored (table keyboardAssists), a tap on
 * one edits it and the toolbar's Add adds one (the key/value prompt of MultiActionLambda 9). Its
 * toolbar's subtitle names how many lines of assist keys are shown ("showBoardLine"); the toolbar's
 * line count picks a number, which goes through MultiActionLambda 10.
 */
public class KeyboardAssistsConfig extends BaseDialogFragment {
    public final List<KeyboardAssist> assists = new ArrayList<>();
    private RecyclerView.Adapter<ItemViewHolder> adapter;

    public KeyboardAssistsConfig() {
        super(R.layout.recycler, false);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.tool_bar);
        toolbar.inflateMenu(R.menu.keyboard_assists);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_board_line) {
                pickLineCount(toolbar);
            } else {
                edit(null);
            }
            return true;
        });
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new RecyclerView.Adapter<ItemViewHolder>() {
            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                ItemViewHolder holder = new ItemViewHolder(() -> row);
                row.setOnClickListener(v -> edit(assists.get(holder.getLayoutPosition())));
                return holder;
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                KeyboardAssist assist = assists.get(position);
                ((TextView) holder.itemView).setText(assist.getKey() + "  " + assist.getValue());
            }

            @Override
            public int getItemCount() {
                return assists.size();
            }
        };
        list.setAdapter(adapter);
        load();
    }

    /** Opens the key/value prompt over entry; null adds a key. */
    public void edit(KeyboardAssist entry) {
        AlertExtensions.alert(requireContext(), (Integer) null, null, new MultiActionLambda(this, 9, entry));
    }

    /** The number picker of the lines shown (1 to 5, at the stored count); OK goes through MultiActionLambda 10. */
    public void pickLineCount(Toolbar toolbar) {
        pickers.AlertBuilder picker = new pickers.AlertBuilder(requireContext(), false);
        picker.builder.setTitle(R.string.keyboard_board_line);
        picker.step = 1;
        picker.maxValue = 5;
        picker.value = BatchDelayReporter.getPrefInt(1, requireContext(), "showBoardLine");
        picker.show(new MultiActionLambda(this, 10, toolbar));
    }

    /** Reads the stored keys again (off the main thread) and lists them. */
    public void load() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<KeyboardAssist> all = AppDb.get().getKeyboardAssistDao().getAll();
            main.post(() -> {
                assists.clear();
                assists.addAll(all);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            });
        }).start();
    }
}
