package app.util;

/**
 * Small helpers: closing a resource quietly and joining strings.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** Closes resource; a failure while closing is ignored (the resource is dropped anyway). */
    public static void close(AutoCloseable resource) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Exception ignored) {
            // Nothing more can be done with a resource that failed to close.
        }
    }

    /** The parts joined in order, e.g. concat("SD", "/", "Fonts") = "SD/Fonts". */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
