/*
 * Forwards calls to one object held in target, whose type depends on how the dispatcher was built:
 * each method casts target to the type it needs, so only the methods matching that object can be
 * used and the others throw ClassCastException. Image source calls reach a CameraSource, with
 * acquired images rewrapped as FrameInfo, and fling and scroll calls reach a NestedScrollView.
 * Protobuf writing, profile install results, flags, linked nodes and value holders each reach
 * their own target. kind drives a switch only in addEntry and in the int constructor that picks
 * the object to create. validateUseCases is static and needs no target, while resolveFeatureGroups
 * tests candidate feature sets against a CameraDetails target.
 */
package app.toc.rule;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.internal.CameraUseCaseAdapter;
import androidx.core.widget.NestedScrollView;
import androidx.profileinstaller.ProfileInstallReceiver;

import binding.UseCaseBinder;

import callbacks.ActionCallback;

import camera.CaptureUseCase;
import camera.FrameInfo;
import camera.ReleasableResource;
import camera.StreamUseCase;
import camera.UseCase;
import camera.UseCaseHolder;

import capture.CameraDetails;
import capture.Observer;
import capture.SurfaceSource;
import capture.TimeSource;

import collection.ArrayUtils;
import collection.ListUtils;
import collection.SetUtils;

import context.AppContext;

import app.ui.dispatch.DispatchCallback;

import errors.ErrorLog;

import features.Config;

import app.camera.MultiTypeHolder;

import fling.Controller;

import group.FeatureGroup;
import group.UseCaseType;

import headers.HeaderStore;

import app.view.holder.AbstractHolder;

import imaging.FrameMetadata;
import imaging.UseCaseUtils;

import info.ExtraConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.Executor;

import app.async.DataTable;

import jsonquery.JsonHolder;
import jsonquery.JsonSupport;
import jsonquery.NodeHolder;

import keys.KeyNormalizer;

import logging.Logger;

import multimap.EntryChecks;
import multimap.HashValueCollection;
import multimap.Strength;
import multimap.Strengths;
import multimap.ValueCollection;
import multimap.ValueMap;

import nodes.Node;

import org.chromium.net.internal.com.google.protobuf.CodedOutputStream;

import permission.PermissionTask;
import app.permission.TaskQueue;

import pool.SimplePool;

import profile.Receiver;

import proto.ProtoWriter;

import reader.CameraSource;

import result.Result;
import result.ResultEmpty;
import result.ResultError;
import result.ResultSuccess;

import source.ImageSource;

import text.Strings;

import toast.ToastUtils;

import trie.TrieNode;

import wire.Bytes;
import wire.Defaults;
import wire.WireWriter;

public final class ProxyDispatcher implements ImageSource, JsonSupport, SurfaceSource, Receiver, Controller {
    /**
     * Fixed by each constructor; in addEntry 18 means a HeaderStore target and any other value a
     * TrieNode target.
     */
    public int kind;
    /**
     * Cast on each use to the type the called method needs; the (int, boolean) constructor leaves
     * it null, so it must be assigned through this public field before any method uses it.
     */
    public Object target;

    public ProxyDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A null image gives null, so the acquire methods pass an empty result through; otherwise the
     * frame carries the image, its width and height as a Size, and metadata holding the image's
     * timestamp with TimeSource.EMPTY.
     */
    public static FrameInfo wrapImageProxy(ReleasableResource imageProxy) {
        if (imageProxy == null) {
            return null;
        }
        ExtraConfig imageProperties = new ExtraConfig(null, TimeSource.EMPTY, imageProxy.getImageInfo().getTimestamp());
        return new FrameInfo(imageProxy, new Size(imageProxy.getWidth(), imageProxy.getHeight()), new FrameMetadata(imageProperties));
    }

    /**
     * Returns a ResultError naming the use case type the session type requires when no given use
     * case supplies it, and null when the requirement is met. Session type ordinals 0 to 2 need a
     * StreamUseCase or a use case UseCaseUtils reports as streaming, and ordinal 3 needs a
     * CaptureUseCase. Any other ordinal calls ToastUtils.fail and returns null. Example: ordinal 3
     * with only a StreamUseCase gives an error carrying the IMAGE_CAPTURE name.
     */
    public static ResultError validateUseCases(Config sessionConfig, List useCases) {
        // Set when any use case is a CaptureUseCase; the loop stops at the first match.
        boolean capturePipelineRequired = false;
        if (useCases == null || !useCases.isEmpty()) {
            for (UseCase useCase : (List<UseCase>) useCases) {
                if (useCase instanceof CaptureUseCase) {
                    capturePipelineRequired = true;
                    break;
                }
            }
        }
        // Set when any use case streams, either by its type or by UseCaseUtils.isStreaming.
        boolean isProcessing = false;
        if (useCases == null || !useCases.isEmpty()) {
            for (UseCase useCase : (List<UseCase>) useCases) {
                if (useCase instanceof StreamUseCase || UseCaseUtils.isStreaming(useCase)) {
                    isProcessing = true;
                    break;
                }
            }
        }
        int ordinal = sessionConfig.getType().ordinal();
        String str;
        if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
            if (ordinal != 3) {
                ToastUtils.fail();
                return null;
            }
            // str holds the name of the required type and is cleared once the matching flag shows
            // the requirement is met.
            str = UseCaseType.IMAGE_CAPTURE.toString();
            if (capturePipelineRequired) {
                str = null;
            }
        } else {
            // Either a preview or a video capture use case satisfies these session types, so the
            // message names both.
            str = UseCaseType.PREVIEW + " or " + UseCaseType.VIDEO_CAPTURE;
            if (isProcessing) {
                str = null;
            }
        }
        if (str != null) {
            return new ResultError(str, sessionConfig);
        }
        return null;
    }

    /**
     * Writes a length-delimited protobuf field: the tag with wire type 2, then the length value
     * returned for the message, then the message body through the registry with this dispatcher as
     * output. The length has to come before the body because a reader uses it to find where the
     * field ends.
     */
    public void writeMessage(int fieldNumber, Object value, WireWriter registry) throws CodedOutputStream.OutOfSpaceException {
        org.chromium.net.internal.com.google.protobuf.a_2 lite = (org.chromium.net.internal.com.google.protobuf.a_2) value;
        ProtoWriter writer = (ProtoWriter) this.target;
        writer.writeTag(fieldNumber, 2);
        writer.writeLength(lite.a(registry));
        registry.writeTo(lite, this);
    }

    /**
     * The size, format, surface and capacity getters and close pass straight through to the
     * CameraSource target.
     */
    @Override
    public int getHeight() {
        return ((CameraSource) this.target).getHeight();
    }

    @Override
    public int getWidth() {
        return ((CameraSource) this.target).getWidth();
    }

    @Override
    public void close() {
        ((CameraSource) this.target).close();
    }

    /**
     * Only java.util.List instances count as arrays, so a Java array or any other collection gives
     * false; the provider lookup before it does not change the result.
     */
    @Override
    public boolean isArray(Object element) {
        ((DataTable) ((JsonHolder) this.target).config.jsonProvider()).getClass();
        return element instanceof List;
    }

    /**
     * Wraps the observer with this dispatcher and kind 11 in a DispatchCallback before registering
     * it on the source with the caller's executor.
     */
    @Override
    public void setListener(Observer stateObserver, Executor executor) {
        DispatchCallback callbackStateObserver = new DispatchCallback(this, 11, stateObserver);
        ((CameraSource) this.target).setListener(callbackStateObserver, executor);
    }

    /**
     * Any result code is passed to the ProfileInstallReceiver target as its broadcast result code.
     */
    @Override
    public void onResult(int resultCode, Object resultData) {
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Throwable th = (Throwable) resultData;
        }
        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }

    /**
     * A zero velocity returns false and leaves any running fling alone. Otherwise the running
     * fling is stopped first and the velocity is truncated toward zero, so 1234.9f is passed on as
     * 1234.
     */
    @Override
    public boolean startFling(float scrollValue) {
        if (scrollValue == 0.0f) {
            return false;
        }
        stopFling();
        ((NestedScrollView) this.target).j((int) scrollValue);
        return true;
    }

    @Override
    public Surface getSurface() {
        return ((CameraSource) this.target).getSurface();
    }

    /**
     * Both acquire methods hand the source's image to wrapImageProxy, so a null image from the
     * source stays null.
     */
    @Override
    public ReleasableResource acquireLatestImage() {
        return wrapImageProxy(((CameraSource) this.target).acquireLatestImage());
    }

    @Override
    public int getImageFormat() {
        return ((CameraSource) this.target).getImageFormat();
    }

    /**
     * Returns the scroll view's vertical scroll factor with its sign flipped, so 64.0 gives -64.0.
     */
    @Override
    public float getScrollFactor() {
        return -((NestedScrollView) this.target).getVerticalScrollFactorCompat();
    }

    /**
     * accept and resolveValue both lock this dispatcher, so a store and a read through the same
     * dispatcher never interleave.
     */
    @Override
    public synchronized void accept(Object obj) {
        ((AbstractHolder) this.target).accept(obj);
    }

    @Override
    public void clearListener() {
        ((CameraSource) this.target).clearListener();
    }

    @Override
    public int getMaxImages() {
        return ((CameraSource) this.target).getMaxImages();
    }

    @Override
    public ReleasableResource acquireNextImage() {
        return wrapImageProxy(((CameraSource) this.target).acquireNextImage());
    }

    /**
     * startFling calls this before starting a new fling.
     */
    @Override
    public void stopFling() {
        ((NestedScrollView) this.target).q.abortAnimation();
    }

    /**
     * Each entry is split at its first colon, which may be followed by one whitespace character,
     * and the limit of 2 keeps later colons in the value: "Session: ab:1" gives key Session and
     * value ab:1. Entries with no colon are skipped, and addEntry trims both parts of the rest.
     */
    public void parseHeaders(List headerParams) {
        for (int i = 0; i < headerParams.size(); i++) {
            String input = (String) headerParams.get(i);
            String constant = Strings.CONSTANT;
            String[] arrSplit = input.split(":\\s?", 2);
            if (arrSplit.length == 2) {
                addEntry(arrSplit[0], arrSplit[1]);
            }
        }
    }

    /**
     * true sets the flag on the MultiTypeHolder target; false leaves the holder unchanged.
     */
    public void applyFlag(int flag, boolean status) {
        MultiTypeHolder self = (MultiTypeHolder) this.target;
        if (status) {
            self.set(flag);
        } else {
            self.getClass();
        }
    }

    /**
     * Appends node after the current tail of the NodeHolder's doubly linked list and makes it the
     * new tail. The holder's tail must not be null, because its next link is written.
     */
    public void addNode(Node node) {
        NodeHolder self = (NodeHolder) this.target;
        Node tail = self.tail;
        tail.next = node;
        node.prev = tail;
        self.tail = node;
    }

    /**
     * With kind 18 the pair goes into the HeaderStore's multimap; any other kind inserts key into
     * the TrieNode target.
     */
    public void addEntry(String key, String value) {
        switch (this.kind) {
            case 18:
                HeaderStore self = (HeaderStore) this.target;
                // Both the name and the value are trimmed before EntryChecks validates them, so "
                // CSeq " and "CSeq" land under the same name.
                String name = KeyNormalizer.normalize(key.trim());
                String sVar = value.trim();
                self.getClass();
                EntryChecks.checkEntry(name, sVar);
                ValueMap multimap = (ValueMap) self.headers;
                // The multimap is created on the first entry.
                if (multimap == null) {
                    multimap = ValueMap.create();
                    self.headers = multimap;
                }
                ValueCollection valueCollection = (ValueCollection) multimap.get(name);
                // A name seen for the first time gets a new collection created for 4 values, and
                // later values for that name are added to the same collection.
                if (valueCollection == null) {
                    Strength strength = Strengths.DEFAULT;
                    EntryChecks.checkNonNegative(4, "expectedSize");
                    valueCollection = new HashValueCollection(4);
                    ValueMap multimap2 = (ValueMap) self.headers;
                    if (multimap2 == null) {
                        multimap2 = ValueMap.create();
                        self.headers = multimap2;
                    }
                    multimap2.put(name, valueCollection);
                }
                valueCollection.add(sVar);
                break;
            default:
                // A null or empty key inserts nothing.
                if (key != null && key.toCharArray().length >= 1) {
                    TrieNode self2 = (TrieNode) this.target;
                    char[] charArray = key.toCharArray();
                    // Walks one node per character, reusing existing children and creating missing
                    // ones one level deeper than their parent; for "ab" from a root of depth 0, a
                    // gets depth 1 and b gets depth 2.
                    for (int i = 0; i < charArray.length; i++) {
                        char char1 = charArray[i];
                        TrieNode node = (TrieNode) self2.children.get(char1);
                        if (node != null) {
                            self2 = node;
                        } else {
                            char char2 = charArray[i];
                            TrieNode trieNodeC = new TrieNode(char2);
                            trieNodeC.depth = self2.depth + 1;
                            self2.children.put(char2, trieNodeC);
                            self2 = trieNodeC;
                        }
                    }
                    // Only the last character's node is marked terminal and holds the value, so
                    // inserting the same key again replaces its value.
                    self2.terminal = true;
                    self2.value = value;
                }
                break;
        }
    }

    /**
     * Searches subsets of the items in useCases, combined with configs.features, and returns the
     * first set the CameraDetails target supports. list holds the items chosen so far; each call
     * either decides the item at index or, past the end, tests the collected set. Including is
     * tried before excluding, so for items A and B the sets tried are {A,B}, {A}, {B}, then
     * neither, and up to 2^n sets are tested for n items.
     */
    public Result resolveFeatureGroups(UseCaseHolder configs, ArrayList useCases, int index, List list) {
        if (index >= useCases.size()) {
            // At the end of the items, the base features plus the chosen items form the candidate
            // set.
            LinkedHashSet linkedHashSetM0 = SetUtils.plus((Set) configs.features, list);
            linkedHashSetM0.toString();
            Objects.toString((List) configs.useCases);
            Logger.isLoggable(3, "DefaultFeatureGroupResolver");
            CameraDetails cameraInfoInternal = (CameraDetails) this.target;
            FeatureGroup featureGroup = new FeatureGroup(linkedHashSetM0);
            Iterator it = linkedHashSetM0.iterator();
            // Any item the camera does not support for these configs rejects the set with
            // ResultEmpty, so the caller goes on to the next subset.
            while (it.hasNext()) {
                Config config = (Config) it.next();
                if (!config.isSupported(configs, cameraInfoInternal)) {
                    config.toString();
                    Logger.isLoggable(3, "CameraInfoInternal");
                    return ResultEmpty.INSTANCE;
                }
            }
            // The set must also pass UseCaseBinder.validate; an IllegalArgumentException or
            // CameraException from it counts as a rejection and does not end the search.
            try {
                UseCaseBinder.validate(cameraInfoInternal, configs, featureGroup);
            } catch (IllegalArgumentException | CameraUseCaseAdapter.CameraException e) {
                Logger.isLoggable(3, "CameraInfoInternal");
                return ResultEmpty.INSTANCE;
            }
            return new ResultSuccess(new FeatureGroup(linkedHashSetM0));
        }
        int i = index + 1;
        // Include branch: the item at index joins the chosen list for the next level.
        Result resultResolveFeatureGroups = resolveFeatureGroups(configs, useCases, i, ListUtils.plus(useCases.get(index), list));
        // A success ends the search; only a rejected include leads to the exclude branch, with
        // list unchanged.
        if (resultResolveFeatureGroups instanceof ResultSuccess) {
            return resultResolveFeatureGroups;
        }
        return resolveFeatureGroups(configs, useCases, i, list);
    }

    public synchronized Object resolveValue() {
        return ((AbstractHolder) this.target).getValue();
    }

    /**
     * kind 16 uses Defaults.DEFAULT, 18 a new HeaderStore, 28 a new MultiTypeHolder(4), and any
     * other kind a new SimplePool(2).
     */
    public ProxyDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 16: {
                byte[] empty = Bytes.EMPTY;
                this.target = Defaults.DEFAULT;
                return;
            }
            case 18:
                this.target = new HeaderStore('\0', 27);
                return;
            case 28:
                this.target = new MultiTypeHolder(4);
                return;
            default:
                this.target = new SimplePool(2);
                return;
        }
    }

    /**
     * Builds a kind 18 header store holding User-Agent, then CSeq as the decimal sequence number,
     * then Session only when one is given; sequence 3 gives CSeq "3".
     */
    public ProxyDispatcher(String userAgent, String session, int sequence) {
        this(18);
        addEntry("User-Agent", userAgent);
        addEntry("CSeq", String.valueOf(sequence));
        if (session != null) {
            addEntry("Session", session);
        }
    }

    /**
     * Sets only kind; target stays null.
     */
    public ProxyDispatcher(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Binds a ProtoWriter as the kind 15 target and stores this dispatcher back in the writer's
     * wrapper field, so each refers to the other. A null output ends in an exception before either
     * link is made.
     */
    public ProxyDispatcher(ProtoWriter output) {
        this.kind = 15;
        byte[] empty = Bytes.EMPTY;
        if (output == null) {
            ErrorLog.throwNullPointer("output");
            throw null;
        }
        this.target = output;
        output.wrapper = this;
    }
}
