/*
 * One callback for read-menu actions, chosen by mode. Mode 0 passes the string argument to
 * ReadMenu.applyValue, every other mode hides the menu, and each call returns Unit.
 */
package app.reader2;

import io.legado.app.ui.book.read.ReadMenu;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ReadMenuClickHandler implements Function1 {
    public final int mode;
    public final ReadMenu readMenu;

    public ReadMenuClickHandler(ReadMenu readMenu, int mode) {
        this.mode = mode;
        this.readMenu = readMenu;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ReadMenu readMenu = this.readMenu;
        // Any mode except 0 ignores the argument. Mode 0 needs a String, or the cast fails.
        switch (this.mode) {
            case 0:
                ReadMenu.applyValue(readMenu, (String) obj);
                break;
            case 1:
                readMenu.hideMenu();
                break;
            default:
                readMenu.hideMenu();
                break;
        }
        return Unit.INSTANCE;
    }
}
