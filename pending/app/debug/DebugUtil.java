package app.debug;

import java.lang.management.ManagementFactory;

import kp.LazyValue;

import kq.StringUtils;

import app.lambda.LazyValueSupplier;

public abstract class DebugUtil {

    /**
     * Computed on first use and then kept for the life of the process.
     */
    public static final LazyValue DEBUG_LAZY = new LazyValue(new LazyValueSupplier(3));

    /**
     * Assumes the supplier yields a Boolean.
     */
    public static boolean isDebugEnabled() {
        return ((Boolean) DEBUG_LAZY.getValue()).booleanValue();
    }

    // Checks whether the JVM was started with a JDWP agent; any failure counts as "not attached".
    public static final boolean isDebuggerAttached() {
        boolean attached = false;
        try {
            attached = StringUtils.contains(ManagementFactory.getRuntimeMXBean().getInputArguments().toString(), "jdwp", false);
        } catch (Throwable e) {
        }
        return attached;
    }
}
