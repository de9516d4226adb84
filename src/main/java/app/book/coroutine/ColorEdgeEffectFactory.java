/*
 * Gives a RecyclerView overscroll glows drawn in one fixed color.
 */
package app.book.coroutine;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

// 为 RecyclerView 生成指定颜色的 EdgeEffect。
public final class ColorEdgeEffectFactory extends RecyclerView.EdgeEffectFactory {
    public final int color;

    public ColorEdgeEffectFactory(int color) {
        this.color = color;
    }

    @Override // RecyclerView.EdgeEffectFactory
    public final EdgeEffect createEdgeEffect(RecyclerView recyclerView, int direction) {
        // A new EdgeEffect is built on each call and gets the same tint for every direction; the
        // color is a packed ARGB int.
        EdgeEffect edgeEffect = new EdgeEffect(recyclerView.getContext());
        edgeEffect.setColor(this.color);
        return edgeEffect;
    }
}
