/*
 * No-argument callbacks for the video player screen whose index selects either a value to build or
 * an action to run. Some cases build objects the activity uses: the intro image getter and tag
 * handler, the player view, the inflated intro text view and the intro's usable width. The others
 * reload, finish a reload, update the custom menu button or open the RSS star dialog, and return
 * Unit.
 */
package videoplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.Lifecycle;

import common.ActivityAction;

import com.shp.novelassistant.R;

import intro.IntroImageGetter;
import intro.IntroTagHandler;

import io.legado.app.data.entities.BaseSource;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.RssStar;
import io.legado.app.ui.video.VideoPlayerActivity;
import io.legado.app.ui.widget.text.ScrollTextView;

import kotlin.Unit;

import app.lambda.ConstantsMedia;

import rss.RssStarDialog;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.FragmentUtils;

public final class ActivityValueSupplier implements Function0 {
    public final int index;
    public final VideoPlayerActivity activity;

    public ActivityValueSupplier(VideoPlayerActivity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        BookSource bookSource = null;
        String sourceKey = null;
        Unit unit = Unit.INSTANCE;
        VideoPlayerActivity videoPlayerActivity = this.activity;
        switch (index) {
            case 0:
                VideoPlayerActivity playerActivity = videoPlayerActivity;
                playerActivity.imageGetterCreated = true;
                ScrollTextView value = (ScrollTextView) playerActivity.introView.getValue();
                Lifecycle lifecycle = playerActivity.getLifecycle();
                int intValue = ((Number) playerActivity.introWidth.getValue()).intValue();
                BaseSource baseSource = ConstantsMedia.source;
                if (baseSource != null) {
                    sourceKey = baseSource.getKey();
                }
                // The source key is null when no source is loaded and is handed to the image
                // getter as is.
                return new IntroImageGetter(playerActivity, value, lifecycle, intValue, sourceKey);
            case 1:
                ActivityAction provider = new ActivityAction(videoPlayerActivity, 20);
                return new IntroTagHandler(provider);
            case 2:
                VideoPlayerActivity.reload(videoPlayerActivity);
                return unit;
            case 3:
                MenuItem menuItem = videoPlayerActivity.customButtonItem;
                if (menuItem != null) {
                    BaseSource baseSource2 = ConstantsMedia.source;
                    if (baseSource2 instanceof BookSource) {
                        bookSource = (BookSource) baseSource2;
                    }
                    // The button shows only when the current source is a BookSource with its
                    // custom-button flag set; any other or missing source hides it.
                    menuItem.setVisible(bookSource != null && bookSource.getCustomButton());
                }
                return unit;
            case 4:
                VideoPlayerActivity.finishReload(videoPlayerActivity);
                return unit;
            case 5:
                RssStar rssStar = ConstantsMedia.rssStar;
                // Without a starred RSS item nothing is shown; otherwise its title and group reach
                // the dialog as the "title" and "group" arguments.
                if (rssStar != null) {
                    RssStarDialog dialog = new RssStarDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", rssStar.getTitle());
                    bundle.putString("group", rssStar.getGroup());
                    dialog.setArguments(bundle);
                    FragmentUtils.showDialogFragment(videoPlayerActivity, dialog);
                }
                return unit;
            case 6:
                return videoPlayerActivity.getBinding().playerView;
            case 7:
                // Inflated with the intro container as parent for layout params but not attached
                // (false), so the caller decides where the view goes.
                View inflate = LayoutInflater.from(videoPlayerActivity).inflate(R.layout.view_book_intro, videoPlayerActivity.getBinding().introContainer, false);
                ScrollTextView scrollTextView = (ScrollTextView) inflate;
                // Turning off reveal-on-focus keeps the view from being scrolled into view when it
                // gains focus.
                scrollTextView.setRevealOnFocusHint(false);
                return scrollTextView;
            default:
                ScrollTextView scrollTextView2 = (ScrollTextView) videoPlayerActivity.introView.getValue();
                // Usable text width is the view width minus both paddings minus 8 dp in pixels;
                // e.g. a 1000-pixel view with 32-pixel paddings, where 8 dp is 24 px, gives 1000 -
                // 32 - 32 - 24 = 912.
                return Integer.valueOf((scrollTextView2.getWidth() - scrollTextView2.getPaddingLeft()) - scrollTextView2.getPaddingRight()) - ((int) BatchDelayReporter.dpToPx(8.0f));
        }
    }
}
