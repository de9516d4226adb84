/*
 * Click listener for the padding dialog. Modes 0, 1 and 2 switch the dialog to the header, body or
 * footer tab, and any other mode asks for confirmation before restoring the defaults.
 */
package ui;

import android.view.View;

import com.shp.novelassistant.R;

import prompts.AlertExtensions;

public final class ReadSectionClickListener implements View.OnClickListener {
    public final int mode;

    public final ReadPaddingDialog host;

    public ReadSectionClickListener(ReadPaddingDialog readPaddingDialog, int i) {
        this.mode = i;
        this.host = readPaddingDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ReadPaddingDialog readPaddingDialog = this.host;
        switch (i) {
            case 0:
                readPaddingDialog.selectTab(ContentRegion.HEADER);
                return;
            case 1:
                readPaddingDialog.selectTab(ContentRegion.BODY);
                return;
            case 2:
                readPaddingDialog.selectTab(ContentRegion.FOOTER);
                return;
            default:
                // Asks before restoring the defaults of the current region
                ContentRegion contentRegion = readPaddingDialog.currentTab;
                Integer valueOf = Integer.valueOf(R.string.restore_default);
                // The region is read from currentTab when the click happens, so the confirm alert
                // applies to whichever tab is showing then; PaddingTab with code 0 builds the
                // alert's content.
                PaddingTab paddingTab = new PaddingTab(readPaddingDialog, contentRegion, 0);
                AlertExtensions.alert(readPaddingDialog.requireActivity(), valueOf, null, paddingTab);
                return;
        }
    }
}
