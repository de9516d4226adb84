package app.rss;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import app.book.coroutine.ImageUtils;

import jj.ImageTargetA;
import jj.ImageTargetB;
import jj.ImageTargetC;

/**
 * Glide listener for three binding types: mode 0 expects ImageTargetA, mode 1 expects
 * ImageTargetB, and any other mode expects ImageTargetC. A mode that does not match the binding's
 * type throws ClassCastException on the first callback.
 */
public final class ImageLoadListener implements x9.g_2 {
    // Selects which binding type the listener works on.
    public final int $modeFlag;
    public final h7.a_2 binding;

    public ImageLoadListener(h7.a_2 viewBinding, int n11) {
        this.$modeFlag = n11;
        this.binding = viewBinding;
    }

    /**
     * A failed load clears the target view. target must be non-null.
     */
    @Override
    public final void l(GlideException glideException, y9.e_2 target) {
        int modeFlag = this.$modeFlag;
        h7.a_2 viewBinding = this.binding;
        target.getClass();
        switch (modeFlag) {
            case 0: {
                ImageUtils.clearImage(((ImageTargetA)viewBinding).view);
                return;
            }
            case 1: {
                ImageUtils.clearImage(((ImageTargetB)viewBinding).view);
                return;
            }
        }
        ImageUtils.clearImage(((ImageTargetC)viewBinding).view);
    }

    /**
     * A successful load shows the view. The second argument and the data source must be non-null,
     * or NullPointerException is thrown before anything is shown.
     */
    @Override
    public final void f(Object object, Object object2, e9.a_2 dataSource) {
        int modeFlag = this.$modeFlag;
        h7.a_2 viewBinding = this.binding;
        switch (modeFlag) {
            case 0: {
                Drawable drawable = (Drawable)object;
                object2.getClass();
                dataSource.getClass();
                ImageUtils.showImage(((ImageTargetA)viewBinding).view);
                return;
            }
            case 1: {
                Drawable drawable = (Drawable)object;
                object2.getClass();
                dataSource.getClass();
                ImageUtils.showImage(((ImageTargetB)viewBinding).view);
                return;
            }
        }
        Drawable drawable = (Drawable)object;
        object2.getClass();
        dataSource.getClass();
        ImageUtils.showImage(((ImageTargetC)viewBinding).view);
    }
}
