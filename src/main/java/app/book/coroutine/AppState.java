package app.book.coroutine;

import io.legado.app.App;

/** Whether the app is up: its Application has started and set the context the code reaches. */
public final class AppState {
    private AppState() {
    }

    public static boolean isReady() {
        return App.context() != null;
    }
}
