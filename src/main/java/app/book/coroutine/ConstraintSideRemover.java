/*
 * Clears one side of the constraints for the brightness view inside a caller-supplied
 * ConstraintSet by resetting that side's fields in the set's Layout block. The enum side is first
 * turned into a numeric side code, and that code then selects which group of fields is reset. The
 * set is edited in place, so the changes show only when the same set is later applied to a layout.
 */
package app.book.coroutine;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.shp.novelassistant.R;

import kotlin.NoWhenBranchMatchedException;

/**
 * 约束清除器 — 从 ConstraintSet 中移除单侧约束
 * (ConstraintSet.clear(id, anchor) inlined; app.async.DispatchRunnable 25 applies the set to the layout)
 */
public final class ConstraintSideRemover {

    public final ConstraintLayout layout;
    /**
     * Mutated in place by clearSideConstraint; this is the caller's own instance, not a copy.
     */
    public final ConstraintSet constraintSet;

    public ConstraintSideRemover(ConstraintLayout layout,
                                 ConstraintSet constraintSet) {
        // The getClass() calls act as null checks: a null argument throws NullPointerException
        // before any field is assigned.
        layout.getClass();
        constraintSet.getClass();
        this.layout = layout;
        this.constraintSet = constraintSet;
    }

    /**
     * Only R.id.ll_brightness is cleared. Nothing happens when the set has no constraint for it.
     */
    public void clearSideConstraint(ConstraintSide side) {
        // The target view is fixed; the side is the only thing the caller chooses.
        Integer viewID = R.id.ll_brightness;
        int sideConstraint;
        // Maps the ordinal to a 1-based side code matching the ConstraintSet constants LEFT (1)
        // through CIRCLE_REFERENCE (8), e.g. TOP has ordinal 2 and becomes 3. Reordering
        // ConstraintSide would silently clear a different side.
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
                // Reached only if ConstraintSide gains a value with no case here.
                throw new NoWhenBranchMatchedException();
        }

        // getConstraint checks that the set holds the id before it reads it.
        {
            ConstraintSet.Constraint e = this.constraintSet.getConstraint(viewID);
            if (e != null) {
                // The Layout block holds the anchor ids and margins, so writing to it changes the
                // set directly.
                ConstraintSet.Layout params = e.layout;
                switch (sideConstraint) {
                    case 1:
                        // An anchor id of -1 means unset, so both anchors for this side are
                        // dropped, and Integer.MIN_VALUE marks the gone margin as unset too.
                        params.leftToRight = -1;
                        params.leftToLeft = -1;
                        // Left and right reset their margins to -1, while top, bottom, baseline,
                        // start and end below reset theirs to 0.
                        params.leftMargin = -1;
                        params.goneLeftMargin = Integer.MIN_VALUE;
                        break;
                    case 2:
                        params.rightToRight = -1;
                        params.rightToLeft = -1;
                        params.rightMargin = -1;
                        params.goneRightMargin = Integer.MIN_VALUE;
                        break;
                    case 3:
                        params.topToBottom = -1;
                        params.topToTop = -1;
                        params.topMargin = 0;
                        params.goneTopMargin = Integer.MIN_VALUE;
                        break;
                    case 4:
                        params.bottomToTop = -1;
                        params.bottomToBottom = -1;
                        params.bottomMargin = 0;
                        params.goneBottomMargin = Integer.MIN_VALUE;
                        break;
                    case 5:
                        // Baseline can anchor to another view's baseline, top or bottom, so all
                        // three are cleared together.
                        params.baselineToBaseline = -1;
                        params.baselineToTop = -1;
                        params.baselineToBottom = -1;
                        params.baselineMargin = 0;
                        params.goneBaselineMargin = Integer.MIN_VALUE;
                        break;
                    case 6:
                        params.startToEnd = -1;
                        params.startToStart = -1;
                        params.startMargin = 0;
                        params.goneStartMargin = Integer.MIN_VALUE;
                        break;
                    case 7:
                        params.endToStart = -1;
                        params.endToEnd = -1;
                        params.endMargin = 0;
                        params.goneEndMargin = Integer.MIN_VALUE;
                        break;
                    case 8:
                        // A circular constraint has no margins; the angle, radius and reference id
                        // are all reset to their unset values.
                        params.circleAngle = -1.0F;
                        params.circleRadius = -1;
                        params.circleConstraint = -1;
                        break;
                    default:
                        // Not reachable from the switch above, which only produces codes 1 to 8.
                        throw new IllegalArgumentException("unknown constraint");
                }
            }
        }
    }
}
