package info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.legado.app.data.entities.Book

/** The book a book info page shows: found by its url (TaskCoroutine 5) and posted to bookData. */
class BookInfoViewModel : ViewModel() {
    var book: Book? = null
    val bookData = MutableLiveData<Book>()
}
