package app.session;

import aq.SuspendFunction2;

/**
 * Holds a suspend block so it can be stored as a handler.
 */
public final class SessionHolder {

    public final SuspendFunction2 session;

    public SessionHolder(SuspendFunction2 session) {
        this.session = session;
    }
}
