package videoplayer;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.lambda.ConstantsMedia;
import base.BaseViewModel;
import data.AppDb;
import image.PhotoDialog;
import io.legado.app.data.entities.BaseSource;
import io.legado.app.data.entities.Book;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import kotlin.jvm.functions.Function0;

/** The video screen's view model: the playing book's source and the intro's images. */
public final class VideoPlayerViewModel extends BaseViewModel {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public VideoPlayerViewModel(Application application) {
        super(application);
    }

    /**
     * Reads the playing book's source again (after it was edited), off the main thread, and then
     * runs onDone (may be null) on the main thread.
     */
    public static void refreshSource(Function0 onDone) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Book book = ConstantsMedia.book;
            if (book != null) {
                BaseSource source = AppDb.get().getBookSourceDao().getBookSource(book.getOrigin());
                if (source != null) {
                    ConstantsMedia.source = source;
                }
            }
            if (onDone != null) {
                main.post(onDone::invoke);
            }
        });
    }

    /** Shows an image of the intro full screen (tag names the dialog), the source as its referer. */
    public void handleImage(FragmentActivity activity, String tag, String src) {
        BaseSource source = ConstantsMedia.source;
        PhotoDialog dialog = new PhotoDialog(src, source != null ? source.getKey() : null);
        if (!activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved()) {
            dialog.show(activity.getSupportFragmentManager(), tag);
        }
    }
}
