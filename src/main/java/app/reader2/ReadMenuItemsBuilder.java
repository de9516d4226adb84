/*
 * Fills a popup menu builder with four entries keyed login, chapterPay, editSource and
 * disableSource, added in that order. The first two are enabled according to the constructor
 * flags; the last two are always enabled. Titles come from string resources looked up through the
 * menu's context.
 */
package app.reader2;

import com.shp.novelassistant.R;

import ad.MenuItems;
import io.legado.app.ui.book.read.ReadMenu;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import popup2.PopupMenuBuilder;

public final class ReadMenuItemsBuilder implements Function1 {
    public final boolean chapterPayEnabled;
    public final ReadMenu readMenu;
    public final boolean loginEnabled;

    public ReadMenuItemsBuilder(ReadMenu readMenu, boolean loginEnabled, boolean chapterPayEnabled) {
        this.readMenu = readMenu;
        this.loginEnabled = loginEnabled;
        this.chapterPayEnabled = chapterPayEnabled;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        PopupMenuBuilder menuBuilder = (PopupMenuBuilder) obj;
        ReadMenu readMenu = this.readMenu;
        String string = readMenu.getContext().getString(R.string.login);
        menuBuilder.add(string, "login", this.loginEnabled);
        // addItem is given the context and a resource id rather than a title string already looked
        // up, unlike the add calls around it.
        MenuItems.addItem(readMenu.getContext(), R.string.chapter_pay, menuBuilder, "chapterPay", this.chapterPayEnabled);
        String string2 = readMenu.getContext().getString(R.string.edit_book_source);
        menuBuilder.add(string2, "editSource", true);
        MenuItems.addItem(readMenu.getContext(), R.string.disable_book_source, menuBuilder, "disableSource", true);
        return Unit.INSTANCE;
    }
}
