package ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shp.novelassistant.R;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import app.book.coroutine.JsonUtils;
import data.AppDb;
import databinding.ThemeRadioBinding;
import io.legado.app.data.entities.HttpTTS;
import io.legado.app.lib.dialogs.SelectItem;
import kotlin.jvm.functions.Function1;
import prompts.AlertExtensions;
import recycler.ItemViewHolder;

/**
 * List of the speak engine dialog: the engine rows the dialog adds as headers (offline models,
 * system default, installed system engines), then one radio row per online engine (HttpTTS).
 * Positions count the headers; items holds the online engines only.
 */
public final class SpeakEngineAdapter extends BaseRecyclerAdapter<HttpTTS, ThemeRadioBinding> {
    public final SpeakEngineDialog dialog;
    private final List<Function1<? super ViewGroup, ?>> headers = new ArrayList<>();

    public SpeakEngineAdapter(Context context, SpeakEngineDialog dialog) {
        super(context);
        this.dialog = dialog;
    }

    /** Adds a row above the engines; the factory returns the row's binding. */
    public void addHeader(Function1<? super ViewGroup, ?> factory) {
        headers.add(factory);
        notifyItemInserted(headers.size() - 1);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /** The online engine at this adapter position (headers counted), or null. */
    @Override
    public HttpTTS getItem(int position) {
        return super.getItem(position - headers.size());
    }

    @Override
    public int getItemCount() {
        return headers.size() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // each header has its own type (-1, -2, ...), the engine rows share 0
        return position < headers.size() ? -(position + 1) : 0;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0) {
            return new ItemViewHolder((ViewBinding) headers.get(-viewType - 1).invoke(parent));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        if (position >= headers.size()) {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected ThemeRadioBinding getViewBinding(ViewGroup parent) {
        return ThemeRadioBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert(ItemViewHolder holder, ThemeRadioBinding binding, HttpTTS item, List<Object> payloads) {
        binding.radioButton.setText(item.getName());
        binding.radioButton.setTag(String.valueOf(item.getId()));
        binding.radioButton.setChecked(String.valueOf(item.getId()).equals(selectedValue(dialog.getSelectedModel())));
        binding.actionView.setVisibility(View.VISIBLE);
        binding.optionView.setVisibility(View.VISIBLE);
        binding.extraView.setVisibility(View.GONE);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ThemeRadioBinding binding) {
        // picking a row stores {title: name, value: id} and makes the engine exportable
        binding.radioButton.setOnClickListener(v -> {
            HttpTTS tts = getItem(holder.getLayoutPosition());
            if (tts != null) {
                dialog.onModelSelected(JsonUtils.compactMapper().toJson(new SelectItem<>(tts.getName(), String.valueOf(tts.getId()))));
                dialog.setSelectedIndex(holder.getLayoutPosition() - headers.size());
            }
        });
        binding.actionView.setOnClickListener(v -> {
            HttpTTS tts = getItem(holder.getLayoutPosition());
            if (tts != null) {
                SpeakEngineSettingsFragment editDialog = new SpeakEngineSettingsFragment();
                Bundle arguments = new Bundle();
                arguments.putLong(SpeakEngineSettingsFragment.ARG_ID, tts.getId());
                editDialog.setArguments(arguments);
                editDialog.show(dialog.getChildFragmentManager(), SpeakEngineSettingsFragment.class.getSimpleName());
            }
        });
        binding.optionView.setOnClickListener(v -> {
            HttpTTS tts = getItem(holder.getLayoutPosition());
            if (tts != null) {
                AlertExtensions.alert(dialog.requireContext(), R.string.delete, null, new MultiActionLambda(dialog, 1, tts));
            }
        });
    }

    /** The value of a stored JSON SelectItem; null for an offline engine id or unreadable text. */
    static String selectedValue(String selected) {
        if (selected == null || !selected.trim().startsWith("{")) {
            return null;
        }
        try {
            JsonObject object = JsonParser.parseString(selected).getAsJsonObject();
            return object.has("value") && !object.get("value").isJsonNull() ? object.get("value").getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
