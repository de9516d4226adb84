package base;

import android.content.DialogInterface;
import app.book.coroutine.BatchDelayReporter;
import app.reader2.ReplaceRuleDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A fragment's list-choice callback (dialog, index picked), chosen by kind. Kind 16: the reader's
 * replace-rule list picked a Chinese conversion mode; it is stored (preference
 * "chineseConverterType") and the list shows it.
 */
public final class FragmentCallback implements Function2<DialogInterface, Integer, Unit> {
    public final Object fragment;
    public final int kind;

    public FragmentCallback(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(DialogInterface dialog, Integer index) {
        if (kind != 16) {
            throw new IllegalArgumentException("unknown kind " + kind);
        }
        ReplaceRuleDialog replaceRuleFragment = (ReplaceRuleDialog) fragment;
        BatchDelayReporter.putPrefInt(index, replaceRuleFragment.requireContext(), "chineseConverterType");
        replaceRuleFragment.rulesChanged = true;
        replaceRuleFragment.loadRules();
        return Unit.INSTANCE;
    }
}
