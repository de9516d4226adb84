package ui;

import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import io.legado.app.ui.book.read.ReadBookActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One action of the read menu's "More settings" (ReadMenuDialog), chosen by code, on its reading
 * screen: 0 paddings, 1 header and footer (TipSettingsDialog), 2 reader menu entries, 3 text
 * selection menu, 4 click areas, 5 reading style, 6 read-aloud panel, 7 replace rules, 8 auto page
 * on or off. view is the row tapped.
 */
public final class ReadMenuAction implements Function0<Unit> {
    public final ReadMenuDialog owner;
    public final View view;
    public final int code;

    public ReadMenuAction(ReadMenuDialog owner, View view, int code) {
        this.owner = owner;
        this.view = view;
        this.code = code;
    }

    @Override
    public Unit invoke() {
        FragmentActivity activity = owner.requireActivity();
        DialogFragment dialog;
        switch (code) {
            case 0:
                dialog = new ReadPaddingDialog();
                break;
            case 1:
                dialog = new TipSettingsDialog();
                break;
            case 2:
                dialog = new ReaderMenuConfigDialog();
                break;
            case 3:
                dialog = new TextSelectMenuConfigDialog();
                break;
            case 4:
                dialog = new ClickActionConfigDialog();
                break;
            case 5:
                dialog = new ReadStyleDialog();
                break;
            case 6:
                dialog = new ReadAloudDialog();
                break;
            case 7:
                ((ReadBookActivity) activity).openReplaceRule();
                return Unit.INSTANCE;
            case 8:
                ((ReadBookActivity) activity).toggleAutoPage();
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("ReadMenuAction code " + code);
        }
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
        return Unit.INSTANCE;
    }
}
