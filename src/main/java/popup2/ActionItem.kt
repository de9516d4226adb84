package popup2

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import binding.ItemActionBinding

/**
 * One row of ActionPopup. key is handed back through onActionClick and matched against the
 * popup's selected keys; a checkable row shows its check mark when checked or selected.
 */
data class ActionItem @JvmOverloads constructor(
    val key: String,
    val title: String,
    val icon: Drawable? = null,
    val enabled: Boolean = true,
    val checkable: Boolean = false,
    val checked: Boolean = false
)

/** Rows are the same item when their keys match. */
object ActionItemDiff : DiffUtil.ItemCallback<ActionItem>() {
    override fun areItemsTheSame(oldItem: ActionItem, newItem: ActionItem): Boolean =
        oldItem.key == newItem.key

    override fun areContentsTheSame(oldItem: ActionItem, newItem: ActionItem): Boolean =
        oldItem == newItem
}

class ActionHolder(val binding: ItemActionBinding) : RecyclerView.ViewHolder(binding.root)
