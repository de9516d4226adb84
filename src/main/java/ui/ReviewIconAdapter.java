/*
 * A recycler adapter that shows each review-icon SVG template as a preview bitmap with its name
 * below it. convert fills a sample count into the template and renders it at iconSize for both
 * size arguments. If the source is too long or fails to parse or render, no image is shown. A
 * blank name is replaced by a localized placeholder. The text color is fixed by the constructor.
 */
package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.BaseRecyclerAdapter;
import recycler.ItemViewHolder;

import androidx.viewbinding.ViewBinding;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ToastUtils;

import com.caverock.androidsvg.SVG;
import com.shp.novelassistant.R;

import databinding.ItemReviewIconBinding;

import io.legado.app.help.config.ReadBookConfig;

import java.io.ByteArrayInputStream;
import java.util.List;

import kotlin.Result;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class ReviewIconAdapter extends BaseRecyclerAdapter {
    public final int textColor;
    public final int iconSize;

    public ReviewIconAdapter(Context context, int i) {
        super(context);
        this.textColor = i;
        // 48dp is converted to pixels once and reused for every item.
        this.iconSize = (int) BatchDelayReporter.dpToPx(48.0F);
    }

    @Override
    public final ViewBinding getViewBinding(ViewGroup parent) {
        return ItemReviewIconBinding.inflate(this.inflater, parent);
    }

    @Override
    public final void registerListener(ItemViewHolder ctx, ViewBinding holder) {
    }

    @Override
    public final void convert(ItemViewHolder holder, ViewBinding item, Object reviewIconSvgTemplate, List list) {
        Bitmap bitmap = null;
        ItemReviewIconBinding binding = (ItemReviewIconBinding) item;
        ReadBookConfig.ReviewIconSvgTemplate next = (ReadBookConfig.ReviewIconSvgTemplate) reviewIconSvgTemplate;
        ImageView imageView = binding.ivIcon;
        TextView textView = binding.tvName;
        // Every {{count}} in the template is replaced, case-sensitively, by the fixed sample "88"
        // before rendering; the length limit below is checked on this substituted text.
        String preview = StringsKt.replace(next.getSvg(), "{{count}}", "88", false);
        String resumeCheckbox = StringsKt.isBlank(next.getName()) ? this.context.getString(R.string.review_icon_template_unnamed) : next.getName();
        Integer decodeWidthPx = this.iconSize;
        // Oversized SVG sources are not rendered
        if (preview.length() <= 524288) {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(preview.getBytes(Charsets.UTF_8));
            Throwable closeCause = null;
            try {
                Object decoded;
                try {
                    // A parse or render exception is wrapped as a Result failure and then turned
                    // into a null bitmap, so a bad template does not break binding.
                    decoded = ToastUtils.createBitmap(SVG.getFromInputStream(inputStream), this.iconSize, decodeWidthPx);
                } catch (Throwable e) {
                    decoded = new Result.Failure(e);
                }
                bitmap = (Bitmap) (decoded instanceof Result.Failure ? null : decoded);
            } catch (Throwable e) {
                closeCause = e;
                throw e;
            } finally {
                // Closes the stream; if an exception is already in flight, a close error is
                // attached to it instead of hiding it.
                CloseableKt.closeFinally(inputStream, closeCause);
            }
        }
        // Setting null here clears any image left on a recycled view when rendering was skipped or
        // failed.
        imageView.setImageBitmap(bitmap);
        imageView.setContentDescription(resumeCheckbox);
        textView.setTextColor(this.textColor);
        textView.setText(resumeCheckbox);
    }
}
