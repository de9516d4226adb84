package app.audio;

import utils.ViewExtensions;

import io.legado.app.data.entities.BaseSource;
import io.legado.app.ui.book.audio.AudioPlayActivity;
import login.SourceLoginPresenter;

import java.util.List;

import kotlin.Result;
import kotlinx.coroutines.Job;

/**
 * receiver is cast to a different type for each id. Built here: id 0 (the audio player's loading
 * view) and id 3 (a source login form's rows); the CameraX, sorted-queue, camera and media3 ids R8 merged into
 * this class wait in pending/app/audio/DispatchRunnable.java, and another id throws
 * IllegalStateException.
 */
public final class DispatchRunnable implements Runnable {
    public final boolean value;
    public final Object receiver;
    public final int id;

    public DispatchRunnable(Object obj, int i, boolean z) {
        this.id = i;
        this.receiver = obj;
        this.value = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                ViewExtensions.visible(((AudioPlayActivity) this.receiver).getBinding().loadingView, this.value);
                return;
            case 3: {
                SourceLoginPresenter presenter = (SourceLoginPresenter) this.receiver;
                boolean flag = this.value;
                // Nothing happens unless a view is attached and the source has a loginUi.
                if (presenter.rootView != null) {
                    BaseSource source = presenter.getLoginViewModel().source;
                    if (source != null) {
                        String loginUi = source.getLoginUi();
                        if (loginUi != null) {
                            String loginUiJs = source.getLoginUiJs();
                            if (loginUiJs != null) {
                                presenter.usingLoginUiJs = true;
                                presenter.runLoginUiJs(source, loginUiJs, flag, false);
                            } else {
                                // Without loginUiJs, any earlier loginUiJob is passed to m(null)
                                // and dropped, and the progress bar is hidden before rows are
                                // built from loginUi.
                                Job job = presenter.loginUiJob;
                                if (job != null) {
                                    job.cancel(null);
                                }
                                presenter.loginUiJob = null;
                                presenter.jobActive = false;
                                presenter.getBinding().progressBar.hide();
                                // a failed parse result leaves no rows
                                Object result = SourceLoginPresenter.parseLoginUi(loginUi);
                                presenter.loginRows = (List) (result instanceof Result.Failure ? null : result);
                                presenter.buildLoginUi(source, presenter.loginRows, flag);
                            }
                        }
                    }
                }
                return;
            }
            default:
                throw new IllegalStateException("DispatchRunnable id " + this.id);
        }
    }
}
