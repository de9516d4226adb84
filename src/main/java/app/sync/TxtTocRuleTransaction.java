/*
 * Writes an array of TXT table-of-contents rules on the connection through the owner's adapters,
 * picked by mode. Mode 0 deletes the rules through deleteAdapter, 1 inserts them through
 * insertAdapter, and any other value updates them through updateAdapter. Each branch passes the
 * whole array in one call and returns null.
 */
package app.sync;

import androidx.sqlite.SQLiteConnection;

import io.legado.app.data.entities.TxtTocRule;

import kotlin.jvm.functions.Function1;

public final class TxtTocRuleTransaction implements Function1 {
    public final int mode;
    public final TxtTocRuleDao owner;
    public final TxtTocRule[] rules;

    public TxtTocRuleTransaction(TxtTocRuleDao owner, TxtTocRule[] txtTocRuleArr, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.rules = txtTocRuleArr;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                TxtTocRule[] txtTocRuleArr = rules;
                TxtTocRuleDao earlySingletonInit = owner;
                SQLiteConnection _connection = (SQLiteConnection) obj;
                earlySingletonInit.deleteAdapter.handleMultiple(_connection, txtTocRuleArr);
                return null;
            }
            case 1: {
                TxtTocRule[] txtTocRuleArr = rules;
                TxtTocRuleDao earlySingletonInit = owner;
                SQLiteConnection _connection = (SQLiteConnection) obj;
                earlySingletonInit.insertAdapter.insert(_connection, txtTocRuleArr);
                return null;
            }
            default: {
                TxtTocRule[] txtTocRuleArr = rules;
                TxtTocRuleDao earlySingletonInit = owner;
                SQLiteConnection _connection = (SQLiteConnection) obj;
                // Every mode other than 0 and 1, such as 2 or -1, ends up in this update branch.
                earlySingletonInit.updateAdapter.handleMultiple(_connection, txtTocRuleArr);
                return null;
            }
        }
    }
}
