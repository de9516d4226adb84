/*
 * Builds a StateListDrawable of rounded rectangles from public color and flag fields set
 * beforehand. Each enabled state gets its own shape with the shared corner radius and stroke
 * width, and the normal colors go in a catch-all entry added last. setStrokeColor copies one
 * stroke color into the state slots whose flags allow it.
 */
package theme;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class StateDrawableBuilder {
	public int cornerRadius;
	public int normalFillColor;
	public int pressedFillColor;
	public int selectedFillColor;
	public int disabledFillColor;
	public int strokeColor;
	public int pressedStrokeColor;
	public int selectedStrokeColor;
	public int disabledStrokeColor;
	public boolean hasDisabledState;
	public boolean hasPressedState;
	public boolean hasSelectedState;
	public int checkedFillColor;
	public boolean hasCheckedState;
	public int strokeWidth;
	public int checkedStrokeColor;
	public boolean hasCheckedStateExtra;

	public static GradientDrawable createShape(int cornerRadius, int fillColor, int strokeWidth, int strokeColor) {
		GradientDrawable drawable = new GradientDrawable();
		// Shape 0 is GradientDrawable.RECTANGLE, which setCornerRadius rounds.
		drawable.setShape(0);
		drawable.setStroke(strokeWidth, strokeColor);
		drawable.setCornerRadius(cornerRadius);
		drawable.setColor(fillColor);
		return drawable;
	}

	public final StateListDrawable buildStateDrawable() {
		StateListDrawable stateListDrawable = new StateListDrawable();
		// StateListDrawable uses the first entry whose state set matches. In this order, disabled
		// wins over pressed, pressed over selected, and selected over checked.
		if (hasDisabledState) {
			GradientDrawable shape = createShape(cornerRadius, disabledFillColor, strokeWidth, disabledStrokeColor);
			stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, shape);
		}
		if (hasPressedState) {
			GradientDrawable shape = createShape(cornerRadius, pressedFillColor, strokeWidth, pressedStrokeColor);
			stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, shape);
		}
		if (hasSelectedState) {
			GradientDrawable shape = createShape(cornerRadius, selectedFillColor, strokeWidth, selectedStrokeColor);
			stateListDrawable.addState(new int[]{android.R.attr.state_selected}, shape);
		}
		// Either checked flag enables the checked entry. Both flags share checkedFillColor and
		// checkedStrokeColor.
		if (hasCheckedState || hasCheckedStateExtra) {
			GradientDrawable shape = createShape(cornerRadius, checkedFillColor, strokeWidth, checkedStrokeColor);
			stateListDrawable.addState(new int[]{android.R.attr.state_checked}, shape);
		}
		GradientDrawable shape = createShape(cornerRadius, normalFillColor, strokeWidth, strokeColor);
		// An empty state set matches every state, so this entry must stay last or it would hide
		// the entries above it.
		stateListDrawable.addState(new int[0], shape);
		return stateListDrawable;
	}

	/**
	 * The pressed stroke is always overwritten. The disabled and selected strokes follow this
	 * color only while their state flags are off.
	 */
	public final void setStrokeColor(int color) {
		strokeColor = color;
		if (!hasDisabledState) {
			disabledStrokeColor = color;
		}
		pressedStrokeColor = color;
		if (!hasSelectedState) {
			selectedStrokeColor = color;
		}
	}
}
