package loading

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.SearchBook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import webbook.WebBook

/**
 * The books of one explore page of a source ([browse.BrowseFragment]): [reload] reads the page's
 * first page again; the books or the failure's message are posted.
 */
class PageLoadViewModel(application: Application) : BaseViewModel(application) {
    val books = MutableLiveData<List<SearchBook>>()
    val error = MutableLiveData<String>()

    companion object {
        /** Reads page 1 of [pageKey] (an explore url) on [source]; no source is a failure. */
        @JvmStatic
        fun reload(viewModel: PageLoadViewModel, source: BookSource?, pageKey: String?) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                runCatching {
                    WebBook.exploreBook(source ?: error("no source"), pageKey ?: error("no page"), 1)
                }.onSuccess {
                    viewModel.books.postValue(it)
                }.onFailure {
                    viewModel.error.postValue(it.localizedMessage ?: it.toString())
                }
            }
        }
    }
}
