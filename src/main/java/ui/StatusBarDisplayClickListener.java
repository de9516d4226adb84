/*
 * Click listener for the tip settings dialog that opens a single-choice selector of display modes:
 * three choices for action 0 and two for any other action. The labels go into an insertion-ordered
 * map keyed by mode number, and the selector lists its values in that order. A
 * DisplayModeSelectHandler receives the same map, the row binding and the action, so each list
 * position matches a key.
 */
package ui;

import android.content.Context;
import android.view.View;

import com.shp.novelassistant.R;

import databinding.TipSettingsBinding;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import selectors.SelectorExtensions;

import java.util.LinkedHashMap;

public final class StatusBarDisplayClickListener implements View.OnClickListener {
    public final int action;

    public final TipSettingsDialog host;

    /**
     * Binding of the tip row, passed through to the selection handler.
     */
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
                Pair[] listPairArr = new Pair[3];
                Context contextR0 = tipSettingsDialog.requireContext();
                listPairArr[0] = new Pair(0, contextR0.getString(R.string.hide_when_status_bar_show));
                listPairArr[1] = new Pair(1, contextR0.getString(R.string.show));
                listPairArr[2] = new Pair(2, contextR0.getString(R.string.hide));
                // linkedMapOf keeps insertion order, so values() lists the labels for keys 0, 1
                // and 2 in turn; reordering the pairs changes which label maps to which mode.
                LinkedHashMap mapG0 = MapsKt.linkedMapOf(listPairArr);
                Context contextK = tipSettingsDialog.getContext();
                // When getContext() returns null, no selector is shown and the click is dropped, even
                // though the labels were built from r0().
                if (contextK != null) {
                    SelectorExtensions.selector(contextK, CollectionsKt.toList(mapG0.values()), new DisplayModeSelectHandler(mapG0, tipSettingsBinding, 0));
                    return;
                }
                return;
            default:
                Pair[] listPairArr2 = new Pair[2];
                Context contextR02 = tipSettingsDialog.requireContext();
                // In this two-choice list key 0 is "show", while in the three-choice list above
                // "show" is key 1.
                listPairArr2[0] = new Pair(0, contextR02.getString(R.string.show));
                listPairArr2[1] = new Pair(1, contextR02.getString(R.string.hide));
                LinkedHashMap mapG02 = MapsKt.linkedMapOf(listPairArr2);
                Context contextK2 = tipSettingsDialog.getContext();
                if (contextK2 != null) {
                    SelectorExtensions.selector(contextK2, CollectionsKt.toList(mapG02.values()), new DisplayModeSelectHandler(mapG02, tipSettingsBinding, 1));
                    return;
                }
                return;
        }
    }
}
