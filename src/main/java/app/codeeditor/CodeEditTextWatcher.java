/*
 * Reacts to text edits for several screens, and caseIndex picks the screen and how target is cast;
 * all the work is done in afterTextChanged. onTextChanged does nothing for the known kinds, but it
 * runs before afterTextChanged on each edit, so an unknown kind fails there first.
 * beforeTextChanged does nothing.
 */
package app.codeeditor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;

import androidx.appcompat.widget.SearchView;

import app.book.search.SearchFragment;
import app.reader2.PlaybackClock;
import databinding.OptionsHolder;
import kotlinx.coroutines.Job;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import io.legado.app.ui.code.CodeEditActivity;

import playback.PlaybackHost;

import search.HighlightSpans;

/**
 * One watcher shared by several targets; caseIndex selects how target is cast. Kind 0 (the code
 * editor's find field: target is the activity), kind 1 (an options holder's two check boxes
 * that a count of 0 clears), kind 3 (a query field's host: each new text is numbered and sent),
 * kind 4 (the search page's search view: typing shows the searched keys) and kind 5 (a keyword
 * search over pages) are built here; the AndroidX and
 * Material SearchView internals R8 merged into this class wait in
 * pending/app/codeeditor/CodeEditTextWatcher.java. Any other kind throws IllegalStateException.
 */
public final class CodeEditTextWatcher implements TextWatcher {
    public final int caseIndex;
    public final Object target;

    public CodeEditTextWatcher(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = this.caseIndex;
        String text = "";
        String str = null;
        Object obj2 = this.target;
        switch (i) {
            case 0: {
                CodeEditActivity codeEditActivity = (CodeEditActivity) obj2;
                // A null or empty field stops the search and requests a redraw instead of
                // updating; non-empty text is first saved in the static currentCode, which every
                // CodeEditActivity shares, and is then passed to updateCode.
                if (editable != null && editable.length() != 0) {
                    codeEditActivity.updateCode(CodeEditActivity.currentCode = editable.toString());
                } else {
                    codeEditActivity.getSearcher().stopSearch();
                    codeEditActivity.getEditor().invalidate();
                }
                return;
            }
            case 1: {
                OptionsHolder optionsHolder = (OptionsHolder) obj2;
                CheckBox checkBox = (CheckBox) optionsHolder.primaryCheck;
                // String.valueOf turns a null Editable into "null", which parses to null like any
                // non-number. Only text equal to 0, such as "0" or "00", takes the clearing
                // branch, while "" or "5" enable the box again.
                Integer intOrNull = StringsKt.toIntOrNull(String.valueOf(editable));
                if (intOrNull == null || intOrNull.intValue() != 0) {
                    checkBox.setEnabled(true);
                } else {
                    // Both boxes are unchecked, but only the primary one is disabled; the
                    // secondary stays usable.
                    checkBox.setChecked(false);
                    ((CheckBox) optionsHolder.secondaryCheck).setChecked(false);
                    checkBox.setEnabled(false);
                }
                return;
            }
            case 3: {
                PlaybackHost.State state = ((PlaybackHost) obj2).getState();
                // A null Editable is treated as an empty query.
                if (editable != null) {
                    str = editable.toString();
                }
                if (str != null) {
                    text = str;
                }
                PlaybackClock playbackClock = state.clock;
                // An unchanged text, such as setText with the same string, sends nothing.
                // Otherwise the text is saved, basePosition goes up by one so each sent query gets
                // a new number, and the text is offered to queryChannel.
                if (Intrinsics.areEqual((String) playbackClock.player, text)) {
                    break;
                }
                playbackClock.player = text;
                playbackClock.basePosition += 1L;
                state.queryChannel.offer(text);
                break;
            }
            case 4: {
                SearchFragment searchFragment = (SearchFragment) obj2;
                SearchView searchView = searchFragment.searchView;
                // searchView is a lateinit property, so reaching this before it is set throws
                // UninitializedPropertyAccessException.
                if (searchView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchView");
                    throw null;
                }
                // Visibility is updated only while the search view is expanded; a collapsed
                // (iconified) view ignores the edit.
                if (!searchView.isIconified()) {
                    searchFragment.updateVisibility(true, false);
                }
                return;
            }
            case 5: {
                HighlightSpans highlightSpans = (HighlightSpans) obj2;
                if (editable != null) {
                    str = editable.toString();
                }
                if (str == null) {
                    str = "";
                }
                // Every edit resets the search state first: the new keyword, no selected match
                // (-1), an empty status line and the loading indicator off.
                highlightSpans.keyword = str;
                highlightSpans.currentMatch = -1;
                highlightSpans.getBinding().statusText.setText("");
                highlightSpans.showLoading(false);
                // isBlank counts text of only whitespace as blank, so "  " clears the results just
                // as an empty field does.
                if (StringsKt.isBlank(str)) {
                    highlightSpans.results = CollectionsKt.emptyList();
                    highlightSpans.clearResults();
                } else if (highlightSpans.selectedPage != 0) {
                    highlightSpans.selectedPage = 0;
                    highlightSpans.selectedOffset = 0;
                    highlightSpans.getBinding().listView.setItemChecked(0, true);
                    highlightSpans.getBinding().listView.setSelection(0);
                    highlightSpans.showResults(0, highlightSpans.getItems());
                } else {
                    Job searchJob = highlightSpans.searchJob;
                    // A new search starts only when there is no searchJob or it is not active.
                    if (searchJob == null || !searchJob.isActive()) {
                        highlightSpans.startSearch(false);
                    }
                }
                return;
            }
            default:
                throw new IllegalStateException("CodeEditTextWatcher kind " + i);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.caseIndex;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.caseIndex;
        switch (i4) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
                break;
            default:
                throw new IllegalStateException("CodeEditTextWatcher kind " + i4);
        }
    }
}
