/*
 * Holds a two-argument function that SessionJob keeps as its close handler.
 */
package app.session;



import kotlin.jvm.functions.Function2;
public final class SessionHolder {

    public final Function2 session;

    public SessionHolder(Function2 session) {
        this.session = session;
    }
}
