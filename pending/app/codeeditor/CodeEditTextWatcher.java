/*
 * Does its work only in onTextChanged, by caseIndex: kind 2 keeps an AndroidX SearchView's child
 * views and its saved query in step with the text, kinds 0, 1, 3, 4 and 5 do nothing, and any
 * other kind shows a Material SearchView child only while text is present. afterTextChanged and
 * beforeTextChanged do nothing for any kind.
 */
package app.codeeditor;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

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
            case 2:
                break;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.caseIndex;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.caseIndex;
        // Starts as GONE (8); kind 2 makes it VISIBLE (0) only when D3 is set, w3 is clear and the
        // text is empty, and the default branch uses it as the value for empty text.
        int visibility = 8;
        Object obj = this.target;
        switch (i4) {
            case 2: {
                SearchView searchView = (SearchView) obj;
                boolean isEmpty = TextUtils.isEmpty(searchView.F3 = searchView.W2.getText());
                searchView.w(!isEmpty);
                if (searchView.D3 && !searchView.w3 && isEmpty) {
                    searchView.b3.setVisibility(8);
                    visibility = 0;
                }
                searchView.d3.setVisibility(visibility);
                searchView.s();
                searchView.v();
                // r3.m is called only when the text differs from the one saved in E3, so an
                // unchanged query is not passed on a second time; E3 is overwritten either way.
                if (searchView.r3 != null && !TextUtils.equals(charSequence, searchView.E3)) {
                    searchView.r3.m(charSequence.toString());
                }
                searchView.E3 = charSequence.toString();
                break;
            }
            default:
                ((com.google.android.material.search.SearchView) obj).S2.setVisibility(charSequence.length() > 0 ? 0 : visibility);
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
                return;
        }
    }
}
