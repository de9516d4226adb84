/*
 * Glide request listener shared by three view binding types. The mode picks the binding class that
 * the stored ViewBinding is cast to; its view then goes to ImageUtils.clearImage on failure or
 * ImageUtils.showImage on success. Mode 0 means ImageTargetA, mode 1 means ImageTargetB, and any
 * other value means ImageTargetC. Both callbacks return false, so Glide keeps its normal handling
 * of the target.
 */
package app.rss;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import androidx.viewbinding.ViewBinding;

import app.book.coroutine.ImageUtils;

import jj.ImageTargetA;
import jj.ImageTargetB;
import jj.ImageTargetC;

public final class ImageLoadListener implements RequestListener {
    // Selects which binding type the listener works on.
    public final int $modeFlag;
    /**
     * Must be an instance of the class the mode selects, or the cast in either callback throws
     * ClassCastException; for example, an ImageTargetB paired with mode 0.
     */
    public final ViewBinding binding;

    public ImageLoadListener(ViewBinding viewBinding, int n11) {
        this.$modeFlag = n11;
        this.binding = viewBinding;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        int modeFlag = this.$modeFlag;
        ViewBinding viewBinding = this.binding;
        // Throws NullPointerException on a null target before any cast is made.
        target.getClass();
        switch (modeFlag) {
            case 0: {
                ImageUtils.clearImage(((ImageTargetA)viewBinding).view);
                return false;
            }
            case 1: {
                ImageUtils.clearImage(((ImageTargetB)viewBinding).view);
                return false;
            }
        }
        // Any mode other than 0 and 1, such as 2, is treated as ImageTargetC.
        ImageUtils.clearImage(((ImageTargetC)viewBinding).view);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object object, Object object2, Target target, DataSource dataSource, boolean isFirstResource) {
        int modeFlag = this.$modeFlag;
        ViewBinding viewBinding = this.binding;
        switch (modeFlag) {
            case 0: {
                Drawable drawable = (Drawable)object;
                // getClass throws NullPointerException on a null model or data source before the
                // view is shown.
                object2.getClass();
                dataSource.getClass();
                ImageUtils.showImage(((ImageTargetA)viewBinding).view);
                return false;
            }
            case 1: {
                Drawable drawable = (Drawable)object;
                object2.getClass();
                dataSource.getClass();
                ImageUtils.showImage(((ImageTargetB)viewBinding).view);
                return false;
            }
        }
        Drawable drawable = (Drawable)object;
        object2.getClass();
        dataSource.getClass();
        ImageUtils.showImage(((ImageTargetC)viewBinding).view);
        return false;
    }
}
