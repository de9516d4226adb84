package app.naming;

import java.util.List;

import lp.p_2;

public abstract class ClassNameSuffixes {

    public static final List suffixes;

    static {
        // The list holds "Kt$" ahead of the shorter "$".
        suffixes = p_2.V(new String[]{"Kt$", "$"});
    }
}
