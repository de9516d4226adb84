package app.paging

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.book.coroutine.BatchDelayReporter
import databinding.FragmentPagedListBinding
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookGroup
import app.book.coroutine.ReadAloudCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The paged shelf page of one group ("groupId" argument; -100 shows all books, the groups holding
 * books ahead of them while [groupState] is on): the first commit's load (ReadAloudCoroutine's last
 * kind) sorts them by [PagingFlow] and applies them by [PagingEmitter] while the page is resumed.
 */
class PagedListHost : Fragment() {
    private var binding: FragmentPagedListBinding? = null

    /** The page whose results are shown; results of another page are dropped. */
    var currentPageKey: Long = -1L
    var items: List<Any?> = emptyList()
    /** Rows shown ahead of the books on page -100. */
    var placeholders: List<Any?> = emptyList()
    var totalCount = 0
    var rowCount = 0
    var enabled = true
    /** Whether page -100 shows its group rows (the groups holding books) ahead of the books. */
    val groupState = MutableStateFlow(true)
    val pagingState = lazy { PagingState(this) }

    fun binding(): FragmentPagedListBinding = binding!!

    /** Grid columns of the stored "bookshelfLayout" (below 2 a one-column list). */
    fun spanCount(): Int {
        val layout = BatchDelayReporter.getPrefInt(0, requireContext(), "bookshelfLayout")
        return if (layout < 2) 1 else layout + 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPagedListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val key = requireArguments().getLong("groupId", -1L)
        currentPageKey = key
        val cols = spanCount()
        val layoutManager = if (cols < 2) LinearLayoutManager(requireContext()) else GridLayoutManager(requireContext(), cols)
        binding().recyclerView.layoutManager = layoutManager
        binding().recyclerView.adapter = pagingState.value.view.value
        pagingState.value.adapter = layoutManager
        viewLifecycleOwner.lifecycleScope.launch { ReadAloudCoroutine(5, this@PagedListHost, key, 0).invoke(this) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(groupId: Long) = PagedListHost().apply {
            arguments = Bundle().apply { putLong("groupId", groupId) }
        }
    }
}

/** The host's list state: the page last shown and the saved layout state of each page left. */
class PagingState(val host: PagedListHost) {
    var lastKey: Long? = null
    val cache = HashMap<Long, Parcelable?>()
    var adapter: RecyclerView.LayoutManager? = null
    val view = lazy { PagedAdapter() }
}

/** Rows of the paged shelf: a group's name or a book's name. */
class PagedAdapter : RecyclerView.Adapter<PagedAdapter.Row>() {
    var rows: List<Any?> = emptyList()
        private set

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    fun submit(list: List<Any?>, commit: Runnable?) {
        rows = list
        notifyDataSetChanged()
        commit?.run()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(parent.context))

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.text.text = when (val row = rows[position]) {
            is Book -> row.name
            is BookGroup -> row.groupName
            else -> row.toString()
        }
    }
}
