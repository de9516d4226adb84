/*
 * On a click, only kind 1 does anything: it casts its four stored objects, reads parameters from
 * the player through B(), and builds new ones with an r4.i_2 builder. The builder receives a
 * k3.t0_2 made from the track group and nc.i0_2.n(track.b), and those parameters are written back
 * through b0. The track's c string is then stored as the label, and the e.Y2 dialog is dismissed.
 */
package app.autotask;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object host;
    public final Object dialog;
    public final Object payload;

    public ClickHandler(Object owner, Object host, Object dialog, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.host = host;
        this.dialog = dialog;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object dialog = this.dialog;
        Object host = this.host;
        Object owner = this.owner;
        // Only case 1 exists, so any other kind returns without touching its fields.
        switch (kind) {
            case 1:
                g6.l_2 trackListener = (g6.l_2) owner;
                k3.m0_2 player = (k3.m0_2) host;
                k3.s0_2 trackGroup = (k3.s0_2) dialog;
                g6.t_2 track = (g6.t_2) payload;
                v3.y_2 playerImpl = (v3.y_2) player;
                // When C(29) returns false, nothing is changed and the dialog stays open.
                if (playerImpl.C(29)) {
                    r4.j_2 parameters = (r4.j_2) playerImpl.B();
                    r4.i_2 builder = new r4.i_2(parameters);
                    builder.e(new k3.t0_2(trackGroup, nc.i0_2.n(track.b)));
                    builder.i(track.a.b.c, false);
                    playerImpl.b0(builder.a());
                    String label = track.c;
                    // The label lands in slot 1 of g.T2.e only when f is 0; the dismiss runs
                    // either way.
                    switch (trackListener.f) {
                        case 0:
                            trackListener.g.T2.e[1] = label;
                            break;
                        default:
                            break;
                    }
                    trackListener.e.Y2.dismiss();
                }
                break;
        }
    }
}
