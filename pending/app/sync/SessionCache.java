/*
 * Holds four untyped fields whose contents depend on the constructor, and each method casts them
 * back to the types that constructor stored. One constructor cuts a byte array into three leading
 * arrays and a run of fixed-size slabs, and another allocates the same shapes empty. A third keeps
 * an ActionMode.Callback with its Context, and forwards clicks and mode creation through wrapper
 * pages and menus that it creates once and reuses. Kind 4 of the int constructor sets up the
 * expiry maps and Random that filterAvailable and pickWeighted need, so those two methods only
 * work on an instance built that way.
 */
package app.sync;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class SessionCache {
    public final Object entries;
    public final Object store;
    public final Object context;
    public final Object menuMap;

    // Splits data into the three leading arrays followed by one slab per layer.
    public SessionCache(hx.d_2 params, byte[] data) {
        byte[] keySlot = uy.d_2.u(params.h, data);
        this.store = keySlot;
        int cursor = keySlot.length;
        this.context = uy.d_2.v(cursor, cursor + params.j, data);
        cursor += ((byte[]) this.context).length;
        this.entries = uy.d_2.v(cursor, cursor + params.j, data);
        cursor += ((byte[]) this.context).length;
        this.menuMap = new x.x0_2[params.l];
        // Byte length of one slab: segCount*segLen + blkLen + colLen*(rows+3), covering c, the
        // rows of d, e and f. For example, n=2, i=4, j=8, d=3, k=5 gives 8 + 8 + 24 = 40.
        int stride = params.n * params.i + params.j + params.d * (params.k + 3);
        for (int s = 0; s < ((x.x0_2[]) this.menuMap).length; s++) {
            x.x0_2 slab = new x.x0_2();
            int segCount = params.n, segLen = params.i, blkLen = params.j, colLen = params.d, rows = params.k;
            slab.a = new byte[segCount][segLen];
            slab.b = new byte[blkLen];
            slab.c = new byte[colLen];
            slab.d = new byte[rows][colLen];
            slab.e = new byte[colLen];
            slab.f = new byte[colLen];

            // offset walks inside the current slab while cursor stays at its start, so the next
            // slab begins exactly one stride later.
            int offset = cursor;
            for (int seg = 0; seg < segCount; seg++) {
                System.arraycopy(data, offset, ((byte[][]) slab.a)[seg], 0, segLen);
                offset += segLen;
            }
            System.arraycopy(data, offset, slab.b, 0, blkLen);
            offset += blkLen;
            System.arraycopy(data, offset, slab.c, 0, colLen);
            offset += colLen;
            for (int row = 0; row < rows; row++) {
                System.arraycopy(data, offset, ((byte[][]) slab.d)[row], 0, colLen);
                offset += colLen;
            }
            System.arraycopy(data, offset, slab.e, 0, colLen);
            offset += colLen;
            System.arraycopy(data, offset, slab.f, 0, colLen);

            ((x.x0_2[]) this.menuMap)[s] = slab;
            cursor += stride;
        }
    }

    /**
     * Allocates zero-filled c, d and e for each layer, with a, b and f left null.
     */
    public SessionCache(hx.d_2 params) {
        this.store = new byte[params.h];
        this.context = new byte[params.j];
        this.entries = new byte[params.j];
        this.menuMap = new x.x0_2[params.l];
        for (int s = 0; s < ((x.x0_2[]) this.menuMap).length; s++) {
            x.x0_2 slab = new x.x0_2();
            int colLen = params.d, rows = params.k;
            slab.a = null;
            slab.b = null;
            slab.c = new byte[colLen];
            slab.d = new byte[rows][colLen];
            slab.e = new byte[colLen];
            slab.f = null;
            ((x.x0_2[]) this.menuMap)[s] = slab;
        }
    }

    public SessionCache(Context ctx, ActionMode.Callback cb) {
        this.context = ctx;
        this.store = cb;
        this.entries = new ArrayList<>();
        this.menuMap = new f1.u_2(0);
    }

    /**
     * Keys are gathered first and removed afterwards, because removing from a HashMap while
     * iterating its entrySet throws ConcurrentModificationException. An entry whose time equals
     * now counts as expired.
     */
    public static void removeExpired(long now, HashMap entries) {
        ArrayList<Object> expiredKeys = new ArrayList<>();
        for (Object o : entries.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (((Long) entry.getValue()) <= now) {
                expiredKeys.add(entry.getKey());
            }
        }
        for (int i = 0; i < expiredKeys.size(); i++) {
            entries.remove(expiredKeys.get(i));
        }
    }

    /**
     * Uses elapsedRealtime, so the stored expiry values must be on the same since-boot clock. A
     * source is kept only if its b is not a key of store and its c is not a key of context, and
     * input order is preserved.
     */
    public ArrayList filterAvailable(List sources) {
        long now = SystemClock.elapsedRealtime();
        HashMap firstMap = (HashMap) this.store;
        removeExpired(now, firstMap);
        HashMap secondMap = (HashMap) this.context;
        removeExpired(now, secondMap);

        ArrayList result = new ArrayList();
        for (int i = 0; i < sources.size(); i++) {
            z3.b_2 source = (z3.b_2) sources.get(i);
            if (!firstMap.containsKey(source.b) && !secondMap.containsKey(source.c)) {
                result.add(source);
            }
        }
        return result;
    }

    /**
     * Matches pages by reference to the given mode. A mode with no page gets a new one appended,
     * and later calls return that same page.
     */
    public p.e_2 findMwPage(p.a_2 sourceActionMode) {
        ArrayList list = (ArrayList) this.entries;
        int count = list.size();
        for (int i = 0; i < count; i++) {
            p.e_2 page = (p.e_2) list.get(i);
            if (page != null && page.b == sourceActionMode) {
                return page;
            }
        }
        p.e_2 page = new p.e_2((Context) this.context, sourceActionMode);
        list.add(page);
        return page;
    }

    /**
     * Kind 4 builds the maps and Random used by filterAvailable and pickWeighted. Every other
     * value builds the f1 and SparseArray containers instead.
     */
    public SessionCache(int kind) {
        switch (kind) {
            case 4:
                Random random = new Random();
                entries = new HashMap<>();
                menuMap = random;
                store = new HashMap();
                context = new HashMap();
                break;
            default:
                store = new f1.f_2(0);
                context = new SparseArray<>();
                entries = new f1.l_2();
                menuMap = new f1.f_2(0);
                break;
        }
    }

    public boolean onItemClicked(p.a_2 sourceActionMode, MenuItem menuItem) {
        ActionMode.Callback callback = (ActionMode.Callback) this.store;
        p.e_2 page = findMwPage(sourceActionMode);
        // A new wrapper is made on every click, unlike onCreateMode, which reuses one wrapper per
        // menu.
        MenuItem wrapped = new q.r_2((Context) this.context, (a2.a_2) menuItem);
        return callback.onActionItemClicked(page, wrapped);
    }

    public boolean onCreateMode(p.a_2 sourceActionMode, Menu menu) {
        ActionMode.Callback callback = (ActionMode.Callback) this.store;
        p.e_2 page = findMwPage(sourceActionMode);
        f1.u_2 cache = (f1.u_2) this.menuMap;
        // The lookup is keyed by the incoming menu, so repeated creation for the same menu passes
        // the callback the same wrapper.
        Menu cached = (Menu) cache.get(menu);
        if (cached == null) {
            cached = new q.z_2((Context) this.context, (MenuBuilder) menu);
            cache.put(menu, cached);
        }
        return callback.onCreateActionMode(page, cached);
    }

    // Picks by weight among the leading candidates sharing the first one's rank, remembering the choice.
    public z3.b_2 pickWeighted(List sources) {
        HashMap priceMap = (HashMap) this.entries;
        ArrayList arrayList = filterAvailable(sources);
        // With fewer than two available sources, the list goes to nc.r_2.i with null and nothing
        // is cached.
        if (arrayList.size() >= 2) {
            Collections.sort(arrayList, new v7.b_2(5));
            ArrayList list2 = new ArrayList();
            int siteId = ((z3.b_2) arrayList.get(0)).c;
            int prefix;
            for (prefix = 0; prefix < arrayList.size(); prefix++) {
                z3.b_2 source = (z3.b_2) arrayList.get(prefix);
                if (siteId != source.c) {
                    // A leading run of exactly one source returns that source directly, without
                    // drawing or caching.
                    if (list2.size() == 1) {
                        return (z3.b_2) arrayList.get(0);
                    }
                    break;
                }
                list2.add(new Pair(source.b, Integer.valueOf(source.d)));
            }
            // The key is the list of (b, d) pairs for the leading group. ArrayList and Pair
            // compare by content, so the same group reuses its earlier pick.
            z3.b_2 candidate = (z3.b_2) priceMap.get(list2);
            if (candidate == null) {
                List subList = arrayList.subList(0, list2.size());
                int weight = 0;
                for (prefix = 0; prefix < subList.size(); prefix++) {
                    weight += ((z3.b_2) subList.get(prefix)).d;
                }
                // nextInt needs a positive total, so the group's weights must sum above zero. For
                // weights 2, 3 and 5 with a roll of 4, the running sum goes 2 and then 5, and 4 <
                // 5 picks the second source.
                int roll = ((Random) this.menuMap).nextInt(weight);
                prefix = 0;
                for (int i = 0; ; i++) {
                    if (i >= subList.size()) {
                        candidate = (z3.b_2) nc.r_2.j(subList);
                        break;
                    }
                    candidate = (z3.b_2) subList.get(i);
                    prefix += candidate.d;
                    if (roll < prefix) {
                        break;
                    }
                }
                priceMap.put(list2, candidate);
            }
            return candidate;
        }
        return (z3.b_2) nc.r_2.i(arrayList, null);
    }
}
