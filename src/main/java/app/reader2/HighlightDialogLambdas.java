package app.reader2;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import io.legado.app.help.HighlightStyle;
import kotlin.jvm.functions.Function1;
import reader.UnderlineSettingDialog;

/**
 * Extra actions of the highlight style dialog's parts, by kind: 0 underline opens the underline
 * settings, 1 shadow opens the shadow settings (both as child dialogs of the style dialog, which
 * takes their result), 2 fill steps its opacity 25% - 50% - 75% - 100%.
 */
public final class HighlightDialogLambdas implements Function1<Object, Object> {
    private static final String SHADOW_DIALOG = "app.reader2.ShadowSettingDialog";

    public final Fragment dialog;
    public final int kind;

    public HighlightDialogLambdas(Fragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object style) {
        HighlightStyle s = (HighlightStyle) style;
        FragmentManager fm = dialog.getChildFragmentManager();
        switch (kind) {
            case 0: {
                HighlightStyle.Underline u = s.getUnderline() == null ? new HighlightStyle.Underline() : s.getUnderline();
                UnderlineSettingDialog d = new UnderlineSettingDialog();
                Bundle args = new Bundle();
                args.putFloat("thickness", u.getThickness());
                args.putFloat("offset", u.getOffset());
                d.setArguments(args);
                d.show(fm, "underline");
                return s;
            }
            case 1: {
                Fragment d = fm.getFragmentFactory().instantiate(dialog.requireContext().getClassLoader(), SHADOW_DIALOG);
                ((DialogFragment) d).show(fm, "shadow");
                return s;
            }
            default: {
                int alpha = Color.alpha(s.getFill());
                int next = alpha >= 255 ? 64 : Math.min(255, (alpha / 64 + 1) * 64);
                int fill = (s.getFill() & 0x00FFFFFF) | (Math.min(next, 255) << 24);
                return s.copy(fill, s.getTextColor(), s.getBold(), s.getItalic(), s.getUnderline(), s.getStrike(),
                        s.getBox(), s.getEmphasis(), s.getShadow(), s.getFontPath());
            }
        }
    }
}
