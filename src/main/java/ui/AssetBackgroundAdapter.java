/*
 * Shows a grid of bundled background images, one item per asset file name. Each item loads its
 * picture from the app's bg asset folder and labels it with the file name. The label uses the text
 * color given to the constructor. Clicks go to a ClickDispatcher built with this adapter, a fixed
 * code and the holder. The layout is inflated from AssetBackgroundBinding and handed back to
 * convert as the item's binding.
 */
package ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import recycler.ItemViewHolder;
import io.legado.app.databinding.AssetBackgroundBinding;
import app.ui.click.ClickDispatcher;
import request.ImageRequest;
import target.LoadRequest;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBinding;

public final class AssetBackgroundAdapter extends BaseRecyclerAdapter {
    public final int textColor;

    public AssetBackgroundAdapter(Context context, int i10) {
        super(context);
        this.textColor = i10;
    }

    @Override
    public final ViewBinding getViewBinding(ViewGroup viewGroup) {
        return AssetBackgroundBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    public final void registerListener(ItemViewHolder holder, ViewBinding viewBinding) {
        holder.itemView.setOnClickListener(new ClickDispatcher(this, 25, holder));
    }

    @Override
    public final void convert(ItemViewHolder holder, ViewBinding viewBinding, Object obj, List list) {
        AssetBackgroundBinding assetBackgroundBinding = (AssetBackgroundBinding) viewBinding;
        String str = (String) obj;
        Uri parse = Uri.parse("file:///android_asset/bg/".concat(str));
        Context context = this.context;
        ImageRequest imageRequest = ImageRequest.load(context, parse);
        ((LoadRequest) imageRequest.applyOptions()).into(assetBackgroundBinding.image);
        TextView text = assetBackgroundBinding.text;
        text.setTextColor(this.textColor);
        // Show the asset file name without its extension
        text.setText(StringsKt.substringBeforeLast(str, ".", str));
    }
}
