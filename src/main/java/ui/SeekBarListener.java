package ui;

import io.legado.app.help.config.ReadBookConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The padding dialog's bar and switch callbacks. Kinds 9, 0, 1, 2: the top, bottom, left or right
 * bar is dragged (previewPadding); kinds 3 to 6: the top, bottom, left or right bar settles on a
 * value (scheduleChange); kind 7: the user turns the left/right match on or off (on copies the
 * left padding to the right); kind 8: the user shows or hides the line of the header or footer tab.
 */
public final class SeekBarListener implements Function1<Object, Unit> {
    public final ReadPaddingDialog dialog;
    public final int kind;

    public SeekBarListener(ReadPaddingDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 9:
                dialog.previewPadding(PaddingSide.TOP, (Integer) value);
                break;
            case 0:
                dialog.previewPadding(PaddingSide.BOTTOM, (Integer) value);
                break;
            case 1:
                dialog.previewPadding(PaddingSide.LEFT, (Integer) value);
                break;
            case 2:
                dialog.previewPadding(PaddingSide.RIGHT, (Integer) value);
                break;
            case 3:
                dialog.scheduleChange(PaddingSide.TOP, (Integer) value);
                break;
            case 4:
                dialog.scheduleChange(PaddingSide.BOTTOM, (Integer) value);
                break;
            case 5:
                dialog.scheduleChange(PaddingSide.LEFT, (Integer) value);
                break;
            case 6:
                dialog.scheduleChange(PaddingSide.RIGHT, (Integer) value);
                break;
            case 7: {
                boolean checked = (Boolean) value;
                dialog.paddingsMatch = checked;
                if (checked) {
                    int left = ReadPaddingDialog.getPadding(dialog.currentTab, PaddingSide.LEFT);
                    if (left != ReadPaddingDialog.getPadding(dialog.currentTab, PaddingSide.RIGHT)) {
                        // A linked edit of the left side writes the same value to the right.
                        dialog.scheduleChange(PaddingSide.LEFT, left);
                    }
                }
                break;
            }
            case 8: {
                boolean checked = (Boolean) value;
                if (dialog.currentTab == ContentRegion.HEADER) {
                    ReadBookConfig.INSTANCE.setShowHeaderLine(checked);
                } else if (dialog.currentTab == ContentRegion.FOOTER) {
                    ReadBookConfig.INSTANCE.setShowFooterLine(checked);
                } else {
                    break;
                }
                ReadPaddingDialog.notifyConfigChanged(dialog.currentTab);
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
