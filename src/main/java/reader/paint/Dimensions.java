/*
 * Immutable value holding the six measurements of the battery-style progress icon, as built by
 * ProgressSpan.computeDimensions. They are the body box, the terminal nub, the gap on each side
 * and the outline stroke width. It behaves as a plain value type: equality, hash and text form all
 * cover every field.
 */
package reader.paint;

import hashing.HashCodes;

/// 进度图标各部分的尺寸
public final class Dimensions {
  public final float bodyWidth;
  public final float bodyHeight;
  public final float terminalWidth;
  public final float terminalHeight;
  public final float horizontalGap;
  public final float strokeWidth;

  public Dimensions(
      float bodyWidth,
      float bodyHeight,
      float terminalWidth,
      float terminalHeight,
      float horizontalGap,
      float strokeWidth) {
    this.bodyWidth = bodyWidth;
    this.bodyHeight = bodyHeight;
    this.terminalWidth = terminalWidth;
    this.terminalHeight = terminalHeight;
    this.horizontalGap = horizontalGap;
    this.strokeWidth = strokeWidth;
  }

  /**
   * Float.compare makes NaN equal to NaN and 0.0f differ from -0.0f, unlike the == operator.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Dimensions)) {
      return false;
    }
    Dimensions other = (Dimensions) o;
    if (Float.compare(bodyWidth, other.bodyWidth) != 0) {
      return false;
    }
    if (Float.compare(bodyHeight, other.bodyHeight) != 0) {
      return false;
    }
    if (Float.compare(terminalWidth, other.terminalWidth) != 0) {
      return false;
    }
    if (Float.compare(terminalHeight, other.terminalHeight) != 0) {
      return false;
    }
    if (Float.compare(horizontalGap, other.horizontalGap) != 0) {
      return false;
    }
    return Float.compare(strokeWidth, other.strokeWidth) == 0;
  }

  /**
   * Folds the first five fields in declaration order, seeded with bodyWidth's hash times 31, and
   * then adds strokeWidth's hash.
   */
  @Override
  public int hashCode() {
    int result =
        HashCodes.accumulate(
            HashCodes.accumulate(
                HashCodes.accumulate(
                    HashCodes.accumulate(Float.hashCode(bodyWidth) * 31, bodyHeight, 31),
                    terminalWidth,
                    31),
                terminalHeight,
                31),
            horizontalGap,
            31);
    return Float.hashCode(strokeWidth) + result;
  }

  @Override
  public String toString() {
    return "Dimensions(bodyWidth=" + bodyWidth + ", bodyHeight=" + bodyHeight + ", terminalWidth=" + terminalWidth
        + ", terminalHeight=" + terminalHeight + ", horizontalGap=" + horizontalGap + ", strokeWidth=" + strokeWidth
        + ")";
  }
}
