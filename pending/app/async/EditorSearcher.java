/*
 * Runs text searches over a CodeEditor's content on a background thread and answers questions
 * about the matches. search() starts a TextSearchTask on a new thread, interrupting a live earlier
 * one; the task posts its matches back to the editor, where they are stored in results only if
 * searchThread still refers to that task's thread, and searchThread is then cleared. Matches are
 * longs packing start and end offsets in text order, and the query methods read them only while no
 * search thread is alive. reset() cancels and clears all state and fires a SearchResultEvent.
 */
package app.async;

import collection.LongList;

import errors.ErrorLog;

import events.ContentChangeEvent;
import events.SearchResultEvent;

import io.github.rosemoe.sora.widget.CodeEditor;

import textmodel.DiagnosticsResult;
import textmodel.TextCursor;

import textutil.IntPair;

public final class EditorSearcher {
    public final SearchDefaults defaults;
    public final CodeEditor editor;
    /**
     * Packed start and end offsets of the last published search, ascending, or null when none has
     * been published.
     */
    public LongList results;
    /**
     * Thread of the latest search. TextSearchTask compares against it to tell whether it is still
     * the current search; it is set to null once results are published or on reset.
     */
    public Thread searchThread;
    public SearchOptions searchOptions;
    /**
     * A null pattern means no search is set up, and requirePattern logs an error.
     */
    public String pattern;

    public EditorSearcher(CodeEditor component) {
        this.editor = component;
        // Listens for ContentChangeEvent on the editor with a PointSign bound to this searcher.
        PointSign listener = new PointSign(this, 1);
        component.P2.subscribeEvent(ContentChangeEvent.class, listener);
        this.defaults = SearchDefaults.INSTANCE;
    }

    public void requirePattern() {
        if (!this.hasPattern()) {
            // Only logs; the caller carries on and falls back on its own null checks.
            ErrorLog.error("pattern not set");
        }
    }

    public void search() {
        Thread searchThread;
        if (((searchThread = this.searchThread) != null) && searchThread.isAlive()) {
            // Interrupting the old thread, and then replacing searchThread, both make the old
            // task's isActive() false, so its matches are never published.
            this.searchThread.interrupt();
        }
        this.searchThread = new Thread(new TextSearchTask(this, this.editor.getText(), this.searchOptions, this.pattern));
        this.searchThread.start();
    }

    public int currentMatchIndex() {
        this.requirePattern();
        TextCursor cursor;
        if ((cursor = this.editor.getCursor()).isSelected()) {
            int start = cursor.left.index;
            int end = cursor.right.index;
            if (this.isIdle()) {
                LongList results;
                if ((results = this.results) != null) {
                    // Packs the selection the same way matches are packed, start in the high 32
                    // bits and end in the low, so only a selection covering exactly one match is
                    // found; for example a selection from 10 to 15 packs to (10 << 32) | 15.
                    long range = IntPair.pack(start, end);
                    // binary search for the selected range among the sorted packed matches
                    int start2 = 0;
                    int end2 = results.size - 1;
                    while (start2 <= end2) {
                        // + binds tighter than >>>, so this is (start2 + end2) >>> 1, and the
                        // unsigned shift keeps the midpoint correct even if the sum overflows.
                        int mid = start2 + end2 >>> 1;
                        long val = results.values[mid];
                        if (val < range) {
                            start2 = mid + 1;
                            continue;
                        }
                        // Here val equals range, so the index is kept and the loop ends.
                        if (val <= range) {
                            start2 = mid;
                            break;
                        }
                        end2 = mid - 1;
                    }
                    // If no element matched, start2 is the insertion point and may equal size, so
                    // it is bounds-checked before comparing.
                    if (start2 < results.size && results.get(start2) == range) return start2;
                    return -1;
                }
            }
        }
        return -1;
    }

    public void jumpToNextMatch() {
        this.requirePattern();
        if (this.isIdle()) {
            LongList found;
            if ((found = this.results) != null) {
                CodeEditor viewAdapter = this.editor;

                int idx = found.nextIndexFrom(viewAdapter.getCursor().right.index);
                // When no match lies after the cursor, idx equals size and the search wraps to the
                // first match; with an empty list idx becomes 0 and fails the next check.
                if (idx == found.size) {
                    idx = 0;
                }
                if (idx < found.size) {
                    long match = found.get(idx);
                    // The high 32 bits give the match's start offset and the low 32 bits its end;
                    // both are turned into line and column for the selection.
                    DiagnosticsResult point = viewAdapter.getText().getIndexer().getCharPosition((int) (match >> 32));
                    DiagnosticsResult point2 = viewAdapter.getText().getIndexer().getCharPosition((int) (match & 0xFFFFFFFFL));
                    viewAdapter.n0(point.line, point.column, point2.line, true, point2.column, 6);
                }
            }
        }
    }

    public boolean hasPattern() {
        return this.pattern != null;
    }

    public boolean isIdle() {
        Thread searchThread;
        return (searchThread = this.searchThread) == null || !searchThread.isAlive();
    }

    public void reset() {
        Thread searchThread;
        if ((searchThread = this.searchThread) != null && searchThread.isAlive()) {
            this.searchThread.interrupt();
        }
        this.searchThread = null;
        this.results = null;
        this.pattern = null;
        this.searchOptions = null;

        SearchResultEvent event;
        // The event is fired after results and pattern are already null.
        this.editor.P2.dispatchEvent(event = new SearchResultEvent(this.editor));
    }
}
