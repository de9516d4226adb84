/*
 * Dispatches one View.OnLayoutChangeListener to one of several owners chosen by kind. Kind 1 keeps
 * a PopupPositioner's popup in place, 3 re-anchors a PlayerControlView popup, 4 recomputes a
 * ToolbarLayoutHelper's compact flag, 6 resizes a NavigationBarItemView indicator and badge, and 7
 * posts a carousel task; any other kind treats target as a PreviewView. Kinds 3 and 7 and the
 * PreviewView branch act only when the view's width or height changed, while kind 4 checks only
 * width for its second task. Follow-up work in kinds 4 and 7 is posted to the view rather than run
 * inside the layout pass.
 */
package app.scroll;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.camera.view.PreviewView;
import androidx.media3.ui.PlayerControlView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationBarItemView;

import layout.RunnableTask;
import layout.ToolbarLayoutHelper;

import popup.PopupPositioner;
import qa.a_2;
import app.book.source.BookSourceHelper;
import v4.CarouselTask;

/**
 * One layout listener shared by several owners; kind decides which type target is cast to, so a
 * mismatched kind and target throws ClassCastException on the first layout pass.
 * Kinds 0 (the drag-select edge zones), 2 and 5 (the source editors' focus scroll) are in src/main/java/app/scroll/LayoutChangeHandler.java.
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    /**
     * Both fields are final and set once, so the branch a listener takes is fixed when it is
     * constructed.
     */
    public LayoutChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        // flag starts at 1 and is reused: kind 4 takes it as its width-changed value, and kind 6
        // takes it as its "height grew" result, which widthFlag may overwrite.
        int flag = 1;
        int widthFlag = 0;
        Object target = this.target;
        switch (kind) {
            case 1: {
                PopupPositioner popupPositioner = (PopupPositioner) target;
                // The popup is repositioned only while it is showing; a hidden popup is left
                // untouched.
                if (popupPositioner.popupWindow.isShowing()) {
                    popupPositioner.updatePosition(false);
                }
                return;
            }
            case 3: {
                PlayerControlView playerControlView = (PlayerControlView) target;
                int popupOffset = playerControlView.Z2;
                PopupWindow popupWindow = playerControlView.Y2;
                // Acts only when the control's size changed and its popup is showing. After u()
                // runs, the popup goes to x = control width − popup width − offset and y = −(popup
                // height + offset) relative to the anchor view. With a 1080 px control, a 400×300
                // popup and offset 16, that gives x = 664 and y = −316. The −1 width and height
                // keep the popup's current size.
                if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && popupWindow.isShowing()) {
                    playerControlView.u();
                    popupWindow.update(view, playerControlView.getWidth() - popupWindow.getWidth() - popupOffset, -popupWindow.getHeight() - popupOffset, -1, -1);
                }
                return;
            }
            case 4: {
                ToolbarLayoutHelper toolbarLayoutHelper = (ToolbarLayoutHelper) target;
                View firstView = toolbarLayoutHelper.container;
                // This is the space inside the container's padding, which is compared below with
                // what the middle, start, end and bar views need.
                int availableWidth = firstView.getWidth() - firstView.getPaddingLeft() - firstView.getPaddingRight();
                int availableHeight = firstView.getHeight() - firstView.getPaddingBottom() - firstView.getPaddingTop();
                View secondView = toolbarLayoutHelper.middleView;
                int secondWidth = ToolbarLayoutHelper.widthOf(secondView);
                int horizontalPadding;
                if (secondView != null) {
                    int paddingLeft = secondView.getPaddingLeft();
                    horizontalPadding = secondView.getPaddingRight() + paddingLeft;
                } else {
                    horizontalPadding = 0;
                }
                // The middle view's width and height exclude its own padding; for a null middle
                // view, padding and height count as 0.
                int secondContentWidth = secondWidth - horizontalPadding;
                int secondHeight;
                if (secondView == null) {
                    secondHeight = 0;
                } else {
                    secondHeight = secondView.getHeight();
                    ViewGroup.LayoutParams layoutParams = secondView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                        // Vertical margins are added only when the layout params carry margins.
                        secondHeight += params.topMargin + params.bottomMargin;
                    }
                }
                int verticalPadding;
                if (secondView != null) {
                    int paddingTop = secondView.getPaddingTop();
                    verticalPadding = secondView.getPaddingBottom() + paddingTop;
                } else {
                    verticalPadding = 0;
                }
                int secondContentHeight = secondHeight - verticalPadding;
                int firstWidth = ToolbarLayoutHelper.widthOf(toolbarLayoutHelper.startView);
                // The needed width is the larger of the middle view's content width and the start
                // and end widths placed side by side.
                int maxWidth = Math.max(secondContentWidth, ToolbarLayoutHelper.widthOf(toolbarLayoutHelper.endView) + firstWidth);
                View thirdView = toolbarLayoutHelper.barView;
                int thirdHeight;
                if (thirdView == null) {
                    thirdHeight = 0;
                } else {
                    thirdHeight = thirdView.getHeight();
                    ViewGroup.LayoutParams layoutParams = thirdView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                        thirdHeight += params.topMargin + params.bottomMargin;
                    }
                }
                boolean fits;
                // compact ends up false only when both width and height strictly exceed what is
                // needed; the needed height is twice the bar height (margins included) plus the
                // middle content height. Example: available 400×200, middle content 300×48, start
                // plus end 350 and bar 56 give 400 > 350 and 200 > 160, so compact is false. With
                // an available width of 340 it is true.
                if (availableWidth > maxWidth && availableHeight > thirdHeight * 2 + secondContentHeight) {
                    fits = false;
                } else {
                    fits = true;
                }
                // Task 5 is posted only when compact actually flips, so repeated layout passes
                // with the same outcome post nothing; posting makes it run after this pass.
                if (toolbarLayoutHelper.compact != fits) {
                    toolbarLayoutHelper.compact = fits;
                    view.post(new RunnableTask(toolbarLayoutHelper, 5));
                }
                // Only a width change counts here; a change in height alone never posts task 6.
                int sizeChanged = right - left == oldRight - oldLeft ? 0 : flag;
                if (!toolbarLayoutHelper.compact && sizeChanged != 0) {
                    view.post(new RunnableTask(toolbarLayoutHelper, 6));
                }
                return;
            }
            case 6: {
                NavigationBarItemView navigationBarItemView = (NavigationBarItemView) target;
                View indicatorView = navigationBarItemView.Y2;
                View anchorView = navigationBarItemView.a3;
                // The badge bounds follow the anchor's drawing rect only while the anchor is
                // View.VISIBLE (0) and a badge is set.
                if (anchorView.getVisibility() == 0) {
                    a_2 badgeDrawable = navigationBarItemView.E3;
                    if (badgeDrawable != null) {
                        Rect rect = new Rect();
                        anchorView.getDrawingRect(rect);
                        badgeDrawable.setBounds(rect);
                        badgeDrawable.j(anchorView, null);
                    }
                }
                // The target size is this view's new size plus X2's margins; X2 must have
                // FrameLayout.LayoutParams, or this cast throws.
                FrameLayout.LayoutParams anchorParams = (FrameLayout.LayoutParams) navigationBarItemView.X2.getLayoutParams();
                int desiredWidth = right - left + anchorParams.rightMargin + anchorParams.leftMargin;
                int desiredHeight = bottom - top + anchorParams.topMargin + anchorParams.bottomMargin;
                if (navigationBarItemView.F3 == 1 && navigationBarItemView.z3 == -2) {
                    FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
                    // Whenever the measured width differs, width is reset to max(desired, min(x3,
                    // item width − 2·C3)). For example, desired 64, x3 96, item width 120 and C3
                    // 12 give min(96, 96) = 96, so the width is 96. Height only ever grows to the
                    // desired value.
                    if (navigationBarItemView.z3 == -2 && indicatorView.getMeasuredWidth() != desiredWidth) {
                        indicatorParams.width = Math.max(desiredWidth, Math.min(navigationBarItemView.x3, navigationBarItemView.getMeasuredWidth() - navigationBarItemView.C3 * 2));
                        widthFlag = 1;
                    }
                    if (indicatorView.getMeasuredHeight() < desiredHeight) {
                        indicatorParams.height = desiredHeight;
                    } else {
                        flag = widthFlag;
                    }
                    // flag stays 1 when the height grew and otherwise takes widthFlag, so
                    // setLayoutParams runs only when width or height was changed.
                    if (flag != 0) {
                        indicatorView.setLayoutParams(indicatorParams);
                    }
                }
                return;
            }
            case 7: {
                CarouselLayoutManager manager = (CarouselLayoutManager) target;
                // Carousel task 12 is posted on a width or height change only, which keeps it out
                // of the current layout pass.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    view.post(new CarouselTask(manager, 12));
                }
                return;
            }
            // Any kind other than 1, 3, 4, 6 and 7 lands here, so target must then be a
            // PreviewView. On a size change this branch calls a(), BookSourceHelper.check() and
            // getViewPort(), in that order.
            default: {
                PreviewView previewView = (PreviewView) target;
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    previewView.a();
                    BookSourceHelper.check();
                    previewView.getViewPort();
                }
                return;
            }
        }
    }
}
