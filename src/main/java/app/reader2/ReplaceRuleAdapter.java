/*
 * Lists replacement rules in the ReplaceRuleDialog as single-line rows, each with a close icon.
 * Rows are bound by hand from the item_1line_text_and_close layout. Listeners are attached once
 * per holder and look up the row's position only when clicked, while convert just writes the
 * rule's name.
 */
package app.reader2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.BaseRecyclerAdapter;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import recycler.ItemViewHolder;

import com.shp.novelassistant.R;

import databinding.Item1lineTextAndCloseBinding;

import errors.ErrorLog;

import io.legado.app.data.entities.ReplaceRule;

import java.util.List;

public final class ReplaceRuleAdapter extends BaseRecyclerAdapter {
    public final ReplaceRuleDialog fragment;

    public ReplaceRuleAdapter(ReplaceRuleDialog replaceRuleFragment, Context context) {
        super(context);
        this.fragment = replaceRuleFragment;
    }

    @Override
    public final ViewBinding getViewBinding(ViewGroup parent) {
        // inflater comes from the base adapter. attachToRoot is false, so the view is returned
        // unattached and the RecyclerView adds it itself.
        View view = inflater.inflate(R.layout.item_1line_text_and_close, parent, false);
        // i tracks the id being looked up, so the failure message names the first child that is
        // missing.
        int i = R.id.ic_close;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ic_close);
        if (imageView != null) {
            i = R.id.text_view;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view);
            if (textView != null) {
                return new Item1lineTextAndCloseBinding((LinearLayout) view, imageView, textView);
            }
        }
        // Reached only when a required child is missing; the resource name of that id goes into
        // the message.
        ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void registerListener(ItemViewHolder holder, ViewBinding viewBinding) {
        Item1lineTextAndCloseBinding itemBinding = (Item1lineTextAndCloseBinding) viewBinding;
        itemBinding.getClass();
        // Both listeners keep the holder rather than a position, so they read the current position
        // at click time. Id 0 handles a row tap and id 1 the close icon.
        itemBinding.rootView.setOnClickListener(new ReplaceRuleClickListener(this, holder, this.fragment, 0));
        itemBinding.icClose.setOnClickListener(new ReplaceRuleClickListener(this, holder, this.fragment, 1));
    }

    @Override
    public final void convert(ItemViewHolder holder, ViewBinding binding, Object item, List payloads) {
        Item1lineTextAndCloseBinding itemBinding = (Item1lineTextAndCloseBinding) binding;
        ReplaceRule replaceRule = (ReplaceRule) item;
        itemBinding.getClass();
        // These getClass() calls only check for null. payloads is otherwise ignored, so every
        // update rewrites the whole row.
        payloads.getClass();
        itemBinding.textView.setText(replaceRule.getName());
    }
}
