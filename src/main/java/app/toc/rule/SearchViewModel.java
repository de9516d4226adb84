package app.toc.rule;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The text typed in a search view (ProxyDispatcher kind 1) and the key searched with it:
 * refreshSearch publishes the text as the key, so an observer of searchKey runs the search again.
 */
public class SearchViewModel extends ViewModel {
    public String searchText = "";
    public final MutableLiveData<String> searchKey = new MutableLiveData<>();

    public static void refreshSearch(SearchViewModel self) {
        self.searchKey.setValue(self.searchText);
    }
}
