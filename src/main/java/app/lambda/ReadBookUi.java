package app.lambda;

import io.legado.app.ui.book.read.ReadBookActivity;

/** The reader's loading state as its screen shows it (ReadBookController.state and the error panel's message line). */
public final class ReadBookUi {
    private ReadBookUi() {
    }

    /**
     * While loading, the state and the message line read the title (or message) and the progress
     * when above 0; loading done (or given up for a retry), the state and the line are cleared.
     */
    public static void updateLoading(ReadBookActivity activity, int progress, boolean loading, String title, String message) {
        if (!loading) {
            ReadBookController.setState(null);
            activity.getBinding().tvErrorMsg.setText(null);
            return;
        }
        StringBuilder text = new StringBuilder(title != null ? title : message != null ? message : "");
        if (title != null && message != null) {
            text.append('\n').append(message);
        }
        if (progress > 0) {
            text.append(' ').append(progress).append('%');
        }
        ReadBookController.setState(text.toString());
        activity.getBinding().tvErrorMsg.setText(text);
    }
}
