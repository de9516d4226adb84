/*
 * Shows a drop-down popup of action rows in a RecyclerView, sized to fit its widest title. Callers
 * supply rows through setItems or setItemPairs and checked keys through setSelection.
 * ensureLayoutManager must run before the width is measured or the icon and check slots appear:
 * until then layoutReady is false, the list wraps its content and both slots stay hidden.
 * showAsDropDown flips the popup above its anchor when it does not fit below and there is more
 * room above.
 */
package popup2

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.ItemActionBinding
import binding.PopupActionBinding
import com.shp.novelassistant.R
import app.book.coroutine.BatchDelayReporter
import util.LayoutMath

class ActionPopup(private val context: Context) : PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
    var onActionClick: ((String) -> Unit)? = null

    private val binding: PopupActionBinding = run {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.popup_action, null, false)
        // The looked-up view is used only to throw an exception naming the missing id before
        // binding.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.recycler_view)
            )
        PopupActionBinding.bind(root)
    }

    private val adapter by lazy { ActionAdapter(context) }
    private var selectedKeys: Set<String> = emptySet()
    private var pendingSelection: Set<String> = emptySet()

    private var items: List<ActionItem> = emptyList()

    // Inflated once and reused only to measure item text widths.
    private val measureBinding: ItemActionBinding by lazy {
        val inflater = LayoutInflater.from(context)
        ItemActionBinding.bind(inflater.inflate(R.layout.item_action, null))
    }

    /**
     * Stays false until ensureLayoutManager runs, and gates both the title measurement and the
     * slot flags in updateWidth.
     */
    private var layoutReady = false
    /**
     * The adapter reads both flags at bind time, and only updateWidth recomputes them, so rows
     * rebound after a change pick up the new slot layout.
     */
    private var hasIcon = false
    private var hasCheckable = false

    init {
        contentView = binding.root
        BatchDelayReporter.applyPopupStyle(this)
        isTouchable = true
        isOutsideTouchable = false
        isFocusable = true
        (binding.recyclerView as RecyclerView).adapter = adapter
    }

    /**
     * The width and slot flags are set before the list is submitted, so the new rows bind with the
     * current flags.
     */
    fun setItems(items: List<ActionItem>) {
        this.items = items
        updateWidth(items)
        adapter.submitList(items)
    }

    /**
     * Rebinds every row only when the set really changes, because any row's check mark may depend
     * on it.
     */
    fun setSelection(keys: Set<String>) {
        if (selectedKeys != keys) {
            selectedKeys = keys
            if (adapter.itemCount > 0) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Each pair supplies the key and text of an item built with no icon and fixed flags.
     */
    fun setItemPairs(items: List<Pair<String, String>>) {
        setItems(items.map { (key, value) ->
            ActionItem(key, value, null, true, false, false)
        })
    }

    /**
     * Runs again if the layout manager has been cleared. It recomputes the width because earlier
     * updateWidth calls made while layoutReady was false left WRAP_CONTENT and both slots off.
     */
    fun ensureLayoutManager() {
        if (!layoutReady || (binding.recyclerView as RecyclerView).layoutManager == null) {
            layoutReady = true
            (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(context)
            updateWidth(items)
            if (adapter.itemCount > 0) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun updateWidth(items: List<ActionItem>) {
        hasIcon = layoutReady && items.any { it.icon != null }
        hasCheckable = layoutReady && items.any { it.checkable }
        val recyclerView = binding.recyclerView as RecyclerView
        val lp = recyclerView.layoutParams as ViewGroup.LayoutParams
        lp.width = if (layoutReady) {
            val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val mb = measureBinding
            var maxTextWidth = 0
            for (item in items) {
                // One detached view is reused for measuring, and the unconstrained spec gives each
                // title its full natural width.
                mb.textView.text = item.title
                mb.textView.measure(unspecified, unspecified)
                maxTextWidth = maxOf(maxTextWidth, mb.textView.measuredWidth)
            }
            val iconWidth = if (hasIcon) BatchDelayReporter.dp(36.0f).toInt() else 0
            val checkWidth = if (hasCheckable) BatchDelayReporter.dp(32.0f).toInt() else 0
            // The width combines a 32dp base, the 36dp icon slot and 32dp check slot when present,
            // and the widest title, then is clamped to 112–280dp, so a 90dp result becomes 112dp
            // and a 300dp one becomes 280dp.
            val contentWidth = LayoutMath.sum(
                BatchDelayReporter.dp(32.0f).toInt(),
                iconWidth,
                checkWidth,
                maxTextWidth
            )
            contentWidth.coerceIn(BatchDelayReporter.dp(112.0f).toInt(), BatchDelayReporter.dp(280.0f).toInt())
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // Reassigning the params makes the view request a new layout with the changed width.
        recyclerView.layoutParams = lp
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        // Without an anchor there is nothing to measure against, so the request goes to the base
        // class unchanged.
        anchor ?: run {
            super.showAsDropDown(anchor, xoff, yoff, gravity)
            return
        }

        val displaySize = Rect()
        anchor.getWindowVisibleDisplayFrame(displaySize)
        // The content is measured against the visible display frame so its height is known before
        // placement.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(displaySize.width(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(displaySize.height(), View.MeasureSpec.AT_MOST)
        )
        val xy = IntArray(2).apply { anchor.getLocationOnScreen(this) }
        val anchorTop = xy[1]
        val anchorHeight = anchor.height
        val contentHeight = contentView.measuredHeight
        val topMargin = displaySize.top
        val bottomMargin = displaySize.bottom - (anchorTop + anchorHeight)
        // With the frame spanning 0–1000, an anchor at top 800 and height 50 leaves 150 below. A
        // 300-high popup with yoff 0 gets y of −350, which puts its bottom at the anchor's top.
        val yNew = if (contentHeight + yoff > bottomMargin && anchorTop - topMargin > bottomMargin) {
            -(contentHeight + anchorHeight + yoff)
        } else {
            yoff
        }

        super.showAsDropDown(anchor, xoff, yNew, gravity)
    }

    /**
     * Rows of the popup. The icon and check slots show only when some item needs them; a click
     * on an enabled row hands its item's key to onActionClick (the callback dismisses the popup).
     */
    inner class ActionAdapter(private val context: Context) :
        ListAdapter<ActionItem, ActionHolder>(ActionItemDiff) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionHolder =
            ActionHolder(ItemActionBinding.inflate(LayoutInflater.from(context), parent, false))

        override fun onBindViewHolder(holder: ActionHolder, position: Int) {
            val item = getItem(position)
            val b = holder.binding
            b.textView.text = item.title
            b.textView.isEnabled = item.enabled
            b.actionView.isEnabled = item.enabled
            b.ivIcon.setImageDrawable(item.icon)
            b.ivIcon.visibility = if (hasIcon) View.VISIBLE else View.GONE
            // INVISIBLE keeps the check slot's space on unchecked rows so titles stay aligned,
            // while GONE drops the slot when no item is checkable.
            b.ivChecked.visibility = when {
                !hasCheckable -> View.GONE
                item.checkable && (item.checked || item.key in selectedKeys) -> View.VISIBLE
                else -> View.INVISIBLE
            }
            b.actionView.setOnClickListener {
                // The position is read at click time because the bound one may be stale after list
                // updates, and NO_POSITION means the row is being removed.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val clicked = getItem(pos)
                    if (clicked.enabled) {
                        onActionClick?.invoke(clicked.key)
                    }
                }
            }
        }
    }
}
