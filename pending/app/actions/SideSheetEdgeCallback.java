/*
 * Supplies SheetDragCallback with left- or right-edge geometry for a SideSheetBehavior: edge 0
 * gets the left-edge formulas, any other value the mirrored right-edge ones. The only state is
 * edge and behavior. Every method reads the behavior's O2, P2, Q2, R2 and S2 fresh on each call,
 * so results follow the behavior's current values. getMinOffset and getMaxOffset bound the range
 * that getDragFraction, shouldHide and getInnerOffset build on.
 */
package app.actions;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

import sheet.SheetDragCallback;

/**
 * Edge-specific geometry for a side sheet: edge 0 is the left edge, any other value the right edge.
 */
public final class SideSheetEdgeCallback extends SheetDragCallback {
    public final int edge;

    public final SideSheetBehavior behavior;

    public SideSheetEdgeCallback(SideSheetBehavior sideSheetBehavior, int edge) {
        super(0);
        this.edge = edge;
        behavior = sideSheetBehavior;
    }

    @Override
    public final int getChildEdgeOffset(View child) {
        // Edge 0 measures from the child's right side plus S2, and the other edge from its left
        // side minus S2. For example, right 400 and S2 16 give 416 on edge 0.
        switch (edge) {
            case 0: {
                return child.getRight() + behavior.S2;
            }

            default: {
                return child.getLeft() - behavior.S2;
            }
        }
    }

    @Override
    public final boolean shouldHide(View child) {
        switch (edge) {
            case 0: {
                final boolean hide;

                // Integer division truncates the midpoint. With max 316 and min -316 the threshold
                // is 316, so a child whose right is 315 or less hides.
                hide = child.getRight() < (getMaxOffset() - getMinOffset()) / 2 ? true : false;

                return hide;
            }

            default: {
                final boolean hide;

                // With Q2 1000 and a max offset of 684 the threshold is (1000 + 684) / 2 = 842, so
                // a left side at 843 hides.
                hide = child.getLeft() > (behavior.Q2 + getMaxOffset()) / 2 ? true : false;

                return hide;
            }
        }
    }

    @Override
    public final boolean isFlingVelocity(float xVel, float yVel) {
        switch (edge) {
            case 0: {
                final boolean fling;

                // Horizontal speed must beat vertical speed and also exceed 500 in magnitude. For
                // example, xVel -600 with yVel 200 counts, but xVel 600 with yVel 700 does not.
                // Both edges use the same test.
                fling = Math.abs(xVel) > Math.abs(yVel) && Math.abs(xVel) > 500.0f ? true : false;

                return fling;
            }

            default: {
                final boolean fling;

                fling = Math.abs(xVel) > Math.abs(yVel) && Math.abs(xVel) > 500.0f ? true : false;

                return fling;
            }
        }
    }

    @Override
    public final int getMarginEdge(ViewGroup.MarginLayoutParams layoutParams) {
        switch (edge) {
            case 0: {
                return layoutParams.leftMargin;
            }

            default: {
                return layoutParams.rightMargin;
            }
        }
    }

    @Override
    public final void setMarginEdge(ViewGroup.MarginLayoutParams layoutParams, int right) {
        switch (edge) {
            case 0: {
                // The parameter named right is written to leftMargin on edge 0 and to rightMargin
                // otherwise.
                layoutParams.leftMargin = right;

                break;
            }

            default: {
                layoutParams.rightMargin = right;
            }
        }
    }

    @Override
    public final boolean isFlingOutward(float velocity) {
        switch (edge) {
            case 0: {
                final boolean outward;

                // Outward means positive velocity for edge 0 and negative for the other edge; a
                // velocity of zero is outward for neither.
                outward = velocity > 0.0f ? true : false;

                return outward;
            }

            default: {
                final boolean outward;

                outward = velocity < 0.0f ? true : false;

                return outward;
            }
        }
    }

    @Override
    public final int getLayoutMarginEdge(ViewGroup.MarginLayoutParams layoutParams) {
        switch (edge) {
            case 0: {
                return layoutParams.leftMargin;
            }

            default: {
                return layoutParams.rightMargin;
            }
        }
    }

    @Override
    public final int getReferenceEdge() {
        switch (edge) {
            case 0: {
                return behavior.S2;
            }

            default: {
                return behavior.Q2;
            }
        }
    }

    @Override
    public final int getParentEdgeOffset(CoordinatorLayout parent) {
        switch (edge) {
            case 0: {
                return parent.getLeft();
            }

            default: {
                return parent.getRight();
            }
        }
    }

    @Override
    public final int getDragDirection() {
        switch (edge) {
            case 0: {
                return 1;
            }

            default: {
                return 0;
            }
        }
    }

    @Override
    public final boolean shouldSettle(View child, float xVel) {
        switch (edge) {
            case 0: {
                final boolean settle;

                // The child's left side (its right side on the other branch) plus xVel scaled by
                // O2 must end up more than 0.5 away from zero in either direction.
                settle = Math.abs((float) child.getLeft() + xVel * behavior.O2) > 0.5f ? true : false;

                return settle;
            }

            default: {
                final boolean settle;

                settle = Math.abs((float) child.getRight() + xVel * behavior.O2) > 0.5f ? true : false;

                return settle;
            }
        }
    }

    @Override
    public final void updateMarginForDrag(ViewGroup.MarginLayoutParams layoutParams, int row, int column) {
        switch (edge) {
            case 0: {
                // Margins change only while row is at most Q2. On the right edge the margin is the
                // distance from row up to Q2, so Q2 1000 and row 900 give 100, and the guard keeps
                // it from going negative.
                if (row <= behavior.Q2) {
                    layoutParams.leftMargin = column;
                }

                break;
            }

            default: {
                if (row <= behavior.Q2) {
                    layoutParams.rightMargin = behavior.Q2 - row;
                }
            }
        }
    }

    @Override
    public final float getDragFraction(int left) {
        switch (edge) {
            case 0: {
                float row = (float) getMinOffset();

                // Maps left linearly from the min to the max offset. With min -316 and max 316,
                // left 0 gives 316 / 632 = 0.5. Equal bounds cause a float division by zero, which
                // yields NaN or Infinity rather than an exception.
                return ((float) left - row) / ((float) getMaxOffset() - row);
            }

            default: {
                final float fraction;

                // The fraction grows as left moves from Q2 toward the max offset. Q2 1000, max 684
                // and left 842 give 158 / 316 = 0.5.
                fraction = ((float) behavior.Q2 - (float) left) / ((float) behavior.Q2 - (float) getMaxOffset());

                return fraction;
            }
        }
    }

    @Override
    public final int getInnerOffset() {
        switch (edge) {
            case 0: {
                // On edge 0 the inner offset is -P2; on the other edge it reuses the clamped max
                // offset.
                return -behavior.P2;
            }

            default: {
                return getMaxOffset();
            }
        }
    }

    @Override
    public final int getMaxOffset() {
        switch (edge) {
            case 0: {
                // Math.max clamps the result at 0. On the right edge, Q2 1000, P2 300 and S2 16
                // give 684, and any negative result becomes 0.
                return Math.max(0, behavior.R2 + behavior.S2);
            }

            default: {
                return Math.max(0, behavior.Q2 - behavior.P2 - behavior.S2);
            }
        }
    }

    @Override
    public final int getMinOffset() {
        switch (edge) {
            case 0: {
                // For example, S2 16 and P2 300 give -316 on edge 0, the mirror of the max offset
                // when R2 is 300.
                return behavior.S2 * -1 - behavior.P2;
            }

            default: {
                return behavior.Q2;
            }
        }
    }
}
