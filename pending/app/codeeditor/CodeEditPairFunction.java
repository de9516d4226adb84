/*
 * Two-argument function reference that handles only kind 3: it tests an index against a
 * descriptor, writes the outcome to the bound receiver's flag b and returns it boxed; every other
 * kind throws IllegalStateException naming the kind.
 */
package app.codeeditor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CodeEditPairFunction extends bq.k_2 implements aq.o_2 {
    public final int caseIndex;

    /**
     * All arguments but the last go to the superclass unchanged; the last, i4, is the kind that
     * invoke switches on.
     */
    public CodeEditPairFunction(int i, Object obj, Class cls, String str, String str2, int i2, int i3, int i4) {
        super(i, obj, cls, str, str2, i2, i3);
        this.caseIndex = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean z = false;
        Object obj3 = this.d;
        switch (this.caseIndex) {
            case 3:
                jr.e_2 descriptor = (jr.e_2) obj;
                int intValue = ((Number) obj2).intValue();
                nr.l_2 marker = (nr.l_2) obj3;
                if (!descriptor.j(intValue) && descriptor.i(intValue).c()) {
                    z = true;
                }
                marker.b = z;
                return Boolean.valueOf(z);
            default:
                throw new IllegalStateException("CodeEditPairFunction kind " + this.caseIndex);
        }
    }
}
