/*
 * Packs many small, unrelated behaviours into one class selected by kind, with payload read as a
 * different type by each and active as its flag. Constructors decide the payload: a main-looper
 * Handler for runSafely, a synchronized list of futures for the capture callback helpers, a
 * TextBuffer for the append methods, a SparseBooleanArray for markKey and freeze, and a HashMap
 * for registerIfAbsent. Menu, bottom-sheet, bidi and editor objects serve the interface callbacks.
 * Methods cast payload without checking kind, so a call works only on an instance built with the
 * matching payload. The meaning of active changes per use: reentrancy guard, frozen marker,
 * logging switch or default answer.
 */
package app.camera;

import app.async.FieldPair;
import app.async.LogListener;
import app.dispatch2.ViewPadding;
import app.future.ObservableFuture;
import app.support.ViewDragCallback;
import app.tasks.BookLoader;
import app.tasks.EmptyFuture;
import app.tasks.FutureUtils;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;

import observable.IntegerHolder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import insets.InsetsSet;
import insets.WindowInsetsCompat;

import graphics.Insets;

import io.github.rosemoe.sora.widget.CodeEditor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import flags.ChapterLoader;

import actionbar.MenuHolder;

import layout.InsetsListener;
import layout.ViewLayoutUtils;

import json.EscapeTable;
import json.TextBuffer;

import menu.MenuCallback;
import menu.PopupMenuHelper;

import actionmenu.TxtTocRuleAdapter;

import ui.ViewUtils;

import capture.CameraControl;
import capture.CallbackGroup;
import capture.ImageAnalysisUseCase;

import characteristics.CameraProps;

import concurrent.DeferredCompleter;

import core.CameraConfig;
import core.TaskExecutor;

import bidi.BidiContext;
import bidi.BidiDefaults;

import errors.ErrorLog;

import logging.PermissionHelper;

import text.DiagnosticsResult;
import text.TextContent;

import spans.RowSpan;

import work.SafeTask;

import registry.ValueSupplier;

import messaging.MessageCallback;

import mapping.ResultMapper;

import quirks.ArrayBuffer;

import editor.EditorGuard;

import state.StateHolder;

public class MultiTypeHolder implements MenuCallback, LogListener, EditorGuard, InsetsListener {
    /**
     * Selects the payload layout; only the int constructor and toString branch on it.
     */
    public int kind;
    public Object payload;
    public boolean active;

    /**
     * Kind 4 prepares a key set, kind 16 a two-slot map, kind 10 no payload, and any other kind a
     * Handler on the main looper whose messages go to a MessageCallback.
     */
    public MultiTypeHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.payload = new SparseBooleanArray();
                return;
            case 10:
                this.payload = null;
                this.active = false;
                return;
            case 16:
                this.payload = new HashMap(2);
                return;
            default:
                this.payload = new Handler(Looper.getMainLooper(), new MessageCallback(1));
        }
    }

    /**
     * Requires an API level above 34 and an AE mode list containing the value 6; a missing list
     * counts as unsupported.
     */
    public static boolean supportsExternalFlashAe(CameraProps cameraProps) {
        if(Build.VERSION.SDK_INT <= 34) {
            return false;
        } else {
            int[] aeAvailableModes = (int[])cameraProps.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
            if(aeAvailableModes != null) {
                for(int mode : aeAvailableModes) {
                    if(mode == 6) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    @Override
    public boolean onMenuOpened(MenuBuilder builder) {
        MenuHolder menu = ((MenuHolder) this.payload);
        // Forwards to the holder's window callback with feature id 108, the same id onMenuClosed
        // reports.
        menu.windowCallback.onMenuOpened(108, builder);
        return true;
    }

    @Override
    public boolean isCursorUnhighlighted(CodeEditor editor) {
        int[] uh = (int[]) this.payload;
        // When the cursor's a() check holds, the result is just the active flag; otherwise an
        // active holder always answers false.
        if (editor.getCursor().a()) {
            return this.active;
        } else if (this.active) {
            return false;
        } else if (uh != null) {
            DiagnosticsResult cur = editor.getCursor().c;
            int line = cur.line;
            int column = cur.column;
            List<RowSpan> spans = editor.O(line);
            int l = 0;
            int r = spans.size() - 1;
            RowSpan targetSpan = null;
            int maxIndex = spans.size() - 1;
            // Search for the span whose start column covers the cursor column
            while (l <= r) {
                // Stops on an exact start match, or when the neighbour on the far side already
                // lies past the column, so the chosen span is the one starting at or before it;
                // neighbour indices are clamped to the list bounds. Example: starts [0, 4, 9] with
                // column 6 stop at mid 1, since index 2 starts at 9.
                int mid = (l + r) / 2;
                targetSpan = spans.get(mid);
                if (targetSpan.startColumn() == column) {
                    break;
                }
                if (targetSpan.startColumn() < column) {
                    int next = mid + 1;
                    if (spans.get(Math.max(Math.min(next, maxIndex), 0)).startColumn() > column) {
                        break;
                    }
                    l++;
                } else {
                    int prev = mid - 1;
                    if (spans.get(Math.max(Math.min(prev, maxIndex), 0)).startColumn() < column) {
                        break;
                    }
                    r--;
                }
            }
            // A span whose value is an Integer style id counts as unhighlighted only when that id
            // is absent from uh; any other value counts as unhighlighted.
            Object ob = targetSpan.value();
            if (ob instanceof Integer) {
                int styleId = (int) ob;
                return Arrays.binarySearch(uh, styleId) < 0;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void logWarning(String message, Exception e) {
        Level level = Level.WARNING;
        // Warnings reach the PermissionHelper payload only while active; otherwise they are
        // dropped.
        if (this.active) {
            PermissionHelper gate = ((PermissionHelper) this.payload);
            gate.report(message, e);
        }
    }

    @Override
    public void onMenuClosed(MenuBuilder builder, boolean z) {
        MenuHolder holder = (MenuHolder) this.payload;
        // active guards against reentry: a close triggered while this one runs returns at once,
        // and the flag is cleared again after the window callback.
        if (this.active) {
            return;
        }

        this.active = true;
        // Close the action menu's popups before reporting the panel as closed
        ActionMenuView menuView = holder.decorToolbar.toolbar.menuView;
        if (menuView != null) {
            TxtTocRuleAdapter presenter = menuView.a3;
            if (presenter != null) {
                presenter.collapse();
                PopupMenuHelper overflowMenu = presenter.overflowPopup;
                if (overflowMenu != null && overflowMenu.isShowing()) {
                    overflowMenu.popup.dismiss();
                }
            }
        }
        // Reported only after the popups are collapsed and dismissed.
        holder.windowCallback.onPanelClosed(108, builder);
        this.active = false;
    }

    @Override
    public void logInfo(String message) {
        Level level = Level.INFO;
        if (this.active) {
            PermissionHelper gate = ((PermissionHelper) this.payload);
            gate.info(message);
        }
    }

    @Override
    public boolean isEnabledFor(TextContent content) {
        // An inactive holder reports false without consulting the content's options.
        return this.active ? content.getOptions().isEnabled() : false;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insetsCompat, ViewPadding relativePadding) {
        InsetsSet insets = insetsCompat.impl;
        Insets navbarInsets = insets.getInsets(519);
        Insets keyboard = insets.getInsets(32);
        BottomSheetBehavior behavior = (BottomSheetBehavior) this.payload;
        int topInset = navbarInsets.top;
        int rightInset = navbarInsets.right;
        int leftInset = navbarInsets.left;
        // Stores the top inset on the behaviour before any padding is computed.
        behavior.c3 = topInset;
        boolean isRtl = ViewLayoutUtils.isRtl(v);
        int persistBottomPadding = v.getPaddingBottom();
        int persistLeftPadding = v.getPaddingLeft();
        int persistRightPadding = v.getPaddingRight();
        boolean paddingBottomInsets = behavior.U2;
        // With bottom insets enabled, the bottom padding is the system bottom inset plus the
        // view's initial bottom padding, and that inset is kept in b3.
        if (paddingBottomInsets) {
            behavior.b3 = insetsCompat.bottomInset();
            persistBottomPadding = behavior.b3 + relativePadding.bottom;
        }
        // Left and right paddings swap start and end in RTL; for example, with start 8, end 16,
        // left inset 24 and RTL, left padding becomes 16 + 24 = 40.
        if (behavior.V2) {
            persistLeftPadding = (isRtl ? relativePadding.end : relativePadding.start) + leftInset;
        }
        if (behavior.W2) {
            persistRightPadding = (isRtl ? relativePadding.start : relativePadding.end) + rightInset;
        }

        // Margins change only where they differ, and setLayoutParams is called once, and only if
        // something changed, so an unchanged view is not relaid out.
        ViewGroup.MarginLayoutParams paddingTargetView = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        boolean marginLayoutParamsModified = false;
        if(behavior.Y2 && paddingTargetView.leftMargin != leftInset) {
            paddingTargetView.leftMargin = leftInset;
            marginLayoutParamsModified = true;
        }

        if(behavior.Z2 && paddingTargetView.rightMargin != rightInset) {
            paddingTargetView.rightMargin = rightInset;
            marginLayoutParamsModified = true;
        }

        if(behavior.a3 && paddingTargetView.topMargin != navbarInsets.top) {
            paddingTargetView.topMargin = navbarInsets.top;
            marginLayoutParamsModified = true;
        }

        if(marginLayoutParamsModified) {
            v.setLayoutParams(paddingTargetView);
        }

        // Top padding keeps its current value; only left, right and bottom take the computed
        // values.
        v.setPadding(persistLeftPadding, v.getPaddingTop(), persistRightPadding, persistBottomPadding);
        // Here active enables gesture-inset handling: the keyboard's bottom inset is saved into
        // S2.
        boolean gestureInsets = this.active;
        if(gestureInsets) {
            behavior.S2 = keyboard.bottom;
        }

        // Z() runs only when bottom padding or gesture insets touched behaviour state; the insets
        // are returned unconsumed either way.
        if(!paddingBottomInsets && !gestureInsets) {
            return insetsCompat;
        }

        behavior.Z();
        return insetsCompat;
    }

    public void markKey(int key) {
        // Fails once freeze has run, so keys can only be added before the set is handed out.
        ViewUtils.checkState(!this.active);
        ((SparseBooleanArray) this.payload).append(key, true);
    }

    public void registerIfAbsent(ValueSupplier supplier) {
        HashMap registered = (HashMap)this.payload;
        // The first supplier to claim a key keeps it; later suppliers only fill keys not yet
        // registered.
        for (String key : (Collection<String>) supplier.getKeys()) {
            if(!registered.containsKey(key)) {
                registered.put(key, supplier);
            }
        }

    }

    public ChapterLoader freeze() {
        // Can succeed only once, and it blocks further markKey calls; the ChapterLoader wraps the
        // collected keys.
        ViewUtils.checkState(!this.active);
        this.active = true;
        return new ChapterLoader((SparseBooleanArray)this.payload);
    }

    public CameraCaptureSession.CaptureCallback wrapCaptureCallback(CameraCaptureSession.CaptureCallback callback) {
        // Only an active holder tracks the capture: the new holder's completer joins the shared
        // future list, and FieldPair code 3 is attached as a listener run on the shared executor
        // when that completer's future finishes.
        if(this.active) {
            CaptureSessionHolder sessionHolder = new CaptureSessionHolder(0);
            DeferredCompleter completer = (DeferredCompleter)sessionHolder.completer;
            ((List)this.payload).add(completer);
            FieldPair removal = new FieldPair(3, this, sessionHolder, completer);
            TaskExecutor executor = ViewDragCallback.getSharedDefault();
            completer.future.addListener(removal, executor);
            // The tracking holder comes first in the group, ahead of the caller's callback.
            List callbacks = Arrays.asList(new CameraCaptureSession.CaptureCallback[]{sessionHolder, callback});
            callback = new CallbackGroup(callbacks);
        }

        return callback;
    }

    public boolean isActive() {
        return this.active;
    }

    public ObservableFuture combineFutures() {
        List futures = (List) this.payload;
        // An empty list yields the shared EmptyFuture; otherwise a snapshot of the list is
        // combined, so futures added later do not join this result.
        if (futures.isEmpty()) {
            return EmptyFuture.INSTANCE;
        } else {
            ArrayList val = new ArrayList<>(futures);
            BookLoader loader = new BookLoader(new ArrayList<>(val), false, ViewDragCallback.getSharedDefault());
            ArrayBuffer buffer = new ArrayBuffer(5);
            TaskExecutor executor = ViewDragCallback.getSharedDefault();
            return FutureUtils.wrap(FutureUtils.transform(loader, new ResultMapper(buffer, 23), executor));
        }
    }

    public boolean isRightToLeftText(int count, CharSequence text) {
        // Requires non-null text and 0 <= count <= length; anything else is logged and answers
        // false.
        if (text != null && count >= 0 && text.length() - count >= 0) {
            // Without a bidi context, the answer falls back to the active flag.
            if ((BidiContext)this.payload == null) {
                return isActive();
            } else {
                // 0: right-to-left, 1: left-to-right, 2: not decided yet
                int state = 2;

                // Scans the first count chars and stops at the first strong one: directionality 0,
                // 14, 15 (L, LRE, LRO) decide left-to-right, 1, 2, 16, 17 (R, AL, RLE, RLO) decide
                // right-to-left, and anything else keeps scanning. Example: "12 ab" stays
                // undecided over the digits and space, then 'a' settles it as left-to-right.
                for(int index = 0; index < count && state == 2; index++) {
                    byte directionality = Character.getDirectionality(text.charAt(index));
                    MultiTypeHolder defaults = BidiDefaults.instance;
                    switch(directionality) {
                        case 0:
                        case 14:
                        case 15:
                            state = 1;
                            break;
                        case 1:
                        case 2:
                        case 16:
                        case 17:
                            state = 0;
                            break;
                        default:
                            state = 2;
                    }
                }

                // Text with no strong char in range, or a count of 0, uses the active flag as the
                // default direction.
                switch(state) {
                    case 0:
                        return true;
                    case 1:
                        return false;
                    default:
                        return isActive();
                }
            }
        } else {
            ErrorLog.logNullArgument();
            return false;
        }
    }

    public void reset() {
        this.active = false;
    }

    /**
     * Integral values are widened to long and appended as their decimal text.
     */
    public void appendByte(byte value) {
        ((TextBuffer)this.payload).append(String.valueOf((long)value));
    }

    public void appendChar(char value) {
        TextBuffer buffer = (TextBuffer)this.payload;
        // Reserves one slot before writing at the current length, then advances the length.
        buffer.ensureCapacity(buffer.length, 1);
        buffer.chars[buffer.length++] = value;
    }

    public void appendInt(int value) {
        ((TextBuffer)this.payload).append(String.valueOf((long)value));
    }

    public void appendLong(long value) {
        ((TextBuffer)this.payload).append(String.valueOf(value));
    }

    public void appendShort(short value) {
        ((TextBuffer)this.payload).append(String.valueOf((long)value));
    }

    @Override
    public String toString() {
        // Kind 12 reads the second long of a long[] payload: bits 56 to 61 as a number, bit 62 as
        // first and bit 63 as final. Example: 0xC500000000000000L prints "5 first: true, final:
        // true".
        switch (kind) {
            case 12:
                return new StringBuilder().append((int) (((long[]) payload)[1] >>> 56 & 0x3fL))
                        .append(" first: ").append((((long[]) payload)[1] & 0x4000000000000000L) != 0)
                        .append(", final: ").append((((long[]) payload)[1] & 0x8000000000000000L) != 0)
                        .toString();

        }
        return super.toString();
    }

    // Writes the string in double quotes, escaping the characters flagged in EscapeTable
    public void appendQuoted(String value) {
        // Throws on a null string before anything is written.
        value.getClass();
        TextBuffer buffer = (TextBuffer)this.payload;
        // The fast path copies the whole string after an opening quote and then scans it; if no
        // char is flagged, only a closing quote is added.
        buffer.ensureCapacity(buffer.length, value.length() + 2);
        char[] chars = buffer.chars;
        int quoteIndex = buffer.length;
        int start = quoteIndex + 1;
        chars[quoteIndex] = '"';
        int length = value.length();
        value.getChars(0, length, chars, start);
        int end = length + start;

        for(int position = start; position < end; position++) {
            char current = chars[position];
            byte[] flags = EscapeTable.flags;
            // At the first flagged char, the output from that point on is rewritten char by char
            // from the source string, reserving room before each write.
            if(current < flags.length && flags[current] != 0) {
                int valueLength = value.length();
                for(int index = position - start; index < valueLength; index++) {
                    buffer.ensureCapacity(position, 2);
                    char charAt = value.charAt(index);
                    byte[] table = EscapeTable.flags;
                    int next;
                    if(charAt < table.length) {
                        byte flag = table[charAt];
                        if(flag != 0) {
                            // Flag 1 substitutes the table's replacement string; any other
                            // non-zero flag writes a backslash followed by the flag itself as a
                            // char, so a flag equal to 'n' gives a backslash and n; zero-flag
                            // chars and chars beyond the table are copied as they are.
                            if(flag == 1) {
                                String replacement = EscapeTable.replacements[charAt];
                                replacement.getClass();
                                buffer.ensureCapacity(position, replacement.length());
                                char[] target = buffer.chars;
                                replacement.getChars(0, replacement.length(), target, position);
                                position = buffer.length = replacement.length() + position;
                                continue;
                            }
                            char[] target = buffer.chars;
                            target[position] = '\\';
                            target[position + 1] = (char)flag;
                            position += 2;
                            buffer.length = position;
                            continue;
                        }
                        char[] target = buffer.chars;
                        next = position + 1;
                        target[position] = charAt;
                    } else {
                        char[] target = buffer.chars;
                        next = position + 1;
                        target[position] = charAt;
                    }
                    position = next;
                }

                // Writes the closing quote after the escaped text; buffer.length ends just past
                // it.
                buffer.ensureCapacity(position, 1);
                buffer.chars[position] = '"';
                buffer.length = position + 1;
                return;
            }
        }

        chars[end] = '"';
        buffer.length = end + 1;
    }

    public synchronized void runSafely(SafeTask task, boolean deferred) {
        // If a task is already running here, or the caller asks for deferral, the task is posted
        // as message 1 to the handler instead of nesting; otherwise it runs inline under this
        // holder's lock, with active marking it as running.
        if(this.active || deferred) {
            ((Handler)this.payload).obtainMessage(1, task).sendToTarget();
            return;
        }

        this.active = true;
        task.execute();
        this.active = false;
    }

    public void onResume() {
    }

    public void cancelAll() {
        // Cancels from a copy, so changes made to the shared list while futures are cancelled do
        // not disturb the loop; true is passed to each cancel.
        LinkedList pending = new LinkedList((List)this.payload);

        while(!pending.isEmpty()) {
            ObservableFuture future = (ObservableFuture)pending.poll();
            Objects.requireNonNull(future);
            future.cancel(true);
        }

    }

    public void onPause() {
    }

    public MultiTypeHolder(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    public MultiTypeHolder(Object payload, int kind, boolean active) {
        this.kind = kind;
        this.active = active;
        this.payload = payload;
    }

    public MultiTypeHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Kind 8 serves the append methods; active starts true.
     */
    public MultiTypeHolder(TextBuffer buffer) {
        this.kind = 8;
        this.payload = buffer;
        this.active = true;
    }

    public MultiTypeHolder(String text, boolean active) {
        this.kind = 6;
        this.active = active;
        this.payload = text;
    }

    /**
     * Kind 0: a synchronized list backs the capture-callback and future methods, and active turns
     * on callback tracking.
     */
    public MultiTypeHolder(boolean active) {
        this.kind = 0;
        this.payload = Collections.synchronizedList(new ArrayList());
        this.active = active;
    }

    /**
     * Kind 14 holds a StateHolder; the control and config are not kept.
     */
    public MultiTypeHolder(CameraControl control, CameraConfig config) {
        kind = 14;
        this.active = false;
        this.payload = new StateHolder(4);
    }

    /**
     * Kind 15 registers an ImageAnalysisUseCase with the control only when supportsExternalFlashAe
     * accepts the props.
     */
    public MultiTypeHolder(CameraControl control, CameraProps props, CameraConfig config) {
        super();
        this.kind = 15;
        new AtomicInteger(-1);
        this.payload = new Object();
        boolean supported = supportsExternalFlashAe(props);
        new IntegerHolder(Integer.valueOf(-1));
        ImageAnalysisUseCase useCase = new ImageAnalysisUseCase();
        if (supported) {
            control.register(useCase);
        }
    }

    /**
     * Kind 1: a bidi context plus the default direction used when the text stays undecided.
     */
    public MultiTypeHolder(BidiContext context, boolean active) {
        this(context, 1);
        this.active = active;
    }
}
