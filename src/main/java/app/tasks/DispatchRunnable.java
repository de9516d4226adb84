package app.tasks;

import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ImageUtils;
import app.lambda.ReadBookController;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.ReadRecord;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.lib.theme.view.ThemeEditText;
import jj.MenuBinding;
import splitties.init.AppCtxKt;
import ui.ContentDialog;
import ui.KokoroCharacterVoiceDialog;

/**
 * One Runnable serves several small jobs chosen by kind. The app's kinds are here (4 a background
 * bitmap recycled, 5 the reader's read record saved, 16 and 17 a text faded out and a bar hidden,
 * 18 the read menu's brightness bar set from the day or night brightness, 23 the options dialog closed, 24 the Kokoro voice dialog's book saved, 25 a shown content dialog
 * refreshed, 26 the keyboard shown for an attached field); the library kinds R8 merged into this
 * class (media3/ExoPlayer, Choreographer callbacks, AndroidX's activity recreate) are in
 * pending/app/tasks/DispatchRunnable.java. Another kind throws
 * IllegalStateException.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 4:
                ReadBookConfig.recycleBitmap((BitmapDrawable) this.target);
                break;
            case 5:
                String author = (String) this.target;
                ReadRecord[] records = new ReadRecord[1];
                ReadRecord readRecord = ReadBookController.readRecord;
                records[0] = readRecord;
                readRecord.setAuthor(author);
                // Adds the time since readStartTime to the stored total, e.g. stored 60000, start
                // 1000, now 31000 gives 90000.
                readRecord.setReadTime((System.currentTimeMillis() + readRecord.getReadTime()) - ReadBookController.readStartTime);
                // Resetting the start keeps the next save from counting the same interval twice.
                ReadBookController.readStartTime = System.currentTimeMillis();
                readRecord.setLastRead(System.currentTimeMillis());
                AppDb.get().getReadRecordDao().insert(records);
                break;
            case 16:
                ((TextView) this.target).setAlpha(0.0f);
                break;
            case 17:
                LinearLayout linearLayout = (LinearLayout) this.target;
                // 8 is View.GONE; alpha is restored so the layout is fully opaque when shown
                // again.
                linearLayout.setVisibility(8);
                linearLayout.setAlpha(1.0f);
                break;
            case 18:
                MenuBinding menuBinding = (MenuBinding) this.target;
                ProgressBar brightnessBar = menuBinding.brightnessBar;
                if (config.AppConfig.isNightTheme()) {
                    // 100 is used when the preference is not set.
                    brightnessBar.setProgress(BatchDelayReporter.getPrefInt(100, AppCtxKt.getAppCtx(), "nightBrightness"));
                } else {
                    brightnessBar.setProgress(BatchDelayReporter.getPrefInt(100, AppCtxKt.getAppCtx(), "brightness"));
                }
                break;
            case 23:
                ((app.options.OptionsDialog) this.target).close();
                break;
            case 24:
                KokoroCharacterVoiceDialog voiceDialog = (KokoroCharacterVoiceDialog) this.target;
                try {
                    Book book = voiceDialog.book;
                    // an uninitialized book means there is nothing to save
                    if (book != null) {
                        app.task2.BookUtils.saveBook(book);
                    }
                } catch (Throwable ignored) {
                    // saving is best effort
                }
                break;
            case 25:
                ContentDialog contentDialog = (ContentDialog) this.target;
                if (contentDialog.isShowing()) {
                    contentDialog.refresh();
                }
                break;
            case 26:
                ThemeEditText themeEditText = (ThemeEditText) this.target;
                if (themeEditText.isAttachedToWindow()) {
                    ImageUtils.showKeyboard(themeEditText);
                }
                break;
            default:
                throw new IllegalStateException("DispatchRunnable kind " + kind);
        }
    }

    /**
     * The caller must pass a kind that matches the runtime type of target.
     */
    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
