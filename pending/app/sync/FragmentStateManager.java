/*
 * Holds one of several unrelated sets of state, chosen by the constructor. The first is a fragment
 * store: the list of added fragments, a map of managers keyed by who, and a map of saved bundles.
 * The second is a resource cache: a key map whose entries are references registered with a
 * ReferenceQueue, plus a single worker thread started on construction. The others are a plain
 * holder of four nodes and a table spec with two flag arrays. The fragment methods and the cache
 * methods read the same fields with different casts, so a method works only on an instance built
 * by the matching constructor.
 */
package app.sync;

import android.os.Bundle;

import androidx.fragment.app.a_2;

import app.async.SortKey;

import app.binding.BindingNode;

import app.book.coroutine.ToastUtils;

import app.cache.CachedResource;
import app.cache.ReleaseListener;
import app.cache.Resource;
import app.cache.ResourceRef;

import app.cachekey.CacheKey;

import app.check.Errors;

import app.collections.ListUtils;

import app.dispatch.CoroutineDispatchers;

import app.flow.Flow;
import app.flow.FlowUtils;

import app.fragment.ActivityHandle;
import app.fragment.BindingHolder;
import app.fragment.RetainedState;

import app.host.HostNode;

import app.layout.LayoutNode;

import app.mcp.client.QueryFlow;

import app.review.SortComparator;

import app.room.RoomDispatch;

import app.scheduler.CoroutineContext;
import app.scheduler.DefaultDispatcher;

import app.scroll.TaskRunner;

import app.support2.MathUtils;

import app.table.TableSpec;

import app.task.DbHolder;

import app.text.Separators;

import app.threads.WorkerThreadFactory;


import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FragmentStateManager {
    public final Object activeFragments;
    public final Object savedStates;
    public final Object source;
    /**
     * listener is the only field that is not final. The node constructor sets it to the callback
     * and the table constructor to a second flag array. The cache code reads it as a
     * ReleaseListener and the fragment code as a RetainedState.
     */
    public Object listener;

    /**
     * Variant 4 builds the fragment store; any other value builds the cache. The cache variant
     * creates a thread from the factory and immediately submits a task that is handed this
     * instance.
     */
    public FragmentStateManager(int variant) {
        if (variant == 4) {
            this.source = new ArrayList();
            this.activeFragments = new HashMap();
            this.savedStates = new HashMap();
            return;
        }
        Executor executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory(2));
        this.savedStates = new ReferenceQueue<>();
        this.source = executor;
        this.activeFragments = new HashMap();
        executor.execute(new TaskRunner(this, 7));
    }

    /**
     * Splits every string and keeps each part once, in first-seen order, before sorting. For
     * example, if the entries split into a,b and b,c, the set holds a, b and c once each, and the
     * comparator then orders them.
     */
    public static List splitAndDedupe(List list) {
        LinkedHashSet set = new LinkedHashSet();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Each element is cast to String, so a non-String element throws ClassCastException.
            for (String part : ToastUtils.split((String) it.next(), Separators.DEFAULT)) {
                set.add(part);
            }
        }
        SortKey sortKey = new SortKey(24);
        return ListUtils.sortedWith(set, new SortComparator(sortKey, 8));
    }

    public FragmentStateManager(HostNode host, BindingNode binding, LayoutNode layout, CallbackNode callback) {
        // Each getClass call throws NullPointerException on a null argument, so no field is ever
        // filled from a null node.
        host.getClass();
        binding.getClass();
        layout.getClass();
        callback.getClass();
        this.source = host;
        this.activeFragments = binding;
        this.savedStates = layout;
        this.listener = callback;
    }

    public FragmentStateManager(TableSpec spec, boolean[] flags) {
        this.source = spec;
        this.activeFragments = flags;
        int size = spec.count;
        // Both arrays have spec.count slots, all false at first; flags itself is stored as given,
        // not copied.
        this.savedStates = new boolean[size];
        this.listener = new boolean[size];
    }

    /**
     * Synchronized, so replacing an entry and detaching the old one happen as one step for other
     * cache callers.
     */
    public synchronized void cacheResource(CacheKey key, CachedResource value) {
        ResourceRef activeRef =
                new ResourceRef(key, value, (ReferenceQueue) savedStates);
        ResourceRef previous = ((HashMap<CacheKey, ResourceRef>) activeFragments).put(key, activeRef);

        // The displaced reference loses its resource and is cleared. If that reference later
        // reaches onEntryReleased, it finds no resource and returns without notifying the
        // listener.
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    public void addFragment(BindingHolder fragment) {
        // A duplicate fails through Errors.fail and the added flag is left alone. The check runs
        // outside the lock, and only the add itself is synchronized on the list.
        if (((ArrayList) source).contains(fragment)) {
            Errors.fail(fragment, "Fragment already added: ");
        } else {
            synchronized ((ArrayList) source) {
                ((ArrayList<BindingHolder>) source).add(fragment);
            }
            fragment.added = true;
        }
    }

    /**
     * Drops the entry for the reference's key under the lock. It returns early when the reference
     * is not cacheable or its resource has already been taken away, as cacheResource does to
     * replaced entries.
     */
    public void onEntryReleased(ResourceRef ref) {
        Resource resource;
        synchronized (this) {
            ((HashMap<CacheKey, ResourceRef>) activeFragments).remove(ref.key);
            if (!ref.cacheable || (resource = ref.resource) == null) {
                return;
            }
        }

        // The released resource is wrapped and passed to the listener after the lock is released,
        // so the callback runs without holding this object's monitor.
        CachedResource released = new CachedResource(resource, true, false, ref.key, (ReleaseListener) this.listener);
        ((ReleaseListener) this.listener).onResourceReleased(ref.key, released);
    }

    public BindingHolder getFragmentByTag(String who) {
        // Returns null both when who is unknown and when its slot was cleared to null by
        // removeActiveFragment.
        a_2 fragmentStateManager =
            ((HashMap<String, a_2>) activeFragments).get(who);
        if (fragmentStateManager != null) {
            BindingHolder fragment = fragmentStateManager.c_2;
            return fragment;
        } else {
            return null;
        }
    }

    /**
     * Depth-first search over the active managers, skipping cleared slots. When a manager's
     * fragment does not match, the search descends into that fragment's child manager before
     * moving on to the next manager.
     */
    public BindingHolder findFragmentRecursively(String who) {
        for (a_2 manager : ((HashMap<String, a_2>) activeFragments).values()) {
            if (manager == null) {
                continue;
            }

            BindingHolder fragment = manager.c_2;
            if (!who.equals(fragment.who)) {
                fragment = manager.c_2.childManager.stateManager.findFragmentRecursively(who);
            }
            if (fragment != null) {
                return fragment;
            }
        }
        return null;
    }

    public Flow observeRssSources() {
        // Here source is a DbHolder. The query flow is keyed on the rssSources table, and its
        // values are mapped and then collected on the default dispatcher.
        QueryFlow queryFlow = MathUtils.createFlow((DbHolder) source, new String[]{"rssSources"}, new SourceQueryAction(26));
        MappedFlow mappedFlow = new MappedFlow(queryFlow, this, 1);
        CoroutineContext defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
        return FlowUtils.flowOn(mappedFlow, DefaultDispatcher.instance);
    }

    /**
     * Returns only the managers still present, leaving out slots cleared to null.
     */
    public ArrayList getActiveFragments() {
        ArrayList<a_2> arraylist = new ArrayList<>();
        Iterator iterator = ((HashMap<String, a_2>) activeFragments).values().iterator();
        while (true) {
            while (iterator.hasNext()) {
                a_2 manager = (a_2) iterator.next();
                if (manager != null) {
                    arraylist.add(manager);
                }
            }
            return arraylist;
        }
    }

    /**
     * Unlike getActiveFragments, cleared slots show up as null elements, so the list has one
     * element per key in the map.
     */
    public ArrayList getFragmentList() {
        ArrayList fragments = new ArrayList();
        Iterator iterator = ((HashMap<String, a_2>) activeFragments).values().iterator();

        while (true) {
            while (iterator.hasNext()) {
                a_2 manager = (a_2) iterator.next();
                if (manager != null) {
                    fragments.add(manager.c_2);
                } else {
                    fragments.add(null);
                }
            }
            return fragments;
        }
    }

    public List getAddedFragments() {
        // An empty store returns the shared immutable empty list. Otherwise the caller gets a copy
        // taken under the list's lock, which later adds do not change.
        if (((ArrayList) source).isEmpty()) {
            return Collections.EMPTY_LIST;
        } else {
            ArrayList added;
            synchronized ((ArrayList) source) {
                added = new ArrayList<BindingHolder>((ArrayList) source);
                return added;
            }
        }
    }

    public void addActiveFragment(a_2 manager) {
        BindingHolder fragment = manager.c_2;
        // A manager is stored only when the slot for its who is missing or null, so an existing
        // live manager is never replaced.
        if (((HashMap<String, a_2>) activeFragments).get(fragment.who) == null) {
            ((HashMap<String, a_2>) activeFragments).put(manager.c_2.who, manager);
            if (ActivityHandle.isLoggingEnabled(2)) {
                manager.c_2.toString();
            }
        }
    }

    public void removeActiveFragment(a_2 manager) {
        BindingHolder fragment = manager.c_2;
        // Retained fragments are removed from the retained state first, whether or not the map
        // entry below changes.
        if (fragment.retainInstance) {
            ((RetainedState) listener).removeRetained(fragment);
        }

        // The slot is set to null rather than removed, and only if it still holds this exact
        // manager. A newer manager registered under the same who stays in place.
        if (((HashMap<String, a_2>) activeFragments).get(manager.c_2.who) == manager
            && (a_2) ((HashMap<String, a_2>) activeFragments).put(
                manager.c_2.who, null) != null && ActivityHandle.isLoggingEnabled(2)) {
            manager.c_2.toString();
        }
    }

    /**
     * A null state removes the key. In both cases the result is the bundle previously stored under
     * that key, or null if there was none.
     */
    public Bundle putSavedState(String key, Bundle state) {
        return state != null ? (Bundle) ((HashMap<String, Bundle>) savedStates).put(
            key, state) : ((HashMap<String, Bundle>) savedStates).remove(key);
    }

}
