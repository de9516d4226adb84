package subscription;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import databinding.ItemRuleSubBinding;
import io.legado.app.data.entities.RuleSub;
import recycler.ItemViewHolder;

/**
 * Rule subscriptions list: a row opens its subscription, the buttons edit or delete it; what each
 * does is up to the screen (CallBack).
 */
public class RuleSubAdapter extends BaseRecyclerAdapter<RuleSub, ItemRuleSubBinding> {
    /** What the subscriptions screen does for a row. */
    public interface CallBack {
        void openSubscription(RuleSub ruleSub);

        void editSubscription(RuleSub ruleSub);

        void delSubscription(RuleSub ruleSub);
    }

    public final CallBack callBack;

    public RuleSubAdapter(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected ItemRuleSubBinding getViewBinding(ViewGroup parent) {
        return ItemRuleSubBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemRuleSubBinding binding) {
        binding.getRoot().setOnClickListener(v -> {
            RuleSub item = getItem(holder.getLayoutPosition());
            if (item != null) {
                callBack.openSubscription(item);
            }
        });
        binding.ivEdit.setOnClickListener(v -> {
            RuleSub item = getItem(holder.getLayoutPosition());
            if (item != null) {
                callBack.editSubscription(item);
            }
        });
        binding.ivDelete.setOnClickListener(v -> {
            RuleSub item = getItem(holder.getLayoutPosition());
            if (item != null) {
                callBack.delSubscription(item);
            }
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemRuleSubBinding binding, RuleSub item, List<Object> payloads) {
        binding.tvName.setText(item.getName());
        binding.tvUrl.setText(item.getUrl());
    }
}
