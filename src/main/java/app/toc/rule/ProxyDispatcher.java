package app.toc.rule;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;

import io.legado.app.ui.book.import_.local.ImportBookActivity;
import io.legado.app.ui.book.toc.rule.TxtTocRuleActivity;

import java.util.AbstractCollection;

/**
 * The app's search-bar listeners that R8 merged into this adapter class. kind picks the screen,
 * and target is the screen the text goes to: kind 0 the TXT TOC rules, other kinds the local book
 * import. The CameraX, protobuf, RTSP header, fling and JSON-path roles and the app kinds whose
 * screens are not built yet (1 search view model, 14 RSS source debug, 12/13 permission requests)
 * wait in pending/app/toc/rule/ProxyDispatcher.java.
 */
public final class ProxyDispatcher implements SearchView.OnQueryTextListener {
    public int kind;
    public Object target;

    public ProxyDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 returns true. Every other kind forwards the text and returns false.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        switch (this.kind) {
            case 0:
                TxtTocRuleActivity self = (TxtTocRuleActivity) this.target;
                // A null query is treated as empty text.
                if (newText == null) {
                    newText = "";
                }
                // A new search key clears the selection before the list is refreshed. The partial
                // rebind uses a "selected" payload, so only selection state is redrawn.
                if (!newText.equals(self.searchKey)) {
                    TxtTocRuleAdapter adapterL0 = self.getAdapter();
                    AbstractCollection selected = adapterL0.selected;
                    if (!selected.isEmpty()) {
                        selected.clear();
                        int itemCount = adapterL0.getItemCount();
                        Bundle bundle = new Bundle();
                        bundle.putString("selected", null);
                        adapterL0.notifyItemRangeChanged(0, itemCount, bundle);
                        adapterL0.activity.updateSelectCount();
                    }
                }
                self.searchKey = newText;
                TxtTocRuleActivity.refreshRules(self);
                return true;
            default:
                ((ImportBookActivity) this.target).onSearchTextChange(newText);
                break;
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        switch (this.kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
