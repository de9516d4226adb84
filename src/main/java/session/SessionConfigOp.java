package session;

/**
 * Outlined string concatenation of data-class toString bodies.
 */
public final class SessionConfigOp {
    private SessionConfigOp() {
    }

    /** Joins the five parts in order; a null part prints as "null". */
    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
