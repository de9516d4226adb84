/*
 * Predicate that reports whether a KeyTitleEntry has the same key as the target entry; both
 * variant branches run identical code, so the variant value never changes the result.
 */
package ui;

import kotlin.jvm.functions.Function1;

public final class SameKeyPredicate implements Function1 {
    public final int variant;
    public final KeyTitleEntry target;

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                KeyTitleEntry keyTitleEntry = (KeyTitleEntry) obj;
                return Boolean.valueOf(keyTitleEntry.key.equals(this.target.key));
            default:
                KeyTitleEntry keyTitleEntry2 = (KeyTitleEntry) obj;
                return Boolean.valueOf(keyTitleEntry2.key.equals(this.target.key));
        }
    }

    public SameKeyPredicate(KeyTitleEntry keyTitleEntry, int i) {
        this.variant = i;
        this.target = keyTitleEntry;
    }
}
