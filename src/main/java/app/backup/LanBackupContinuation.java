/*
 * Keeps the suspended state of LanBackupRunner.run between resumptions: a descriptor, a file, an
 * iterator, the value passed in on resumption, and the step label.
 */
package app.backup;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

public final class LanBackupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public LanBackupDescriptor L$0;
    public File L$1;
    public Iterator L$2;
    public Object result;
    public int label;

    public LanBackupContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit on the label marks this call to run as a resumption; run is then
        // passed null for its first two arguments.
        this.label = Integer.MIN_VALUE | this.label;
        return LanBackupRunner.run(null, null, this);
    }
}
