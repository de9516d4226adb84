/*
 * Turns typing in an explore text field into a search. Before each edit the old text is saved.
 * After the edit, the new text is stored under the key in the lazily built info map. If the kind's
 * action is not null and the text really changed, the job left by the previous input is cancelled.
 * A new ExploreSearchCoroutine is then launched on the IO dispatcher in the adapter callback's
 * scope, and its job is kept in the shared Ref for the next edit to cancel.
 */
package ui.explore.listener;

import explore.ExploreAdapter;

import android.text.Editable;
import android.text.TextWatcher;

import app.book.fetch.ExploreSearchCoroutine;

import io.legado.app.data.entities.rule.ExploreKind;
import io.legado.app.utils.InfoMap;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

public final class ExploreInputWatcher implements TextWatcher  {

    public final String key;
    public final ExploreKind exploreKind;
    public final kotlin.jvm.internal.Ref.ObjectRef searchJob;
    public final ExploreAdapter adapter;
    public final kotlin.Lazy infoMapLazy;
    public final kotlin.Lazy bookSourceLazy;
    public final kotlin.Lazy jsExtensionsLazy;
    /**
     * Holds the text as it was just before the latest edit. It stays null until beforeTextChanged
     * first runs.
     */
    public String previousText;

    public ExploreInputWatcher(String key, ExploreKind exploreKind, kotlin.jvm.internal.Ref.ObjectRef searchJob, ExploreAdapter adapter, kotlin.Lazy infoMapLazy, kotlin.Lazy bookSourceLazy, kotlin.Lazy jsExtensionsLazy) {
        this.key = key;
        this.exploreKind = exploreKind;
        this.searchJob = searchJob;
        this.adapter = adapter;
        this.infoMapLazy = infoMapLazy;
        this.bookSourceLazy = bookSourceLazy;
        this.jsExtensionsLazy = jsExtensionsLazy;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // String.valueOf turns a null editable into the text "null".
        String valueOf = String.valueOf(editable);
        kotlin.Lazy infoMapLazy = this.infoMapLazy;
        ((InfoMap) infoMapLazy.getValue()).put(this.key, valueOf);
        ExploreKind exploreKind = this.exploreKind;
        // Only a null action stops the search here, not a blank one. An edit that leaves the text
        // equal to what it was, such as replacing a word with itself, launches nothing.
        if (exploreKind.getAction() == null || valueOf.equals(this.previousText)) {
            return;
        }
        kotlin.jvm.internal.Ref.ObjectRef searchJob = this.searchJob;
        // cancel the job started for the previous input
        Job job = (Job) searchJob.element;
        if (job != null) {
            job.cancel(null);
        }
        ExploreAdapter adapter = this.adapter;
        // Keeping the new job in the Ref lets the next edit cancel it, so at most one search from
        // this field is left running after each launch.
        searchJob.element = BuildersKt.launch(adapter.callBack.getScope(), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ExploreSearchCoroutine(adapter, exploreKind, this.key, this, valueOf, this.bookSourceLazy, infoMapLazy, this.jsExtensionsLazy, null));
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.previousText = String.valueOf(charSequence);
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
