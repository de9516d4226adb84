/*
 * Creates, on each invoke, a new SourceLoginJsExtensions for one explore item's book source. The
 * lazy book source is resolved at that moment, not at construction. The source part, position and
 * binding are handed on to the callback unchanged.
 */
package ui.explore.listener;

import explore.ExploreAdapter;

import android.content.Context;

import databinding.ItemExploreBinding;

import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.BookSourcePart;
import io.legado.app.ui.login.SourceLoginJsExtensions;

public final class SourceLoginJsFactory implements kotlin.jvm.functions.Function0 {

    public final ExploreAdapter adapter;
    public final kotlin.Lazy bookSourceLazy;
    public final BookSourcePart sourcePart;
    public final int position;
    public final ItemExploreBinding binding;

    public SourceLoginJsFactory(ExploreAdapter adapter, kotlin.Lazy bookSourceLazy, BookSourcePart sourcePart, int position, ItemExploreBinding binding) {
        this.adapter = adapter;
        this.bookSourceLazy = bookSourceLazy;
        this.sourcePart = sourcePart;
        this.position = position;
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        ExploreAdapter adapter = this.adapter;
        Context context = adapter.context;
        // The context is passed on only if it is an AppCompatActivity, otherwise null. The callback reloads
        // this item's kinds once login finishes.
        return new SourceLoginJsExtensions(context instanceof androidx.appcompat.app.AppCompatActivity ? (androidx.appcompat.app.AppCompatActivity) context : null, (BookSource) this.bookSourceLazy.getValue(), 0, new SourceLoginCallback(adapter, sourcePart, position, binding));
    }
}
