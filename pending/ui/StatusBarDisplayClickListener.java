package ui;

import android.content.Context;
import android.view.View;

import com.shp.novelassistant.R;

import databinding.TipSettingsBinding;
import hq.d_2;
import kp.g_2;
import lp.c0_2;
import lp.o_2;
import selectors.SelectorExtensions;

import java.util.LinkedHashMap;

/**
 * Action 0 offers three display modes. Any other action offers only show and hide.
 */
public final class StatusBarDisplayClickListener implements View.OnClickListener {
    public final int action;

    public final TipSettingsDialog host;

    public final TipSettingsBinding item;

    public StatusBarDisplayClickListener(TipSettingsDialog tipSettingsDialog, TipSettingsBinding tipSettingsBinding, int i) {
        this.action = i;
        this.host = tipSettingsDialog;
        this.item = tipSettingsBinding;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        TipSettingsDialog tipSettingsDialog = this.host;
        TipSettingsBinding tipSettingsBinding = this.item;
        switch (i) {
            case 0:
                d_2[] loginFieldArr = TipSettingsDialog.bindingProperties;
                // Keys 0, 1 and 2 are the stored mode values. The handler gets the map so it can
                // turn the picked label back into its key.
                g_2[] listPairArr = new g_2[3];
                Context contextR0 = tipSettingsDialog.r0();
                listPairArr[0] = new g_2(0, contextR0.getString(R.string.hide_when_status_bar_show));
                listPairArr[1] = new g_2(1, contextR0.getString(R.string.show));
                listPairArr[2] = new g_2(2, contextR0.getString(R.string.hide));
                // LinkedHashMap keeps insertion order, so the label list passed to the selector
                // lines up with keys 0, 1, 2.
                LinkedHashMap mapG0 = c0_2.g0(listPairArr);
                Context contextK = tipSettingsDialog.K();
                // When K() returns null, no selector is shown and the click is dropped, even
                // though the labels were built from r0().
                if (contextK != null) {
                    SelectorExtensions.selector(contextK, o_2.L0(mapG0.values()), new DisplayModeSelectHandler(mapG0, tipSettingsBinding, 0));
                    return;
                }
                return;
            default:
                d_2[] loginFieldArr2 = TipSettingsDialog.bindingProperties;
                // Only two keys here: 0 shows and 1 hides.
                g_2[] listPairArr2 = new g_2[2];
                Context contextR02 = tipSettingsDialog.r0();
                listPairArr2[0] = new g_2(0, contextR02.getString(R.string.show));
                listPairArr2[1] = new g_2(1, contextR02.getString(R.string.hide));
                LinkedHashMap mapG02 = c0_2.g0(listPairArr2);
                Context contextK2 = tipSettingsDialog.K();
                if (contextK2 != null) {
                    SelectorExtensions.selector(contextK2, o_2.L0(mapG02.values()), new DisplayModeSelectHandler(mapG02, tipSettingsBinding, 1));
                    return;
                }
                return;
        }
    }
}
