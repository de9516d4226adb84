package io.legado.app.ui.book.read.page;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import app.lambda.ReadBookController;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.book.read.page.entities.TextPage;
import io.legado.app.ui.book.read.page.provider.ChapterProvider;
import page.PageTurnDirection;
import reader.paint.AutoPageTurner;
import ui.PageTouchConfig;

/**
 * The reading view: the current page over the previous and next ones (kept laid out for turning
 * and for the auto page turner). A tap runs the action of its zone (PageTouchConfig: by default the
 * left third and the middle column's top turn back, the right third and the middle column's bottom
 * turn forward, the centre opens the menu); a horizontal
 * swipe turns the page; a long press starts a text selection. In scroll mode a vertical drag
 * scrolls the text.
 */
public class ReadView extends FrameLayout {
    /** What the reading screen does for the view. */
    public interface CallBack {
        /** The middle of the page was tapped. */
        void showActionMenu();

        /** The page shown changed (turned, or its chapter loaded). */
        void onPageChange();

        /** A long press at x, y (relative to the current page's content). */
        void onLongPress(float x, float y);

        /** A tap while text is selected (the selection ends). */
        boolean onTapWhileSelected();

        /** A tap zone's action other than the menu and the page turns (a PageTouchConfig code). */
        void onClickAction(int action);
    }

    private final PageView prevPage;
    private final PageView curPage;
    private final PageView nextPage;
    public final CallBack callBack;
    public final AutoPageTurner autoPager;
    /** Pages scroll up and down (ReadBookConfig's scroll page animation). */
    public boolean isScroll;
    private long readPositionVersion;
    private final int touchSlop;
    private float startX;
    private float startY;
    private float lastY;
    private boolean isMove;
    private boolean longPressed;
    private final Runnable longPressRunnable = this::onLongPressTimeout;

    public ReadView(Context context) {
        this(context, null);
    }

    public ReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        callBack = findCallBack(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        nextPage = new PageView(context);
        curPage = new PageView(context);
        prevPage = new PageView(context);
        for (PageView page : new PageView[]{nextPage, prevPage, curPage}) {
            page.binding.contentTextView.readView = this;
        }
        addView(nextPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(prevPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(curPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nextPage.setVisibility(View.INVISIBLE);
        prevPage.setVisibility(View.INVISIBLE);
        autoPager = new AutoPageTurner(this);
        upPageAnim();
        setWillNotDraw(false);
    }

    private static CallBack findCallBack(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof CallBack) {
                return (CallBack) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public PageView getPrevPage() {
        return prevPage;
    }

    public PageView getCurPage() {
        return curPage;
    }

    public PageView getNextPage() {
        return nextPage;
    }

    /** Bumped each time the page shown changes, so a late result can tell it is stale. */
    public long getReadPositionVersion() {
        return readPositionVersion;
    }

    /** Takes the page animation of the style in use (scroll or turning). */
    public void upPageAnim() {
        isScroll = ReadBookConfig.INSTANCE.isScroll();
        curPage.binding.contentTextView.resetPageOffset();
    }

    /** The content area got its size: the chapters are laid out again for it when it changed. */
    void onContentSizeChanged(int width, int height) {
        if (ChapterProvider.upViewSize(width, height) && ReadBookController.curTextChapter != null) {
            ReadBookController.reloadContent(ReadBookController.INSTANCE, false, null, null, 6);
        }
    }

    /** The page relative to the current one (-1 previous, 0 current, 1 next), or null. */
    public TextPage getRelativePage(int relative) {
        return ReadBookController.getRelativePage(relative);
    }

    /** Shows the pages around the reading position. */
    public void upContent() {
        TextPage cur = getRelativePage(0);
        curPage.setContent(cur == null ? new TextPage() : cur);
        TextPage prev = getRelativePage(-1);
        prevPage.setContent(prev == null ? new TextPage() : prev);
        TextPage next = getRelativePage(1);
        nextPage.setContent(next == null ? new TextPage() : next);
        autoPager.restart();
    }

    /**
     * Drops what the three pages show before new content is laid out, so a page whose chapter is
     * gone shows blank rather than its old text.
     */
    public void resetPages() {
        for (PageView page : new PageView[]{prevPage, curPage, nextPage}) {
            page.setContent(new TextPage());
        }
    }

    /**
     * Shows the pages around the reading position after the chapter in slot position changed (0 the
     * current one, -1 the previous, 1 the next). The scroll offset in the current page is kept when
     * keepOffset is set or a neighbour changed; otherwise the page shows from its top.
     */
    public void updateContent(int position, boolean keepOffset) {
        if (position == 0 && !keepOffset) {
            curPage.binding.contentTextView.resetPageOffset();
        }
        upContent();
    }

    /** Draws the three pages again (their marks changed). */
    public void invalidateAll() {
        prevPage.binding.contentTextView.invalidate();
        curPage.binding.contentTextView.invalidate();
        nextPage.binding.contentTextView.invalidate();
    }

    /** Shows the content again; resetPageOffset also scrolls back to the page's top. */
    public void refresh(boolean resetPageOffset) {
        if (resetPageOffset) {
            curPage.binding.contentTextView.resetPageOffset();
        }
        upContent();
    }

    /** Turns one page; false when there is no page that way. */
    public boolean turnPage(PageTurnDirection direction) {
        boolean moved;
        switch (direction) {
            case NEXT:
                moved = ReadBookController.INSTANCE.moveToNextPage();
                break;
            case PREV:
                moved = ReadBookController.INSTANCE.moveToPrevPage();
                break;
            default:
                moved = false;
        }
        if (moved) {
            readPositionVersion++;
            curPage.binding.contentTextView.cancelSelect(true);
            upContent();
            if (callBack != null) {
                callBack.onPageChange();
            }
        }
        return moved;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        autoPager.advance();
        super.dispatchDraw(canvas);
        autoPager.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                lastY = startY;
                isMove = false;
                longPressed = false;
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isMove && (Math.abs(event.getX() - startX) > touchSlop || Math.abs(event.getY() - startY) > touchSlop)) {
                    isMove = true;
                    removeCallbacks(longPressRunnable);
                }
                if (isMove && isScroll && !longPressed) {
                    curPage.binding.contentTextView.scroll((int) (event.getY() - lastY));
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                if (longPressed) {
                    return true;
                }
                if (isMove) {
                    onSwipe(event.getX() - startX, event.getY() - startY);
                } else {
                    onTap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** A press held in place: the host starts a selection there; the release turns no page. */
    private void onLongPressTimeout() {
        longPressed = true;
        if (callBack != null) {
            ContentTextView content = curPage.binding.contentTextView;
            callBack.onLongPress(startX - content.getLeft(), startY - content.getTop());
        }
    }

    private void onSwipe(float dx, float dy) {
        if (isScroll || Math.abs(dx) < Math.abs(dy)) {
            return;
        }
        turnPage(dx < 0 ? PageTurnDirection.NEXT : PageTurnDirection.PREV);
    }

    private void onTap(float x, float y) {
        if (callBack != null && callBack.onTapWhileSelected()) {
            return;
        }
        ContentTextView content = curPage.binding.contentTextView;
        if (content.click(x, y - content.getTop())) {
            return;
        }
        // The zone of the 3 x 3 grid, row by row, does what the click-area settings give it
        int zone = Math.min((int) (y * 3 / getHeight()), 2) * 3 + Math.min((int) (x * 3 / getWidth()), 2);
        int action = PageTouchConfig.getAction(zone);
        if (action == 1) {
            turnPage(PageTurnDirection.NEXT);
        } else if (action == 2) {
            turnPage(PageTurnDirection.PREV);
        } else if (callBack != null && action == 0) {
            callBack.showActionMenu();
        } else if (callBack != null) {
            callBack.onClickAction(action);
        }
    }
}
