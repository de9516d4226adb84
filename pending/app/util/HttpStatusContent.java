/*
 * Content whose c() reports a fixed status code, with kind recording which constructor ran. The
 * no-argument form (kind 0) uses mh.v_2.S2 and the superclass toString. The one-argument form
 * (kind 1) takes any code and prints it as HttpStatusCodeContent(code).
 */
package app.util;

public final class HttpStatusContent extends ph.g_2 {
    public final int kind;
    public final mh.v_2 statusCode;

    public HttpStatusContent() {
        super();
        this.kind = 0;
        mh.v_2 companion = mh.v_2.i;
        this.statusCode = mh.v_2.S2;
    }

    @Override
    public final mh.v_2 c() {
        switch (this.kind) {
            case 0:
                return this.statusCode;
            default:
                return this.statusCode;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return "HttpStatusCodeContent(" + this.statusCode + ")";
            default:
                return super.toString();
        }
    }

    public HttpStatusContent(mh.v_2 statusCode) {
        super();
        this.kind = 1;
        this.statusCode = statusCode;
    }
}
