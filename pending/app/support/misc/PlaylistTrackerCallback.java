/*
 * Listens for playlist events on behalf of one PlaylistTracker, reading and changing that
 * tracker's shared state. A change removes the listener from the tracker's list. An error counts,
 * at the current elapsed time, how many variants of the failing playlist's group are excluded and
 * how many groups are excluded. It passes those counts with the error info to FallbackPolicy and
 * excludes the failing URI for the selected duration when a selection comes back.
 */
package app.support.misc;

import android.net.Uri;
import android.os.SystemClock;

import collect.ImmutableSequence;
import collect.ListCursor;

import app.async.DataTable;

import fallback.FallbackPolicy;

import java.util.HashMap;
import java.util.Iterator;

import maps.MapUtils;

import policy.FallbackSelection;

import stats.LoadErrorStats;

public final class PlaylistTrackerCallback implements PlaylistListener {
    public final PlaylistTracker tracker;

    public PlaylistTrackerCallback(PlaylistTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onPlaylistChanged() {
        this.tracker.listeners.remove(this);
    }

    @Override
    public final boolean onPlaylistError(Uri uri, DataTable loadErrorInfo, boolean isFallback) {

        PlaylistTracker tracker = this.tracker;
        HashMap hashMap = tracker.playlistBundles;

        // While the tracker has a primary snapshot, errors are not handled here and false is
        // returned.
        if (tracker.primarySnapshot != null) {
            return false;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        PlaylistBundle bundle = (PlaylistBundle) hashMap.get(uri);
        // The failing URI must have a bundle; getClass throws NullPointerException otherwise.
        bundle.getClass();
        PlaylistGroup group = bundle.group;
        int size = group.variantUris.size();
        ImmutableSequence uris = ImmutableSequence.copyOf(group.variantUris.values());
        Iterator it = uris.iterate();
        int excludedCount = 0;
        while (it.hasNext()) {
            Uri variantUri = (Uri) it.next();
            PlaylistBundle variantBundle = (PlaylistBundle) hashMap.get(variantUri);
            PlaylistSnapshot variantSnapshot = variantBundle != null ? (PlaylistSnapshot) MapUtils.getOrDefault(variantBundle.snapshots, variantUri, null) : null;
            // A variant counts as excluded while now is at or before its excludeUntilMs; variants
            // with no bundle or no snapshot never count.
            if (variantSnapshot != null && elapsedRealtime <= variantSnapshot.excludeUntilMs) {
                excludedCount++;
            }
        }
        int groupCount = tracker.groups.size();
        ListCursor groupCursor = tracker.groups.listIterator(0);
        int excludedGroups = 0;
        while (groupCursor.hasNext()) {
            if (tracker.isExcluded((PlaylistGroup) groupCursor.next(), elapsedRealtime)) {
                excludedGroups++;
            }
        }
        LoadErrorStats loadErrorStats = new LoadErrorStats(size, excludedCount, groupCount, excludedGroups);
        tracker.errorPolicy.getClass();
        FallbackSelection selection = FallbackPolicy.select(loadErrorStats, loadErrorInfo);
        if (selection == null) {
            return false;
        }
        PlaylistBundle target = (PlaylistBundle) hashMap.get(uri);
        if (target == null) {
            return false;
        }
        // Returns whatever exclude reports for excluding this URI for selection.duration.
        return PlaylistBundle.exclude(target, uri, selection.duration);
    }
}
