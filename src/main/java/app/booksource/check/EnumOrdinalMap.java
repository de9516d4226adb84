/*
 * Holds a table from ToolType ordinals to switch case labels: ordinal 0 maps to 1, ordinal 1 maps
 * to 2, and any other ordinal stays 0.
 */
package app.booksource.check;

import model.ToolType;

/** ToolType 序号到 switch 分支的映射。 */
public abstract class EnumOrdinalMap {
  public static final int[] $SwitchMap$model$ToolType;

  static {
    int[] mapping = new int[ToolType.values().length];
    try {
      mapping[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[1] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$model$ToolType = mapping;
  }
}
