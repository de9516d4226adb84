/*
 * Load callback that turns loaded metadata into a ready sequence processor and then releases the
 * owner's waiting callbacks. Failures go straight to the owner. On success it stores the metadata
 * in the shared init state. It builds a processor from the owner's parser factory and text
 * measurer, and feeds it every codepoint set available on the device. It then marks the owner
 * loaded under the write lock, drains the pending callbacks, and posts them to the main handler.
 */
package app.support3;

import android.os.Build;

import app.util.DiskCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;

import app.progress.SubtitleParserFactory;
import app.sync.SequenceProcessor;
import app.camera.TaggedLogger;

import dispatch.CallbackDispatcher;
import loading.LoadCallback;
import sets.CodepointSets;

public final class MetadataCallback extends LoadCallback {
    public final InitState state;

    public MetadataCallback(InitState state) {
        this.state = state;
    }

    @Override
    public final void onFailed(Throwable t) {
        this.state.owner.onLoadFailed(t);
    }

    @Override
    public final void onLoaded(DiskCache metadata) {
        InitState init = this.state;
        init.metadata = metadata;
        DiskCache m = init.metadata;
        PointSign holder = init.owner;
        SubtitleParserFactory factory = holder.parserFactory;
        TextMeasurer compat = holder.textMeasurer;

        Set s;
        // From API level 34 the sets come through SupportedSets; below that they come straight
        // from CodepointSets.
        if (Build.VERSION.SDK_INT >= 34) {
            s = SupportedSets.getSupportedSets();
        } else {
            s = CodepointSets.load();
        }

        SequenceProcessor proc = new SequenceProcessor(0);
        proc.parserFactory = factory;
        proc.metadata = m;
        proc.textMeasurer = compat;
        if (!s.isEmpty()) {
            // Each int array is a run of codepoints, turned into a string and processed over its
            // full length.
            for (int[] ints : (Set<int[]>) s) {
                String supportedSetString = new String(ints, 0, ints.length);
                TaggedLogger characterSequence = new TaggedLogger(supportedSetString, 8);
                proc.process(supportedSetString, 0, supportedSetString.length(), 1, true, characterSequence);
            }
        }

        init.processor = proc;

        PointSign owner = init.owner;
        List rod = new ArrayList();
        ((ReadWriteLock) owner.initLock).writeLock().lock();

        // Setting the state and moving the queue happen under one write lock, so no callback can
        // be queued after the drain and then missed.
        try {
            owner.loadState = 1;
            rod.addAll(owner.pendingCallbacks);
            owner.pendingCallbacks.clear();
        } finally {
            ((ReadWriteLock) owner.initLock).writeLock().unlock();
        }

        // The callbacks are dispatched outside the lock and on the main thread, using the state
        // value just written.
        owner.mainHandler.post(new CallbackDispatcher(rod, owner.loadState, null));
    }
}
