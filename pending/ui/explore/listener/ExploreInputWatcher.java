package ui.explore.listener;

import android.text.Editable;
import android.text.TextWatcher;

import app.book.fetch.ExploreSearchCoroutine;

import io.legado.app.data.entities.rule.ExploreKind;
import io.legado.app.utils.InfoMap;

import tq.b0_2;
import tq.e1_2;

public final class ExploreInputWatcher implements TextWatcher  {

    public final String key;
    public final ExploreKind exploreKind;
    public final bq.w_2 searchJob;
    public final ExploreAdapter adapter;
    public final kp.k_2 infoMapLazy;
    public final kp.k_2 bookSourceLazy;
    public final kp.k_2 jsExtensionsLazy;
    /**
     * Set in beforeTextChanged, so afterTextChanged can skip edits that leave the text the same.
     */
    public String previousText;

    public ExploreInputWatcher(String key, ExploreKind exploreKind, bq.w_2 searchJob, ExploreAdapter adapter, kp.k_2 infoMapLazy, kp.k_2 bookSourceLazy, kp.k_2 jsExtensionsLazy) {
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
        String valueOf = String.valueOf(editable);
        kp.k_2 infoMapLazy = this.infoMapLazy;
        ((InfoMap) infoMapLazy.getValue()).put(this.key, valueOf);
        ExploreKind exploreKind = this.exploreKind;
        // A null action or unchanged text returns before any job is cancelled, so a running search
        // continues.
        if (exploreKind.getAction() == null || valueOf.equals(this.previousText)) {
            return;
        }
        bq.w_2 searchJob = this.searchJob;
        // cancel the job started for the previous input
        e1_2 job = (e1_2) searchJob.c;
        if (job != null) {
            // At most one search per field is live, so only the latest text is searched.
            job.m(null);
        }
        ExploreAdapter adapter = this.adapter;
        // The watcher passes itself along with the text that started the job.
        searchJob.c = b0_2.B(adapter.callBack.getScope(), ar.d_2.d, null, new ExploreSearchCoroutine(adapter, exploreKind, this.key, this, valueOf, this.bookSourceLazy, infoMapLazy, this.jsExtensionsLazy, null), 2);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.previousText = String.valueOf(charSequence);
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
