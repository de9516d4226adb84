package io.legado.app.ui.book.source.manage;

import android.view.ViewGroup;
import adapter.BaseRecyclerAdapter;
import com.shp.novelassistant.R;
import databinding.ItemTxtTocRuleBinding;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.BookSourcePart;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import popup2.PopupMenuBuilder;
import recycler.ItemViewHolder;
import ui.MultiActionLambda;

/**
 * Rows of the book source list: a box that selects the source (showing its name and group), a
 * switch that enables it, an edit button and a menu (MultiActionLambda's default: edit, to top,
 * login, search, refresh, delete; then debug).
 */
public final class SourceListAdapter extends BaseRecyclerAdapter<BookSource, ItemTxtTocRuleBinding> {
    public final BookSourceActivity activity;
    /** Urls of the selected sources: a source that is switched or reloaded stays selected. */
    public final Set<String> selected = new LinkedHashSet<>();

    public SourceListAdapter(BookSourceActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected ItemTxtTocRuleBinding getViewBinding(ViewGroup parent) {
        return ItemTxtTocRuleBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemTxtTocRuleBinding binding) {
        binding.cbSource.setOnUserCheckedChangeListener(checked -> {
            BookSource source = getItem(holder.getLayoutPosition());
            if (checked) {
                selected.add(source.getBookSourceUrl());
            } else {
                selected.remove(source.getBookSourceUrl());
            }
            activity.updateSelectCount();
            return Unit.INSTANCE;
        });
        binding.swtEnabled.setOnUserCheckedChangeListener(checked -> {
            BookSource source = getItem(holder.getLayoutPosition());
            activity.getViewModel().setEnabled(List.of(source.getBookSourceUrl()), checked);
            return Unit.INSTANCE;
        });
        binding.ivEdit.setOnClickListener(v -> activity.edit(getItem(holder.getLayoutPosition())));
        binding.ivMenuMore.setOnClickListener(v -> {
            BookSource source = getItem(holder.getLayoutPosition());
            String loginUrl = source.getLoginUrl();
            BookSourcePart part = new BookSourcePart(source.getBookSourceUrl(), source.getCustomOrder(),
                    source.getLastUpdateTime(), loginUrl != null && !loginUrl.trim().isEmpty());
            Function1<Object, ?> entries = new MultiActionLambda(this, 24, part);
            PopupMenuBuilder.show(v, builder -> {
                entries.invoke(builder);
                builder.add(context.getString(R.string.debug_source), "debug", true);
                return Unit.INSTANCE;
            }, key -> activity.onItemMenu(source, (String) key), popup -> Unit.INSTANCE);
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemTxtTocRuleBinding binding, BookSource item, List<Object> payloads) {
        binding.cbSource.setChecked(selected.contains(item.getBookSourceUrl()));
        if (payloads.isEmpty()) {
            String group = item.getBookSourceGroup();
            binding.cbSource.setText(group == null || group.trim().isEmpty() ? item.getBookSourceName()
                    : item.getBookSourceName() + " (" + group + ")");
            binding.swtEnabled.setChecked(item.getEnabled());
        }
    }

    /** The list changed: selected sources no longer in it are dropped. */
    @Override
    public void onCurrentListChanged() {
        Set<String> urls = new LinkedHashSet<>();
        for (BookSource source : items) {
            urls.add(source.getBookSourceUrl());
        }
        selected.retainAll(urls);
        activity.updateSelectCount();
    }
}
