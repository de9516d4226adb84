package app.toc.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A search view's text reaches its view model through ProxyDispatcher kind 1. */
@RunWith(RobolectricTestRunner.class)
public class SearchViewModelTest {
    @Test
    public void typedTextBecomesTheSearchKey() {
        SearchViewModel viewModel = new SearchViewModel();
        ProxyDispatcher listener = new ProxyDispatcher(viewModel, 1);
        assertTrue(listener.onQueryTextChange("dune"));
        assertEquals("dune", viewModel.searchKey.getValue());
        // a cleared search view searches with an empty key
        listener.onQueryTextChange(null);
        assertEquals("", viewModel.searchKey.getValue());
    }
}
