/*
 * Holds the HTTP speech engine being edited and saves it through a background task. The previous
 * entity is handed to the task along with the new one. The caller's callback is attached to the
 * returned job.
 */
package ui;

import android.app.Application;

import app.audio.ActionContinuation;
import base.BaseViewModel;
import app.session.SessionJob;
import kotlin.jvm.functions.Function0;
import app.callback.ErrorHandler;
import io.legado.app.data.entities.HttpTTS;
import app.bottombar.TaskCoroutine;

public final class HttpTtsViewModel extends BaseViewModel {
    public Long id;
    public HttpTTS httpTts;

    public HttpTtsViewModel(Application application) {
        super(application);
    }

    public final void saveHttpTts(HttpTTS httpTTS, Function0 callback) {
        // The old entity is read before the fields are overwritten, so the task receives both the
        // previous and the new value.
        HttpTTS httpTTS2 = this.httpTts;
        this.id = httpTTS.getId();
        this.httpTts = httpTTS;
        SessionJob task = BaseViewModel.execute(this, null, null, null, new TaskCoroutine(httpTTS2, httpTTS, null, 25), 31);
        ActionContinuation actionContinuation = new ActionContinuation(callback, null, 13);
        // The callback is wrapped in an ActionContinuation and set as the job's onStart handler.
        task.onStart = new ErrorHandler(null, actionContinuation);
    }
}
