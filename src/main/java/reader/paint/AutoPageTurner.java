/*
 * Drives automatic page turning for a ReadView in one of two ways, chosen by the suspended flag.
 * In frame mode, advance turns elapsed time into whole pixels, and draw uses them. For a scrolling
 * view, draw scrolls the content. Otherwise draw lays the recorded next page over the current one
 * down to scrolledPixels and turns the page once that reaches the view height. In suspended mode,
 * run turns one page every autoReadSpeed seconds. The running, paused and suspended flags are
 * shared by all paths, and draw keeps frames coming by posting another invalidate unless paused.
 */
package reader.paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.book.read.page.ReadView;

import kotlin.Lazy;
import kotlin.LazyKt;

import page.PageTurnDirection;

import app.book.coroutine.BatchDelayReporter;
import splitties.init.AppCtxKt;

import recorder.CanvasRecorder;
import recorder.CanvasRecorderFactory;

/** 自动翻页器 */
public final class AutoPageTurner implements Runnable {

  public final ReadView readView;

  /** 下一页画布录制器 */
  public CanvasRecorder pageRenderer;
  /**
   * Paint for the one-pixel edge line in cover mode, created on first use.
   */
  public final Lazy linePaint;

  /** 覆盖模式下已推进的像素 */
  public int scrolledPixels;
  /** 本帧像素增量 */
  public int pixelDelta;
  /**
   * Fractional pixels carried between frames so that slow speeds still move; only the whole part
   * is applied.
   */
  public double pendingFraction = 0.0;
  /**
   * Uptime of the previous frame; start resets it so that time spent paused is not counted as
   * movement.
   */
  public long lastFrameTime = 0L;

  public boolean running = false;
  /** 暂停自动翻页 */
  public boolean paused = false;
  /** 挂起时改为按页定时翻页 */
  public boolean suspended = false;

  public AutoPageTurner(ReadView readView) {
    this.readView = readView;
    this.pageRenderer = CanvasRecorderFactory.create(false);
    this.linePaint =
        LazyKt.lazy(
            () -> {
              Paint p = new Paint();
              p.setColor(-16777216);
              p.setStrokeWidth(1f);
              p.setStyle(Paint.Style.STROKE);
              return p;
            });
  }

  /**
   * Acts only when running is already true. In suspended mode it schedules run after autoReadSpeed
   * seconds; otherwise it resets the frame clock and requests a redraw, which restarts the draw
   * loop.
   */
  public void start() {
    if (!running) return;

    paused = false;
    if (suspended) {
      readView.postDelayed(this, ReadBookConfig.INSTANCE.getAutoReadSpeed() * 1000L);
    } else {
      lastFrameTime = SystemClock.uptimeMillis();
      readView.invalidate();
    }
  }

  public void stop() {
    if (!running) return;

    running = false;
    paused = false;
    suspended = false;
    readView.removeCallbacks(this);
    var selectAble = BatchDelayReporter.getPrefBoolean(AppCtxKt.getAppCtx(), "selectText", true);
    readView.getCurPage().binding.contentTextView.setSelectAble(selectAble);
    readView.invalidate();
    // restart runs after suspended has been cleared, so it takes the reset branch and zeroes the
    // counters before the recorder is recycled.
    restart();
    pageRenderer.recycle();
  }

  /**
   * Suspended: removes any pending run before posting a new one, so only one timer is queued.
   * Otherwise it zeroes progress and invalidates the recorder so the new next page is recorded on
   * the following draw.
   */
  public void restart() {
    if (suspended) {
      readView.removeCallbacks(this);
      readView.postDelayed(this, ReadBookConfig.INSTANCE.getAutoReadSpeed() * 1000L);
    } else {
      scrolledPixels = 0;
      pendingFraction = 0.0;
      pixelDelta = 0;
      pageRenderer.invalidate();
    }
  }

  public void advance() {
    if (!running || paused || suspended) return;

    var now = SystemClock.uptimeMillis();
    var dt = now - lastFrameTime;
    lastFrameTime = now;

    var speedMilliseconds = ReadBookConfig.INSTANCE.getAutoReadSpeed() * 1000.0;
    var viewHeight = readView.getHeight();
    // 本帧位移：高度 / 每页毫秒数 * 帧间隔
    var frameDelta = viewHeight / speedMilliseconds * dt;
    pendingFraction = pendingFraction + frameDelta;
    if (pendingFraction < 1.0) return;

    var delta = (int) pendingFraction;
    pixelDelta = delta;
    pendingFraction -= delta;
    // In scroll mode draw consumes pixelDelta itself, so the cover counter is left alone.
    if (readView.isScroll) return;

    scrolledPixels = scrolledPixels + delta;
    // Once the covered area reaches the full height the page is turned; a false result from
    // turnPage stops auto reading.
    if (scrolledPixels >= viewHeight) {
      if (readView.turnPage(PageTurnDirection.NEXT)) {
        restart();
      } else {
        stop();
      }
    }
  }

  /**
   * Scroll mode applies pixelDelta once and zeroes it. Cover mode draws the next page clipped to
   * its top cutY rows over the current page.
   */
  public void draw(Canvas c) {
    if (!running || suspended) return;
    var rv = readView;
    if (rv.isScroll) {
      if (!paused) {
        rv.getCurPage().binding.contentTextView.scroll(-pixelDelta);
        pixelDelta = 0;
        rv.postInvalidate();
      }
    } else {
      var cutY = scrolledPixels;
      var rvWidth = rv.getWidth();
      var recorder = pageRenderer;
      View nextPage = rv.getNextPage();
      // 需要时把下一页重新录制下来
      if (recorder.needRecord()) {
        var recordCanvas = recorder.beginRecording(nextPage.getWidth(), nextPage.getHeight());
        try {
          var recordSave = recordCanvas.save();
          try {
            nextPage.draw(recordCanvas);
          } finally {
            recordCanvas.restoreToCount(recordSave);
          }
        } finally {
          recorder.endRecording();
        }
      }
      var save = c.save();
      c.clipRect(0, 0, rvWidth, cutY);
      try {
        pageRenderer.draw(c);
      } finally {
        c.restoreToCount(save);
      }
      // A one-pixel-high rect just above cutY marks the edge between the revealed next page and
      // the current page.
      c.drawRect(0f, cutY - 1f, rvWidth, cutY, (Paint) linePaint.getValue());
      if (!paused) {
        rv.postInvalidate();
      }
    }
  }

  @Override
  public void run() {
    if (running && !paused) {
      if (readView.turnPage(PageTurnDirection.NEXT)) {
        readView.postDelayed(this, ReadBookConfig.INSTANCE.getAutoReadSpeed() * 1000L);
      } else {
        stop();
      }
    }
  }
}
