/*
 * Click handler for a batch-selection dialog. The constructor stores a book, the dialog binding
 * and an integer mode, and each click turns that mode into a BatchRange and passes all three to
 * ViewUtils.selectBatch.
 */
package app.reader2;

import android.view.View;

import io.legado.app.data.entities.Book;
import databinding.DialogDownloadChoiceBinding;
import ui.ViewUtils;

public final class BatchChapterClickListener implements View.OnClickListener {
    public final int mode;
    public final Book book;
    public final DialogDownloadChoiceBinding listener;

    public BatchChapterClickListener(Book book, DialogDownloadChoiceBinding binding, int mode) {
        this.mode = mode;
        this.book = book;
        this.listener = binding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        DialogDownloadChoiceBinding binding = this.listener;
        Book book = this.book;
        // Mode 0 picks NEXT_20, 1 picks NEXT_50 and 2 picks UNREAD. Any other value, whether
        // negative or above 2, falls to ALL, so a click always selects some range.
        switch (mode) {
            case 0:
                ViewUtils.selectBatch(book, binding, BatchRange.NEXT_20);
                break;
            case 1:
                ViewUtils.selectBatch(book, binding, BatchRange.NEXT_50);
                break;
            case 2:
                ViewUtils.selectBatch(book, binding, BatchRange.UNREAD);
                break;
            default:
                ViewUtils.selectBatch(book, binding, BatchRange.ALL);
                break;
        }
    }
}
