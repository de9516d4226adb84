package app.reader2;

import kotlin.jvm.functions.Function1;

/**
 * Value label of a shadow seek bar in ShadowSettingDialog: progress counts half units. Kind 11 is
 * the radius (from 0, unsigned); 12 and 13 are dx and dy (from -10, signed).
 */
public final class LimbCodec implements Function1<Integer, String> {
    /** The dialog the bar belongs to. */
    public final ShadowSettingDialog dialog;
    public final int kind;

    public LimbCodec(ShadowSettingDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public String invoke(Integer progress) {
        int value = progress.intValue();
        switch (kind) {
            case 11:
                return ShadowSettingDialog.formatValue(value, false);
            default:
                // dx/dy: progress 0 is -10, i.e. -20 half units
                return ShadowSettingDialog.formatValue(value - 20, true);
        }
    }
}
