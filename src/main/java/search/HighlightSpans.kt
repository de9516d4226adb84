package search

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import app.codeeditor.CodeEditTextWatcher
import base.BaseDialogFragment
import com.shp.novelassistant.R
import databinding.DialogSearchPagesBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Searches a keyword over pages of text (argument "pages"): each keyword typed
 * (app.codeeditor.CodeEditTextWatcher 5) starts a search in the background that lists the pages
 * holding it; a blank keyword clears the list. A page tapped in the list becomes the selected one.
 */
class HighlightSpans() : BaseDialogFragment(R.layout.dialog_search_pages, true) {

    constructor(pages: List<String>) : this() {
        arguments = Bundle().apply { putStringArrayList("pages", ArrayList(pages)) }
    }

    private var binding: DialogSearchPagesBinding? = null

    @JvmField
    var keyword = ""

    /** The index in results of the page selected last; -1 for none. */
    @JvmField
    var currentMatch = -1

    /** The pages holding the keyword, as the last search found them. */
    @JvmField
    var results: List<String> = emptyList()

    /** The row checked in the list and where the keyword starts in its page. */
    @JvmField
    var selectedPage = 0

    @JvmField
    var selectedOffset = 0

    @JvmField
    var searchJob: Job? = null

    /** The pages searched. */
    private val pages: List<String>
        get() = arguments?.getStringArrayList("pages") ?: emptyList()

    /** The pages listed now. */
    var items: List<String> = emptyList()
        private set

    fun getBinding(): DialogSearchPagesBinding = binding!!

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        val b = DialogSearchPagesBinding.bind(view)
        binding = b
        b.listView.setOnItemClickListener { _, _, position, _ ->
            selectedPage = position
            currentMatch = position
            selectedOffset = (b.listView.getItemAtPosition(position) as String).indexOf(keyword, ignoreCase = true)
        }
        b.etKeyword.addTextChangedListener(CodeEditTextWatcher(this, 5))
    }

    fun showLoading(loading: Boolean) {
        getBinding().progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** Empties the list and the status. */
    fun clearResults() {
        items = emptyList()
        getBinding().listView.adapter = null
        getBinding().statusText.text = ""
    }

    /** Lists pages with the row at page checked, and their count in the status. */
    fun showResults(page: Int, pages: List<String>) {
        val b = getBinding()
        items = pages
        b.listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, pages)
        if (page < pages.size) {
            b.listView.setItemChecked(page, true)
        }
        b.statusText.text = pages.size.toString()
    }

    /**
     * Searches the pages for the keyword in the background and lists those holding it;
     * fromSelected starts the search at the selected page instead of the first.
     */
    fun startSearch(fromSelected: Boolean) {
        val key = keyword
        val start = if (fromSelected) {
            items.getOrNull(selectedPage)?.let { pages.indexOf(it) }?.coerceAtLeast(0) ?: 0
        } else 0
        showLoading(true)
        searchJob = lifecycleScope.launch {
            val found = withContext(Dispatchers.Default) {
                pages.drop(start).filter { it.contains(key, ignoreCase = true) }
            }
            results = found
            showLoading(false)
            showResults(0, found)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
