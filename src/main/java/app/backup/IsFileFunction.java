/*
 * Function reference to File.isFile, used as a sequence filter; IS_FILE is the shared instance,
 * and invoke answers whether the given File is a regular file, throwing on null.
 */
package app.backup;

import kotlin.jvm.internal.FunctionReferenceImpl;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class IsFileFunction extends FunctionReferenceImpl implements Function1 {
    public static final IsFileFunction IS_FILE = new IsFileFunction(1, File.class, "isFile", "isFile()Z", 0);

    public IsFileFunction(int i, Class p, String string, String string2, int i2) {
        super(i, p, string, string2, i2);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        File p0 = (File) obj;
        p0.getClass();
        return Boolean.valueOf(p0.isFile());
    }
}
