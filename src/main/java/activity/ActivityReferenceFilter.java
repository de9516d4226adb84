/*
 * Implements a Kotlin one-argument function that tests a WeakReference: it returns true when the
 * referent has been cleared or is the activity given at construction, and false for any other live
 * object. Every id branch runs the same test.
 */
package activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

public final class ActivityReferenceFilter implements Function1 {
	public final int id;
	public final Activity activity;

	public ActivityReferenceFilter(Activity activity, int id) {
		this.id = id;
		this.activity = activity;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.id) {
			case 0: {
				WeakReference reference = (WeakReference) obj;
				// For example, a reference to a different live activity gives false, while a
				// cleared reference gives true.
				return ((reference.get() != null && reference.get() != this.activity)) ? false : true;
			}
			case 1: {
				WeakReference reference = (WeakReference) obj;
				return ((reference.get() != null && reference.get() != this.activity)) ? false : true;
			}
			default: {
				WeakReference reference = (WeakReference) obj;
				return ((reference.get() != null && reference.get() != this.activity)) ? false : true;
			}
		}
	}
}
