/*
 * Glide request listener that calls ImageUtils.clearImage on the bound view when a load fails and
 * ImageUtils.showImage on it when the resource is ready. Both modes run the same body. Both
 * callbacks return false, so Glide still passes the result or error on to the target as usual.
 */
package app.rss;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.book.coroutine.ImageUtils;

import jj.ImageTarget;

public final class ImageLoadCallback implements RequestListener {
    // Selects which listener body this instance runs.
    public final int $modeFlag;
    public final ImageTarget binding;

    public ImageLoadCallback(ImageTarget imageTarget, int n11) {
        this.$modeFlag = n11;
        this.binding = imageTarget;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        int modeFlag = this.$modeFlag;
        ImageTarget imageTarget = this.binding;
        // Throws NullPointerException on a null target before the view is touched.
        target.getClass();
        switch (modeFlag) {
            case 0: {
                ImageUtils.clearImage(imageTarget.view);
                return false;
            }
        }
        ImageUtils.clearImage(imageTarget.view);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object object, Object object2, Target target, DataSource dataSource, boolean isFirstResource) {
        int modeFlag = this.$modeFlag;
        ImageTarget imageTarget = this.binding;
        switch (modeFlag) {
            case 0: {
                Drawable drawable = (Drawable)object;
                // These getClass calls reject a null model or data source. The cast throws
                // ClassCastException if the resource is not a Drawable.
                object2.getClass();
                dataSource.getClass();
                ImageUtils.showImage(imageTarget.view);
                return false;
            }
        }
        Drawable drawable = (Drawable)object;
        object2.getClass();
        dataSource.getClass();
        ImageUtils.showImage(imageTarget.view);
        return false;
    }
}
