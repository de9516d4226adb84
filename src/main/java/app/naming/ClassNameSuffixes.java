/*
 * Static read-only list of two suffixes, "Kt$" followed by "$", built once when the class loads.
 */
package app.naming;

import kotlin.collections.CollectionsKt;
import java.util.List;


public abstract class ClassNameSuffixes {

    public static final List suffixes;

    static {
        suffixes = CollectionsKt.listOf(new String[]{"Kt$", "$"});
    }
}
