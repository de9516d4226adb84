/*
 * One Function1 class serves six reader-screen callbacks, chosen by the id given at construction,
 * and each acts on the shared ActivityBookReadBinding. Ids 0 and 3 push a change to all three
 * pages of the ReadView: the current, previous and next pages. Id 1 rebuilds the menu's colours,
 * id 2 refreshes the menu state, and the default branch refreshes its title. Id 4 toggles text
 * selection on the current page only, and every branch returns Unit.INSTANCE.
 */
package app.reader2;

import android.content.res.ColorStateList;

import com.shp.novelassistant.R;

import databinding.ActivityBookReadBinding;

import io.legado.app.ui.book.read.ReadMenu;
import io.legado.app.ui.book.read.page.ReadView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookMenuCallback implements Function1 {
    /**
     * Picks the branch in invoke. Any value other than 0 to 4 falls to the title-refresh branch.
     */
    public final int id;
    public final ActivityBookReadBinding binding;

    public BookMenuCallback(ActivityBookReadBinding activityBookReadBinding, int i) {
        this.id = i;
        this.binding = activityBookReadBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        ActivityBookReadBinding readBinding = this.binding;
        switch (i) {
            case 0:
                String str = (String) obj;
                // getClass() serves only as a non-null check, so a null argument throws
                // NullPointerException. The string itself is not used, and all three pages just
                // redraw their tips.
                str.getClass();
                ReadView readView = readBinding.readView;
                readView.getCurPage().refreshTip();
                readView.getPrevPage().refreshTip();
                readView.getNextPage().refreshTip();
                return Unit.INSTANCE;
            case 1:
                ((Boolean) obj).booleanValue();
                int[] colors = new int[6];
                ReadMenu readMenu = readBinding.readMenu;
                readMenu.backgroundColor = readMenu.getContext().getColor(R.color.xuanjuan_surface_high);
                readMenu.textColor = readMenu.getContext().getColor(R.color.xuanjuan_text_primary);
                int backgroundColor = readMenu.backgroundColor;
                int raisedColor = readMenu.getContext().getColor(R.color.xuanjuan_surface_raised);
                colors[0] = backgroundColor;
                colors[1] = raisedColor;
                colors[2] = backgroundColor;
                colors[3] = backgroundColor;
                colors[4] = backgroundColor;
                colors[5] = backgroundColor;
                // ColorStateList uses the first spec that matches, so order matters. The negated
                // attribute in the first spec matches when that state is absent. Then come
                // pressed, selected, focused and checked, and the empty last spec is the fallback.
                // Only pressed gets the raised colour; every other state, including the fallback,
                // uses the menu background.
                int[][] states = {new int[]{-16842910}, new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_checked}, new int[0]};
                readMenu.backgroundColorList = new ColorStateList(states, colors);
                // applyColors runs after both colour fields and the list are assigned, so it reads
                // the new values.
                readMenu.applyColors();
                return Unit.INSTANCE;
            case 2:
                ((Boolean) obj).booleanValue();
                readBinding.readMenu.updateState();
                return Unit.INSTANCE;
            case 3:
                int value = (Integer) obj;
                ReadView readView2 = readBinding.readView;
                // The same status value goes to all three pages, so a page turned to next already
                // shows it.
                readView2.getCurPage().updateStatus(value);
                readView2.getPrevPage().updateStatus(value);
                readView2.getNextPage().updateStatus(value);
                return Unit.INSTANCE;
            case 4:
                boolean selectAble = (Boolean) obj;
                // Selection is toggled on the current page's text view only. The previous and next
                // pages keep their own setting.
                readBinding.readView.getCurPage().binding.contentTextView.setSelectAble(selectAble);
                return Unit.INSTANCE;
            default:
                String str2 = (String) obj;
                str2.getClass();
                readBinding.readMenu.updateTitle();
                return Unit.INSTANCE;
        }
    }
}
