/*
 * Holds the state of a pinch gesture (pointer count, focus point, target and current span) and
 * turns it into a zoom factor through computeZoom. The constructor hands this tracker to a
 * GestureListener inside its GestureDetector, so that listener can update the public fields that
 * computeZoom and isScaling read.
 */
package app.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ViewConfiguration;

import app.analyzer.AnalyzerCallback;
import app.listener.GestureListener;

public final class TouchScaleTracker {

	public final int touchSlop;
	public final GestureDetector gestureDetector;
	public final AnalyzerCallback listener;
	public final boolean panEnabled;
	public final boolean zoomEnabled;
	public boolean inverted;
	public boolean reversed;

	public int pointerCount;

	public float focusX;
	public float focusY;

	public float targetSpan;

	public float currentSpan;
	public float startSpan;

	public TouchScaleTracker(Context context, AnalyzerCallback listener) {
		// Twice the platform's scaled touch slop; while scaling, a target span at or below this
		// gives a zoom of exactly 1.
		this.touchSlop = 2 * ViewConfiguration.get(context).getScaledTouchSlop();
		this.listener = listener;
		this.panEnabled = true;
		this.zoomEnabled = true;
		this.gestureDetector = new GestureDetector(context, new GestureListener(this, 10));
	}

	public float computeZoom() {
		// While scaling, half of the relative span change is added to or taken from 1
		if (isScaling()) {
			int mZoomIn = -1;
			if ((this.inverted && this.currentSpan < this.targetSpan) || (!this.inverted && this.currentSpan > this.targetSpan)) {
				mZoomIn = 1;
			}
			// Example: target 200 and current 300, not inverted, gives 0.5 * 0.5 = 0.25 and so
			// 1.25; current 100 gives 0.75, and inverted swaps the two.
			float mFactor = 0.5f * Math.abs(1 - this.currentSpan / this.targetSpan);
			if (this.targetSpan <= this.touchSlop) {
				return 1;
			} else if (mZoomIn == -1) {
				return 1 - mFactor;
			} else {
				return 1 + mFactor;
			}
		} else {
			// Otherwise the ratio of the current span to the target span, or 1 when there is none
			return this.targetSpan > 0 ? currentSpan / targetSpan : 1;
		}
	}

	public boolean isScaling() {
		return this.pointerCount != 0;
	}
}
