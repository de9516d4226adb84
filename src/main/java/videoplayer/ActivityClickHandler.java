/*
 * Click listener for the video player screen that picks its action from the index given at
 * construction. Indexes 0 and 1 both toggle full screen, and any other index opens the current
 * book's URL through the activity's book launcher.
 */
package videoplayer;

import android.view.View;

import io.legado.app.data.entities.Book;
import io.legado.app.ui.video.VideoPlayerActivity;

import app.lambda.ConstantsMedia;

public final class ActivityClickHandler implements View.OnClickListener {
    public final int index;
    public final VideoPlayerActivity activity;

    public ActivityClickHandler(VideoPlayerActivity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerActivity videoPlayerActivity = this.activity;
        switch (index) {
            case 0:
                videoPlayerActivity.toggleFullScreen();
                return;
            case 1:
                videoPlayerActivity.toggleFullScreen();
                return;
            default:
                Book book = ConstantsMedia.book;
                // Nothing is launched when no book is loaded or its URL is null, so the click is
                // silently ignored.
                if (book != null) {
                    String bookUrl = book.getBookUrl();
                    if (bookUrl != null) {
                        videoPlayerActivity.bookLauncher.launch(bookUrl);
                    }
                }
                return;
        }
    }
}
