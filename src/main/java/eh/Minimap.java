/*
 * Links a minimap to a code editor by subscribing to its content, selection, handle-state and
 * scroll events, and releases those links and its thumbnail bitmap on close. The constructor
 * stores each receipt from subscribeEvent in a shared list, and close walks that list to
 * unsubscribe, then drops the bitmap and sets the closed flag.
 */
package eh;

import ag.Flag;

import app.autotask.Callback2;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.support.misc.RenderState;

import e7.EventHandler;

import io.github.rosemoe.sora.widget.CodeEditor;

import java.util.ArrayList;
import java.util.Iterator;

import io.github.rosemoe.sora.event.HandleStateChangeEvent;
import io.github.rosemoe.sora.event.ContentChangeEvent;
import io.github.rosemoe.sora.event.ScrollEvent;
import io.github.rosemoe.sora.event.SelectionChangeEvent;
import io.github.rosemoe.sora.event.SubscriptionReceipt;

public final class Minimap implements AutoCloseable {
    public final CodeEditor editor;
    public Bitmap thumbnail;
    /**
     * Holds the four receipts added in the constructor, in subscription order; close empties it.
     */
    public final ArrayList subscriptions;
    public boolean closed;

    public Minimap(CodeEditor editor) {
        this.editor = editor;
        new RenderState();
        new RectF();
        new RectF();
        new Flag(false);
        // The capacity matches the four subscriptions made below.
        ArrayList subscriptions = new ArrayList(4);
        this.subscriptions = subscriptions;
        EventHandler handler = new EventHandler(this, 3);
        SubscriptionReceipt sub = editor.subscribeEvent(ContentChangeEvent.class, handler);
        subscriptions.add(sub);
        handler = new EventHandler(this, 4);
        SubscriptionReceipt sub2 = editor.subscribeEvent(SelectionChangeEvent.class, handler);
        subscriptions.add(sub2);
        handler = new EventHandler(this, 5);
        SubscriptionReceipt sub3 = editor.subscribeEvent(HandleStateChangeEvent.class, handler);
        subscriptions.add(sub3);
        Callback2 scrollHandler = new Callback2(this, 15);
        SubscriptionReceipt sub4 = editor.subscribeEvent(ScrollEvent.class, scrollHandler);
        subscriptions.add(sub4);
    }

    @Override
    public final void close() {
        ArrayList subscriptions = this.subscriptions;
        Iterator iterator = subscriptions.iterator();
        while(iterator.hasNext()) {
            Object element = iterator.next();
            SubscriptionReceipt subscription = (SubscriptionReceipt)element;
            subscription.unsubscribe();
        }
        // Clearing after unsubscribing means a second close finds no receipts and unsubscribes
        // nothing twice.
        subscriptions.clear();
        Bitmap thumbnail = this.thumbnail;
        if (thumbnail != null) {
            thumbnail.recycle();
        }
        // Nulling after recycle stops later use of a recycled bitmap; a null thumbnail was skipped
        // above.
        this.thumbnail = null;
        this.closed = true;
    }
}
