package bottombar;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import databinding.ItemThemeConfigBinding;
import io.legado.app.help.config.ThemeConfig;
import recycler.ItemViewHolder;

/**
 * The saved theme presets (ThemeConfig.configList, in that order): swatch of the primary colour
 * and the name. A row click applies that preset (the hubs' click branch 7 does the same by
 * position).
 */
public final class ThemeAdapter extends BaseRecyclerAdapter<ThemeConfig.Config, ItemThemeConfigBinding> {

    public ThemeAdapter(Context context) {
        super(context);
        setItems(ThemeConfig.configList);
    }

    @Override
    protected ItemThemeConfigBinding getViewBinding(ViewGroup parent) {
        return ItemThemeConfigBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemThemeConfigBinding binding) {
        binding.root.setOnClickListener(v -> {
            int position = holder.getLayoutPosition();
            if (position >= 0 && position < ThemeConfig.configList.size()) {
                ThemeConfig.applyConfig(context, ThemeConfig.configList.get(position));
            }
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemThemeConfigBinding binding, ThemeConfig.Config item, List<Object> payloads) {
        binding.tvName.setText(item.themeName);
        try {
            binding.viewColor.setBackgroundColor(Color.parseColor(item.primaryColor));
        } catch (RuntimeException e) {
            // not a colour: no swatch
            binding.viewColor.setBackground(null);
        }
    }
}
