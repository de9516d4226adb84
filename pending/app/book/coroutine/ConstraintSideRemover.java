package app.book.coroutine;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.shp.novelassistant.R;

import java.util.HashMap;

/**
 * 约束清除器 — 从 ConstraintSet 中移除单侧约束
 */
public final class ConstraintSideRemover {

    public final ConstraintLayout layout;
    public final q1.m constraintSet;

    public ConstraintSideRemover(ConstraintLayout layout,
                                 q1.m constraintSet) {
        layout.getClass();
        constraintSet.getClass();
        this.layout = layout;
        this.constraintSet = constraintSet;
    }

    /**
     * Only R.id.ll_brightness is cleared. Nothing happens when g has no entry for it.
     */
    public void clearSideConstraint(ConstraintSide side) {
        Integer viewID = R.id.ll_brightness;
        int sideConstraint;
        // Each code is the ordinal plus one. For example, TOP has ordinal 2 and gives 3.
        switch (side.ordinal()) {
            case 0:
                sideConstraint = 1;
                break;
            case 1:
                sideConstraint = 2;
                break;
            case 2:
                sideConstraint = 3;
                break;
            case 3:
                sideConstraint = 4;
                break;
            case 4:
                sideConstraint = 5;
                break;
            case 5:
                sideConstraint = 6;
                break;
            case 6:
                sideConstraint = 7;
                break;
            case 7:
                sideConstraint = 8;
                break;
            default:
                jt.a_2.c();
                return;
        }

        // The key is the boxed id, and containsKey is checked before the null check.
        HashMap g = this.constraintSet.g;
        if (g.containsKey(viewID)) {
            q1.h_2 e = (q1.h_2) g.get(viewID);
            if (e != null) {
                q1.i_2 params = e.e;
                // Each case sets that side's references to -1 and its offsets to 0 or
                // Integer.MIN_VALUE. Case 8 also sets a float to -1.
                switch (sideConstraint) {
                    case 1:
                        params.j = -1;
                        params.i = -1;
                        params.G = -1;
                        params.N = Integer.MIN_VALUE;
                        break;
                    case 2:
                        params.l = -1;
                        params.k = -1;
                        params.H = -1;
                        params.P = Integer.MIN_VALUE;
                        break;
                    case 3:
                        params.n = -1;
                        params.m_2 = -1;
                        params.I = 0;
                        params.O = Integer.MIN_VALUE;
                        break;
                    case 4:
                        params.o = -1;
                        params.p = -1;
                        params.J = 0;
                        params.Q = Integer.MIN_VALUE;
                        break;
                    case 5:
                        params.q = -1;
                        params.r = -1;
                        params.s = -1;
                        params.M = 0;
                        params.T = Integer.MIN_VALUE;
                        break;
                    case 6:
                        params.t = -1;
                        params.u = -1;
                        params.L = 0;
                        params.S = Integer.MIN_VALUE;
                        break;
                    case 7:
                        params.v = -1;
                        params.w = -1;
                        params.K = 0;
                        params.R = Integer.MIN_VALUE;
                        break;
                    case 8:
                        params.C = -1.0F;
                        params.B = -1;
                        params.A = -1;
                        break;
                    default:
                        h2.b_2.h("unknown constraint");
                        break;
                }
            }
        }
    }
}
