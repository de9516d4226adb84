/*
 * Binds BookChapter items to chapter rows and tracks a multi-selection keyed by chapter index
 * (getIndex), not by adapter position. clearSelection and updateSelection work out which positions
 * change, update selectedIndexes, notify only those positions and then call
 * listener.onSelectionChanged. convert reads currentIndex, selectionMode, selectedIndexes and
 * volumeClickable to style each row. Changing those public fields directly triggers no refresh
 * here.
 */
package app.book.fetch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shp.novelassistant.R;

import io.legado.app.data.entities.BookChapter;
import io.legado.app.lib.theme.view.ThemeCheckBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.autotask.ChapterClickListener;
import adapter.BaseRecyclerAdapter;
import recycler.ItemViewHolder;
import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ImageUtils;
import app.databinding.ChapterItemBinding;
import app.theme.ThemeResolver;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import kotlin.collections.CollectionsKt;

public final class ChapterSelectAdapter extends BaseRecyclerAdapter {
  public final ChapterListFragment listener;
  /**
   * Chapter index, not list position, of the row drawn as current. That row gets the accent title
   * color and, outside selection mode, the check icon.
   */
  public int currentIndex;
  /**
   * Holds chapter indexes, not positions. updateSelection never adds volume rows.
   */
  public final HashSet<Integer> selectedIndexes;
  /**
   * When this is false in selection mode, convert makes every row non-clickable, not just volume
   * rows.
   */
  public boolean volumeClickable;
  /**
   * While true, rows show checkboxes and the current-chapter check icon stays hidden.
   */
  public boolean selectionMode;

  public ChapterSelectAdapter(Context context, ChapterListFragment chapterListFragment) {
    super(context);
    this.listener = chapterListFragment;
    this.volumeClickable = true;
    this.selectedIndexes = new HashSet<>();
  }

  @Override
  public final ViewBinding getViewBinding(ViewGroup viewGroup) {
    return ChapterItemBinding.inflate(this.inflater, viewGroup, false);
  }

  @Override
  public final void registerListener(ItemViewHolder bindContext, ViewBinding viewBinding) {
    ((ChapterItemBinding) viewBinding).getClass();
    bindContext.itemView.setOnClickListener(new ChapterClickListener(bindContext, this));
  }

  /**
   * Empties the selection and refreshes only rows whose chapter was selected. If nothing is
   * selected, it returns without notifying any row or the listener.
   */
  public final void clearSelection() {
    HashSet<Integer> hashSet = this.selectedIndexes;
    if (hashSet.isEmpty()) {
      return;
    }
    // Positions are collected before the set is cleared, because the set is what tells which rows
    // change.
    Iterable<BookChapter> chapters = CollectionsKt.toList(this.items);
    ArrayList arrayList = new ArrayList();
    int i = 0;
    for (Object obj : chapters) {
      int i2 = i + 1;
      Integer num = null;
      // i turns negative only after more than Integer.MAX_VALUE items; throwIndexOverflow throws
      // in that case.
      if (i < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
      BookChapter bookChapter = (BookChapter) obj;
      Integer valueOf = Integer.valueOf(i);
      if (hashSet.contains(bookChapter.getIndex())) {
        num = valueOf;
      }
      if (num != null) {
        arrayList.add(valueOf);
      }
      i = i2;
    }
    // The set is cleared before the rows are notified, so rebinding shows them unchecked.
    hashSet.clear();
    Iterator it = arrayList.iterator();
    while (it.hasNext()) {
      notifyItemChanged(((Number) it.next()).intValue());
    }
    this.listener.onSelectionChanged();
  }

  /**
   * Takes adapter positions, maps each one to its chapter index and makes that the new selection.
   * Out-of-range positions and volume rows are dropped. Example: positions [0, 5, 99] over 10
   * items with a volume at 0 select only the index of the chapter at position 5.
   */
  public final void updateSelection(List<Integer> list) {
    List<BookChapter> chapters = CollectionsKt.toList(this.items);
    HashSet<Integer> hashSet = new HashSet<>();
    for (Integer num2 : list) {
      Integer num = null;
      BookChapter bookChapter = (BookChapter) CollectionsKt.getOrNull(chapters, num2.intValue());
      if (bookChapter != null) {
        if (bookChapter.isVolume()) {
          bookChapter = null;
        }
        if (bookChapter != null) {
          num = bookChapter.getIndex();
        }
      }
      if (num != null) {
        hashSet.add(num);
      }
    }
    HashSet<Integer> hashSet2 = this.selectedIndexes;
    // An identical selection returns early, with no row notifications and no listener call.
    if (hashSet.equals(hashSet2)) {
      return;
    }
    ArrayList arrayList = new ArrayList();
    Iterator<BookChapter> it = chapters.iterator();
    int i = 0;
    while (true) {
      Integer num3 = null;
      if (!it.hasNext()) {
        // The old set is replaced in place only after the loop, because the loop compares old
        // membership against new.
        hashSet2.clear();
        hashSet2.addAll(hashSet);
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
          notifyItemChanged(((Number) it2.next()).intValue());
        }
        this.listener.onSelectionChanged();
        return;
      }
      BookChapter next = it.next();
      int i2 = i + 1;
      if (i < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
      BookChapter bookChapter2 = next;
      Integer valueOf = Integer.valueOf(i);
      // Only positions whose selection state changes need a refresh.
      if (hashSet2.contains(Integer.valueOf(bookChapter2.getIndex())) != hashSet.contains(Integer.valueOf(bookChapter2.getIndex()))) {
        num3 = valueOf;
      }
      if (num3 != null) {
        arrayList.add(valueOf);
      }
      i = i2;
    }
  }

  /**
   * Styles one row from the chapter and the adapter state. The payload list is only checked for
   * null.
   */
  @Override
  public final void convert(ItemViewHolder bindContext, ViewBinding viewBinding, Object obj, List list) {
    boolean z;
    boolean z2 = false;
    ChapterItemBinding chapterItemBinding = (ChapterItemBinding) viewBinding;
    BookChapter bookChapter = (BookChapter) obj;
    chapterItemBinding.getClass();
    ThemeCheckBox themeCheckBox = chapterItemBinding.checkBox;
    ImageView imageView = chapterItemBinding.checkedIcon;
    TextView textView = chapterItemBinding.titleView;
    TextView textView2 = chapterItemBinding.tagView;
    View view = chapterItemBinding.itemRoot;
    list.getClass();
    // The current row is matched by chapter index, the same key the selection uses.
    z = this.currentIndex == bookChapter.getIndex();
    boolean z3 = false;
    // Outside selection mode the checkbox is never drawn checked, even if selectedIndexes still
    // holds entries.
    if (this.selectionMode) {
      z3 = this.selectedIndexes.contains(bookChapter.getIndex());
    }
    Context context = this.context;
    if (z) {
      textView.setTextColor(ThemeResolver.accentColor(context));
    } else {
      textView.setTextColor(BatchDelayReporter.getColor(context, R.color.primaryText));
    }
    textView.setText(bookChapter.getTitle());
    if (bookChapter.isVolume()) {
      view.setBackgroundResource(R.drawable.novel_helper_search_field);
    } else {
      view.setBackgroundResource(R.drawable.novel_helper_preference_card);
    }
    String tag = bookChapter.getTag();
    // The tag shows only for non-volume chapters whose tag is neither null nor empty; otherwise
    // the tag view is cleared.
    if (tag != null && tag.length() != 0 && !bookChapter.isVolume()) {
      textView2.setText(bookChapter.getTag());
      ImageUtils.showImage(textView2);
    } else {
      ImageUtils.clearImage(textView2);
    }
    imageView.setImageResource(R.drawable.ic_check);
    // 8 is View.GONE and 0 is View.VISIBLE, so the check icon shows only for the current chapter
    // outside selection mode.
    imageView.setVisibility((this.selectionMode || !z) ? 8 : 0);
    // The checkbox is shown only in selection mode and never on volume rows.
    themeCheckBox.setVisibility((!this.selectionMode || bookChapter.isVolume()) ? 8 : 0);
    themeCheckBox.setChecked(z3);
    // In selection mode, volume rows are never clickable, and no row is clickable when
    // volumeClickable is false. Outside selection mode every row stays clickable.
    if (this.selectionMode && (bookChapter.isVolume() || !this.volumeClickable)) {
      z2 = true;
    }
    view.setClickable(!z2);
    view.setSelected(z3);
    boolean isVolume = bookChapter.isVolume();
    // Volume rows are marked as accessibility headings, so screen readers can jump between
    // volumes.
    ViewCompat.setAccessibilityHeading(view, isVolume);
  }
}
