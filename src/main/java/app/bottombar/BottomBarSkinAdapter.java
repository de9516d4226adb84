/*
 * Shows each bottom bar skin as a list row with its name, a strip of preview icons and a
 * highlighted card when it is the skin in use. getViewBinding builds a row's binding,
 * registerListener attaches its tap handlers, and convert fills it from a SkinItem. All three
 * share the owning activity, whose sideAdapter sets the icon size and whose extras map holds the
 * preview bitmaps of each custom skin, keyed by skin name.
 */
package app.bottombar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.book.coroutine.BatchDelayReporter;
import errors.ErrorLog;
import adapter.BaseRecyclerAdapter;
import recycler.ItemViewHolder;
import app.ui.click.ClickDispatcher;
import app.ui.databinding.ItemBottomBarSkinBinding;

import activity.SkinFileUtils;

import com.shp.novelassistant.R;

import io.legado.app.ui.config.BottomBarSkinActivity;

import java.util.List;

import kotlin.collections.EmptyList;

public final class BottomBarSkinAdapter extends BaseRecyclerAdapter {
    public final BottomBarSkinActivity activity;

    public BottomBarSkinAdapter(BottomBarSkinActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public final ViewBinding getViewBinding(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_bottom_bar_skin, parent, false);
        // id of the child view looked up last, reported if it is missing
        int id = R.id.iv_checked;
        ImageView ivChecked = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_checked);
        if (ivChecked != null) {
            id = R.id.ll_card;
            LinearLayout llCard = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_card);
            if (llCard != null) {
                id = R.id.ll_preview;
                LinearLayout llPreview = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_preview);
                if (llPreview != null) {
                    id = R.id.tv_name;
                    TextView tvName = (TextView) ViewBindings.findChildViewById(view, R.id.tv_name);
                    if (tvName != null) {
                        // The binding is built only after all four child views are found.
                        return new ItemBottomBarSkinBinding((FrameLayout) view, ivChecked, llCard, llPreview, tvName);
                    }
                }
            }
        }
        ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void registerListener(ItemViewHolder context, ViewBinding viewBinding) {
        ItemBottomBarSkinBinding binding = (ItemBottomBarSkinBinding) viewBinding;
        View root = binding.rootView;
        // Both listeners go on the row's root view, so a tap or long press anywhere on the row
        // reaches them.
        root.setOnClickListener(new ClickDispatcher(this, 4, context));
        root.setOnLongClickListener(new ItemLongClickListener(this, context, this.activity, 0));
    }

    /**
     * Returns a square icon view whose side is the current sideAdapter value, cut to an int, with
     * a 4dp end margin. Each call makes its own LayoutParams, so icons never share one.
     */
    public final ImageView createPreviewImageView() {
        ImageView iv = new ImageView(context);
        Number value = (Number) this.activity.sideAdapter.getValue();
        int side = value.intValue();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(side, side);
        lp.setMarginEnd((int) BatchDelayReporter.dp(4.0f));
        iv.setLayoutParams(lp);
        return iv;
    }

    @Override
    public final void convert(ItemViewHolder context, ViewBinding viewBinding, Object item, List payloads) {
        ItemBottomBarSkinBinding binding = (ItemBottomBarSkinBinding) viewBinding;
        SkinItem skin = (SkinItem) item;
        String skinName = skin.name;
        BottomBarSkinActivity bottomBarSkinActivity = this.activity;
        binding.tvName.setText(skin.isDefault ? bottomBarSkinActivity.getString(R.string.bottom_bar_skin_default) : skinName);
        // A recycled row still holds the icons of the skin it showed before, so the strip is
        // emptied before new icons are added.
        binding.llPreview.removeAllViews();
        Context ctx = this.context;
        int defColor = ctx.getColor(R.color.xuanjuan_gold_soft);
        // The default skin has no bitmaps of its own: its preview is the four built-in icons,
        // tinted with the gold color.
        if (skin.isDefault) {
            int[] resIds = new int[]{R.drawable.ic_bottom_books, R.drawable.ic_bottom_explore, R.drawable.ic_bottom_rss_feed, R.drawable.ic_bottom_person};
            for (int resId : resIds) {
                ImageView iv = createPreviewImageView();
                iv.setImageResource(resId);
                iv.setColorFilter(defColor);
                binding.llPreview.addView(iv);
            }
        } else {
            List<Bitmap> items = (List) bottomBarSkinActivity.extras.get(skinName);
            // A custom skin with no entry in extras gets an empty list, so its row shows a name
            // and no icons rather than failing.
            if (items == null) {
                items = (List) EmptyList.INSTANCE;
            }
            for (Bitmap bmp : items) {
                ImageView iv2 = createPreviewImageView();
                iv2.setImageBitmap(bmp);
                binding.llPreview.addView(iv2);
            }
        }
        // The default skin counts as selected when the current skin name is empty. A custom skin
        // counts as selected when its name equals the current one, so at most one of these rows is
        // highlighted for a given current name.
        boolean selected = skin.isDefault
            ? SkinFileUtils.currentSkinName().length() == 0
            : SkinFileUtils.currentSkinName().equals(skinName);
        Drawable background;
        if (selected) {
            GradientDrawable selectedBackground = new GradientDrawable();
            selectedBackground.setCornerRadius((int) BatchDelayReporter.dp(16.0f));
            selectedBackground.setStroke((int) BatchDelayReporter.dp(2.0f), defColor);
            // The fill is the gold color at alpha 20 of 255, about 8 percent, inside a 2dp gold
            // stroke with 16dp corners.
            selectedBackground.setColor(ColorUtils.setAlphaComponent(defColor, 20));
            background = selectedBackground;
        } else {
            background = ctx.getDrawable(R.drawable.novel_helper_preference_card);
        }
        binding.llCard.setBackground(background);
        binding.ivChecked.setColorFilter(defColor);
        // GONE rather than INVISIBLE, so a row that is not selected keeps no space for the check
        // mark.
        binding.ivChecked.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
