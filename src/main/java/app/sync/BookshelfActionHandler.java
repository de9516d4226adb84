/*
 * Runs one of two actions, chosen by mode, on the six constructor values when invoked as a
 * Function1. In mode 0 the argument is a SQLiteConnection, and the values are the new persisted
 * cover URL, then the book URL and origin that locate the row, then the cover, custom cover and
 * persisted cover URLs the row must still hold; the row changes only if all of them match. In the
 * other modes but 1 the argument is ignored. The dialog binding, four IntRefs and the fragment are
 * compared with the stored preferences, only the changed settings are written, and then at most
 * one of RECREATE or notifyMain is posted.
 */
package app.sync;

import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ImageUtils;
import bookshelf.BookshelfFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;
import config.AppConfig;
import databinding.DialogBookshelfConfigBinding;
import io.legado.app.ui.widget.DetailSeekBar;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import splitties.init.AppCtxKt;

/**
 * App half of a class R8 merged with Ktor route setup: mode 0 conditionally updates a stored cover
 * URL (BookDao.updatePersistedCover), any mode but 0 and 1 applies the bookshelf settings from the
 * dialog binding (the OK of BookshelfFragment's layout dialog). Mode 1, the MCP SDK's Ktor route
 * setup, stays in pending/app/sync/BookshelfActionHandler.java and throws IllegalStateException here.
 */
public final class BookshelfActionHandler implements Function1 {
   public final int mode;
   public final Object first;
   public final Serializable second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;
   public final Object sixth;

   public BookshelfActionHandler(Object first, Serializable second, Object third, Object fourth, Object fifth, Object sixth, int mode) {
      this.mode = mode;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.sixth = sixth;
   }

   @Override
   public final Object invoke(Object arg) {
      Unit unit = Unit.INSTANCE;
      Object sixth = this.sixth;
      Object fifth = this.fifth;
      Object fourth = this.fourth;
      Object third = this.third;
      Serializable second = this.second;
      Object first = this.first;
      switch (this.mode) {
         case 0: {
            String persistedCoverUrl = (String) first;
            String bookUrl = (String) second;
            String origin = (String) third;
            String coverUrl = (String) fourth;
            String customCoverUrl = (String) fifth;
            String oldPersistedCoverUrl = (String) sixth;
            SQLiteConnection connection = (SQLiteConnection) arg;
            // IS is used instead of = for the three expected URLs so that a null bound by bindNull
            // matches a NULL column; with =, a book with no custom cover would never match.
            // bookUrl and origin use =.
            SQLiteStatement statement = connection.prepare("update books set persistedCoverUrl = ?\n        where bookUrl = ?\n        and origin = ?\n        and coverUrl is ?\n        and customCoverUrl is ?\n        and persistedCoverUrl is ?");

            try {
               // Only the new value and the three expected URLs get a null branch; bookUrl and
               // origin are always bound as text.
               if (persistedCoverUrl == null) {
                  statement.bindNull(1);
               } else {
                  statement.bindText(1, persistedCoverUrl);
               }

               statement.bindText(2, bookUrl);
               statement.bindText(3, origin);
               if (coverUrl == null) {
                  statement.bindNull(4);
               } else {
                  statement.bindText(4, coverUrl);
               }

               if (customCoverUrl == null) {
                  statement.bindNull(5);
               } else {
                  statement.bindText(5, customCoverUrl);
               }

               if (oldPersistedCoverUrl == null) {
                  statement.bindNull(6);
               } else {
                  statement.bindText(6, oldPersistedCoverUrl);
               }

               // The changed-row count is read through the same connection after step has run the
               // UPDATE, and the finally block still closes the statement if binding or stepping
               // throws.
               statement.step();
               return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
               statement.close();
            }
         }
         case 1:
            throw new IllegalStateException("BookshelfActionHandler mode " + this.mode);
         default: {
            // The IntRefs are only read: their elements are compared with the dialog's checked
            // indexes or spinner position to decide which settings changed.
            DialogBookshelfConfigBinding binding = (DialogBookshelfConfigBinding) first;
            Ref.IntRef nameLayout = (Ref.IntRef) second;
            Ref.IntRef readProgressMode = (Ref.IntRef) third;
            BookshelfFragment fragment = (BookshelfFragment) fourth;
            Ref.IntRef sortMode = (Ref.IntRef) fifth;
            Ref.IntRef layoutMode = (Ref.IntRef) sixth;
            AppConfig config = AppConfig.INSTANCE;
            // Group style is compared with its stored preference, read with default 0, rather than
            // with an IntRef.
            int groupStyle = BatchDelayReporter.getPrefInt(0, AppCtxKt.getAppCtx(), "bookGroupStyle");
            AdapterView groupStyleSpinner = binding.spGroupStyle;
            RadioGroup layoutGroup = binding.rgLayout;
            RadioGroup sortGroup = binding.rgSort;
            CompoundButton showStats = binding.swShowStats;
            CompoundButton showRecentReading = binding.swShowRecentReading;
            CompoundButton showFastScroller = binding.swShowFastScroller;
            CompoundButton showWaitUpCount = binding.swShowWaitUpCount;
            AdapterView readProgressSpinner = binding.spReadProgress;
            CompoundButton showLastUpdateTime = binding.swShowLastUpdateTime;
            CompoundButton showUnread = binding.swShowUnread;
            DetailSeekBar marginSeekBar = binding.dsbMargin;
            RadioGroup nameLayoutGroup = binding.rgNameLayout;
            CompoundButton autoFollow = binding.swAutoFollow;

            // notifyMain is set only by a group style change, and it is posted only if nothing
            // below sets recreate.
            boolean notifyMain;
            if (groupStyle != groupStyleSpinner.getSelectedItemPosition()) {
               BatchDelayReporter.putPrefInt(groupStyleSpinner.getSelectedItemPosition(), AppCtxKt.getAppCtx(), "bookGroupStyle");
               notifyMain = true;
            } else {
               notifyMain = false;
            }

            boolean recreate;
            // recreate gathers the changes that need a full rebuild: name layout, margin, recent
            // reading, stats and layout. Each differing value is saved before the flag is set.
            if (nameLayout.element != ImageUtils.getCheckedIndex(nameLayoutGroup)) {
               BatchDelayReporter.putPrefInt(ImageUtils.getCheckedIndex(nameLayoutGroup), AppCtxKt.getAppCtx(), "showBooknameLayout");
               recreate = true;
            } else {
               recreate = false;
            }

            // Margin falls back to 12 when unset, so a seek bar left at 12 with no stored value
            // writes nothing.
            if (BatchDelayReporter.getPrefInt(12, AppCtxKt.getAppCtx(), "bookshelfMargin") != marginSeekBar.getProgress()) {
               BatchDelayReporter.putPrefInt(marginSeekBar.getProgress(), AppCtxKt.getAppCtx(), "bookshelfMargin");
               recreate = true;
            }

            // Unread defaults to true and last-update time to false. Like the fast scroller, these
            // toggles only post bookshelfRefresh, so changing two of them posts the event twice.
            if (BatchDelayReporter.getPrefBoolean(AppCtxKt.getAppCtx(), "showUnread", true) != showUnread.isChecked()) {
               BatchDelayReporter.putPrefBoolean(AppCtxKt.getAppCtx(), "showUnread", showUnread.isChecked());
               LiveEventBus.get("bookshelfRefresh").post("");
            }

            if (BatchDelayReporter.getPrefBoolean(AppCtxKt.getAppCtx(), "showLastUpdateTime", false) != showLastUpdateTime.isChecked()) {
               BatchDelayReporter.putPrefBoolean(AppCtxKt.getAppCtx(), "showLastUpdateTime", showLastUpdateTime.isChecked());
               LiveEventBus.get("bookshelfRefresh").post("");
            }

            if (readProgressMode.element != readProgressSpinner.getSelectedItemPosition()) {
               // The spinner position is clamped to 0..2 before saving, so position 5 stores 2.
               // The boolean read-progress flag follows from it: mode 0 stores false, and 1 or 2
               // store true. The comparison above uses the unclamped position.
               int progressMode = RangesKt.coerceIn(readProgressSpinner.getSelectedItemPosition(), 0, 2);
               BatchDelayReporter.putPrefInt(progressMode, AppCtxKt.getAppCtx(), "bookshelfReadProgressMode");
               BatchDelayReporter.putPrefBoolean(AppCtxKt.getAppCtx(), "showBookshelfReadProgress", progressMode != 0);
               LiveEventBus.get("bookshelfRefresh").post("");
            }

            // Wait-up count refreshes through the activity view model instead of an event bus
            // post.
            if (BatchDelayReporter.getPrefBoolean(AppCtxKt.getAppCtx(), "showWaitUpCount", false) != showWaitUpCount.isChecked()) {
               BatchDelayReporter.putPrefBoolean(AppCtxKt.getAppCtx(), "showWaitUpCount", showWaitUpCount.isChecked());
               fragment.getActivityViewModel().postUpBooksLiveData(true);
            }

            if (BatchDelayReporter.getPrefBoolean(AppCtxKt.getAppCtx(), "showBookshelfFastScroller", false) != showFastScroller.isChecked()) {
               BatchDelayReporter.putPrefBoolean(AppCtxKt.getAppCtx(), "showBookshelfFastScroller", showFastScroller.isChecked());
               LiveEventBus.get("bookshelfRefresh").post("");
            }

            if (BatchDelayReporter.getPrefBoolean(AppCtxKt.getAppCtx(), "showBookshelfRecentReading", false) != showRecentReading.isChecked()) {
               BatchDelayReporter.putPrefBoolean(AppCtxKt.getAppCtx(), "showBookshelfRecentReading", showRecentReading.isChecked());
               recreate = true;
            }

            if (BatchDelayReporter.getPrefBoolean(AppCtxKt.getAppCtx(), "showBookshelfStats", false) != showStats.isChecked()) {
               BatchDelayReporter.putPrefBoolean(AppCtxKt.getAppCtx(), "showBookshelfStats", showStats.isChecked());
               recreate = true;
            }

            // Auto-follow reads with default true, as unread does.
            if (BatchDelayReporter.getPrefBoolean(AppCtxKt.getAppCtx(), "xuanjuanBookshelfAutoFollow", true) != autoFollow.isChecked()) {
               BatchDelayReporter.putPrefBoolean(AppCtxKt.getAppCtx(), "xuanjuanBookshelfAutoFollow", autoFollow.isChecked());
               fragment.upAutoFollow();
               // Turning auto-follow on also updates the catalogs at once. Turning it off only calls upAutoFollow().
               if (autoFollow.isChecked()) {
                  fragment.getActivityViewModel().upAllBookToc();
               }
            }

            // Sort is applied in place by upSort and never forces a recreate.
            if (sortMode.element != ImageUtils.getCheckedIndex(sortGroup)) {
               BatchDelayReporter.putPrefInt(ImageUtils.getCheckedIndex(sortGroup), AppCtxKt.getAppCtx(), "bookshelfSort");
               fragment.upSort();
            }

            if (layoutMode.element != ImageUtils.getCheckedIndex(layoutGroup)) {
               BatchDelayReporter.putPrefInt(ImageUtils.getCheckedIndex(layoutGroup), AppCtxKt.getAppCtx(), "bookshelfLayout");
               // Reads the layout back after storing it. Values below 2 (lists) clear the list view pool
               // and the rest the grid pool.
               if (BatchDelayReporter.getPrefInt(0, AppCtxKt.getAppCtx(), "bookshelfLayout") < 2) {
                  fragment.getActivityViewModel().getListPool().clear();
               } else {
                  fragment.getActivityViewModel().getGridPool().clear();
               }

               // A layout change always forces a recreate after the matching pool is cleared.
               recreate = true;
            }

            // The two events exclude each other: if both flags are set, only RECREATE is posted,
            // with an empty string, while notifyMain would carry Boolean.FALSE.
            if (recreate) {
               LiveEventBus.get("RECREATE").post("");
            } else if (notifyMain) {
               LiveEventBus.get("notifyMain").post(Boolean.FALSE);
            }

            // Returns Unit whether or not anything changed.
            return unit;
         }
      }
   }
}
