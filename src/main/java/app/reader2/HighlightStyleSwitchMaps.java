/*
 * Builds two lookup tables when the class loads, mapping HighlightStyle.Kind and
 * HighlightStyle.FillShape constants by ordinal to small case numbers. Each table has one slot per
 * enum constant. A constant with no entry keeps the value 0, so code keyed on these tables sees it
 * as unmatched.
 */
package app.reader2;

import io.legado.app.help.HighlightStyle;

public abstract class HighlightStyleSwitchMaps {
    public static final int[] $SwitchMap$io$legado$app$help$HighlightStyle$Kind;
    public static final int[] $SwitchMap$io$legado$app$help$HighlightStyle$FillShape;

    static {
        int[] kindMap = new int[HighlightStyle.Kind.values().length];
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // throws NoSuchFieldError, which is swallowed while the other slots are still filled. For
        // example, if DASHED were absent, WAVY would still map to 1 and DOTTED to 3.
        try {
            kindMap[HighlightStyle.Kind.WAVY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            kindMap[HighlightStyle.Kind.DASHED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            kindMap[HighlightStyle.Kind.DOTTED.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            kindMap[HighlightStyle.Kind.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$io$legado$app$help$HighlightStyle$Kind = kindMap;
        // Sized from FillShape.values() so every ordinal has a slot; RECTANGLE through PILL get 1
        // to 6 in that order.
        int[] fillShapeMap = new int[HighlightStyle.FillShape.values().length];
        try {
            fillShapeMap[HighlightStyle.FillShape.RECTANGLE.ordinal()] = 1;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            fillShapeMap[HighlightStyle.FillShape.ROUNDED.ordinal()] = 2;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            fillShapeMap[HighlightStyle.FillShape.MARKER.ordinal()] = 3;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            fillShapeMap[HighlightStyle.FillShape.HALF.ordinal()] = 4;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            fillShapeMap[HighlightStyle.FillShape.BASELINE.ordinal()] = 5;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            fillShapeMap[HighlightStyle.FillShape.PILL.ordinal()] = 6;
        } catch (NoSuchFieldError unused10) {
        }
        $SwitchMap$io$legado$app$help$HighlightStyle$FillShape = fillShapeMap;
    }
}
