/*
 * Collects WebVTT cue settings in which `-Float.MAX_VALUE` and `Integer.MIN_VALUE` mean "unset".
 * `build()` turns them into a `SubtitleCueBuilder`, filling unset position and anchor values from
 * the text alignment. It also maps the alignment code to a `Layout.Alignment`, normalizes the line
 * value and caps the cue size by the room left on the anchored side.
 */
package media.subtitle.webvtt;

import android.text.Layout;

import binding.BindingDelegate;

import cues.SubtitleCueBuilder;

import errors.ErrorLog;

public final class CueBuilder {
    public int lineType;
    public int positionAnchor;
    public float positionFraction;
    public int textAlignment;
    public float size = 1.0f;
    public long startTimeUs = 0;
    public long endTimeUs = 0;
    public CharSequence text = null;
    public int position = 0;
    public int windowAnchor = Integer.MIN_VALUE;
    /**
     * `-3.4028235E38f` is `-Float.MAX_VALUE`, the sentinel for "no line given"; `positionFraction`
     * uses it the same way.
     */
    public float line = -3.4028235E38f;

    /**
     * The defaults are alignment code 2, which `build` maps to center, line type 1, and an unset
     * position anchor.
     */
    public CueBuilder() {
        this.positionFraction = -3.4028235E38f;
        this.textAlignment = 2;
        this.lineType = 1;
        this.positionAnchor = Integer.MIN_VALUE;
    }

    public final SubtitleCueBuilder build() {
        float fraction;
        int textAlign = this.textAlignment;
        // With no explicit position, alignment 4 places the cue at 0, alignment 5 at 1.0, and
        // every other alignment at the 0.5 midpoint.
        if (this.positionFraction == -3.4028235E38f) {
            if (textAlign == 4) {
                fraction = 0.0f;
            } else if (textAlign != 5) {
                fraction = 0.5f;
            } else {
                fraction = 1.0f;
            }
        } else {
            fraction = this.positionFraction;
        }
        int anchor = this.positionAnchor;
        // With no explicit anchor, alignments 1 and 4 give 0, alignments 3 and 5 give 2, and the
        // rest give 1.
        if (anchor == Integer.MIN_VALUE) {
            if (textAlign != 1) {
                if (textAlign == 3) {
                    anchor = 2;
                } else if (textAlign == 4) {
                    anchor = 0;
                } else if (textAlign != 5) {
                    anchor = 1;
                } else {
                    anchor = 2;
                }
            } else {
                anchor = 0;
            }
        }
        SubtitleCueBuilder cue = new SubtitleCueBuilder();
        int alignmentType = this.textAlignment;
        Layout.Alignment alignment = null;
        // Codes 1 and 4 map to `ALIGN_NORMAL`, 2 to `ALIGN_CENTER`, and 3 and 5 to
        // `ALIGN_OPPOSITE`. An unknown code logs a warning and leaves the alignment null.
        if (alignmentType != 1) {
            if (alignmentType != 2) {
                if (alignmentType != 3) {
                    if (alignmentType == 4) {
                        alignment = Layout.Alignment.ALIGN_NORMAL;
                    } else if (alignmentType != 5) {
                        BindingDelegate.warn(alignmentType, "Unknown textAlignment: ");
                    } else {
                        alignment = Layout.Alignment.ALIGN_OPPOSITE;
                    }
                } else {
                    alignment = Layout.Alignment.ALIGN_OPPOSITE;
                }
            } else {
                alignment = Layout.Alignment.ALIGN_CENTER;
            }
        } else {
            alignment = Layout.Alignment.ALIGN_NORMAL;
        }
        cue.textAlignment = alignment;
        float lineValue = this.line;
        int type = this.lineType;
        float fallback = -3.4028235E38f;
        // For line type 0, an explicit value outside [0, 1] is replaced by 1.0. An unset line
        // becomes 1.0 for type 0 and keeps the sentinel for other types.
        if (lineValue != -3.4028235E38f && type == 0 && (lineValue < 0.0f || lineValue > 1.0f)) {
            lineValue = 1.0f;
        } else if (lineValue == -3.4028235E38f) {
            if (type == 0) {
                fallback = 1.0f;
            }
            lineValue = fallback;
        }
        cue.line = lineValue;
        cue.lineType = type;
        // The cue's line anchor is taken from `position`, not from any line field.
        cue.lineAnchor = this.position;
        cue.position = fraction;
        cue.positionAnchor = anchor;
        float maxSize = this.size;
        // The size cap is the room on the anchored side. Anchor 0 allows 1 − fraction, anchor 2
        // allows the fraction itself, and anchor 1 allows twice the distance to the nearer edge.
        // Example: anchor 1 with fraction 0.7 gives (1 − 0.7) × 2 = 0.6, so size = min(1.0, 0.6) =
        // 0.6.
        if (anchor != 0) {
            if (anchor != 1) {
                if (anchor != 2) {
                    // Only an explicitly set anchor outside 0 to 2 can reach here; the failure is
                    // reported and no cue is built.
                    ErrorLog.reportFailure(String.valueOf(anchor));
                    return null;
                }
            } else if (fraction <= 0.5f) {
                fraction *= 2.0f;
            } else {
                fraction = (1.0f - fraction) * 2.0f;
            }
        } else {
            fraction = 1.0f - fraction;
        }
        cue.size = Math.min(maxSize, fraction);
        cue.windowAnchor = this.windowAnchor;
        CharSequence charSequence = this.text;
        // Text is copied only when present, clearing any bitmap at the same time.
        if (charSequence != null) {
            cue.text = charSequence;
            cue.bitmap = null;
        }
        return cue;
    }
}
