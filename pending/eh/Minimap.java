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

import zf.CursorEvent;
import zf.ContentChangeEvent;
import zf.ScrollEvent;
import zf.SelectionChangeEvent;
import zf.Subscription;

/**
 * Holds four editor event subscriptions and an optional thumbnail; close releases both and may run
 * more than once.
 */
public final class Minimap implements AutoCloseable {
    public final CodeEditor editor;
    public Bitmap thumbnail;
    public final ArrayList subscriptions;
    public boolean closed;

    public Minimap(CodeEditor editor) {
        this.editor = editor;
        new RenderState();
        new RectF();
        new RectF();
        new Flag(false);
        // Sized for the four subscriptions registered below.
        ArrayList subscriptions = new ArrayList(4);
        this.subscriptions = subscriptions;
        EventHandler handler = new EventHandler(this, 3);
        Subscription sub = editor.P2.e(ContentChangeEvent.class, handler);
        subscriptions.add(sub);
        handler = new EventHandler(this, 4);
        Subscription sub2 = editor.P2.e(SelectionChangeEvent.class, handler);
        subscriptions.add(sub2);
        handler = new EventHandler(this, 5);
        Subscription sub3 = editor.P2.e(CursorEvent.class, handler);
        subscriptions.add(sub3);
        Callback2 scrollHandler = new Callback2(this, 15);
        Subscription sub4 = editor.P2.e(ScrollEvent.class, scrollHandler);
        subscriptions.add(sub4);
    }

    @Override
    public final void close() {
        ArrayList subscriptions = this.subscriptions;
        Iterator iterator = subscriptions.iterator();
        while(iterator.hasNext()) {
            Object element = iterator.next();
            Subscription subscription = (Subscription)element;
            subscription.a();
        }
        // Clearing the list makes a repeated close skip subscriptions that were already released.
        subscriptions.clear();
        Bitmap thumbnail = this.thumbnail;
        // The thumbnail may never have been created.
        if (thumbnail != null) {
            thumbnail.recycle();
        }
        // A recycled bitmap cannot be drawn, so the field is cleared rather than left pointing at
        // it.
        this.thumbnail = null;
        this.closed = true;
    }
}
