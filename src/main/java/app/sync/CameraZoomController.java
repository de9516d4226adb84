package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import io.legado.app.data.entities.HighlightRule;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * The highlight-rule DAO over table highlight_rules: characteristics holds the database,
 * cropRegion the inserter, lastRect the updater and pendingCompleter the deleter (the names come
 * from the camera zoom code that R8 merged into this class; that half waits in pending/).
 */
public final class CameraZoomController {
    public Object characteristics;
    public Object cropRegion;
    public Object lastRect;
    public Object pendingCompleter;

    /** Every rule by order, again after each change to the table (the highlight-rule screen's list). */
    @SuppressWarnings("unchecked")
    public Flow<List<HighlightRule>> flowHighlightRules() {
        return (Flow<List<HighlightRule>>) (Flow<?>) FlowUtil.createFlow((RoomDatabase) this.characteristics, false,
                new String[]{"highlight_rules"}, new QueryAction(16));
    }

    @SuppressWarnings("unchecked")
    public List<HighlightRule> getHighlightRules() {
        return (List<HighlightRule>) DBUtil.performBlocking((RoomDatabase) this.characteristics, true, false, new QueryAction(16));
    }

    /**
     * Mode 2 selects the inserter branch, the only branch that returns a value.
     */
    public List replaceHighlightRules(HighlightRule... rules) {
        return (List) DBUtil.performBlocking((RoomDatabase) this.characteristics, false, true, new HighlightRuleAction(this, rules, 2));
    }

    public void setHighlightRules(ArrayList rules) {
        DBUtil.performBlocking((RoomDatabase) this.characteristics, false, true, new ListAction(this, rules, 1));
    }

    /**
     * Leaves every field null.
     */
    public CameraZoomController(int kind) {}

    /**
     * Mode 1 selects the lastRect updater.
     */
    public void addHighlightRules(HighlightRule... rules) {
        DBUtil.performBlocking((RoomDatabase) this.characteristics, false, true, new HighlightRuleAction(this, rules, 1));
    }
}
