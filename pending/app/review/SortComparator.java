/*
 * Compares two objects under an ordering picked by the integer kind fixed at construction, with
 * target holding the helper that ordering needs. compare casts target and both arguments to the
 * types its kind expects, so a mismatched pairing fails with ClassCastException on the first call.
 * Any kind other than 11 or 13 throws IllegalStateException.
 */
package app.review;

import android.media.MediaCodec;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;

import common.StreamSource;

import java.util.Comparator;

import media.FrameSource;

import outputs.OutputEntry;

import sorting.OutputSorter;


/**
 * One comparator type for many orderings; kind selects how target is cast and used.
 * Library kinds only (11 CameraX's output order, 13 Material's button group); the app kinds are in
 * src/main/java/app/review/SortComparator.java.
 */
public final class SortComparator implements Comparator {

    public final int kind;
    public final Object target;

    public SortComparator(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = 0;
        switch (kind) {
            case 11:
                {
                    OutputSorter sorter = (OutputSorter) target;
                    OutputEntry entry = (OutputEntry) obj;
                    OutputEntry entry2 = (OutputEntry) obj2;
                    // getClass serves only to make a null target throw NullPointerException; the
                    // order itself depends on the two entries alone.
                    sorter.getClass();
                    Class cls = entry.spec.targetClass;
                    // Ranks an entry by its spec's target class: StreamSource or FrameSource 0,
                    // MediaCodec 2, any other class 1. Returning i2 - i3 puts lower ranks first,
                    // so a StreamSource entry against a MediaCodec one gives 0 - 2 = -2 and sorts
                    // ahead.
                    int i2 = (cls == MediaCodec.class) ? 2 : (cls == StreamSource.class || cls == FrameSource.class) ? 0 : 1;
                    Class cls2 = entry2.spec.targetClass;
                    int i3 = (cls2 == MediaCodec.class) ? 2 : (cls2 == StreamSource.class || cls2 == FrameSource.class) ? 0 : 1;
                    return i2 - i3;
                }
            case 13:
                {
                    MaterialButtonGroup materialButtonGroup =
                            (MaterialButtonGroup) target;
                    MaterialButton button = (MaterialButton) obj;
                    MaterialButton button2 =
                            (MaterialButton) obj2;
                    Object a3 = MaterialButtonGroup.a3;
                    // Three keys in turn: b3 false before true, then unpressed before pressed,
                    // then lower child index in the group first. Two unpressed buttons with equal
                    // b3 at indexes 4 and 1 therefore give a positive result.
                    int iCompareTo = Boolean.valueOf(button.b3).compareTo(button2.b3);
                    if (iCompareTo == 0) {
                        iCompareTo = Boolean.valueOf(button.isPressed()).compareTo(button2.isPressed());
                        if (iCompareTo == 0) {
                            return Integer.compare(materialButtonGroup.indexOfChild(button),
                                    materialButtonGroup.indexOfChild(button2));
                        }
                    }
                    return iCompareTo;
                }
            default:
                throw new IllegalStateException("SortComparator kind " + kind);
        }
    }
}
