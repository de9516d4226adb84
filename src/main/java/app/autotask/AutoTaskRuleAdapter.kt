package app.autotask

import android.content.Context
import android.view.ViewGroup

import com.shp.novelassistant.R

import io.legado.app.data.entities.AutoTaskRule

import adapter.BaseRecyclerAdapter
import recycler.ItemViewHolder
import databinding.ItemAutoTaskRuleBinding

class AutoTaskRuleAdapter(
    val host: AutoTaskImportDialog,
    context: Context
) : BaseRecyclerAdapter<AutoTaskRule, ItemAutoTaskRuleBinding>(context) {

    override fun getViewBinding(parent: ViewGroup): ItemAutoTaskRuleBinding {
        return ItemAutoTaskRuleBinding.inflate(inflater, parent, false)
    }

    override fun registerListener(holder: ItemViewHolder, binding: ItemAutoTaskRuleBinding) {
        val m = host
        // Each listener gets the holder rather than a fixed position.
        binding.cbName.setOnCheckedChangeListener(CheckChangeListener(m, 0, holder))
        binding.root.setOnClickListener(RuleClickListener(0, binding, m, holder))
        binding.btnAction.setOnClickListener(RuleActionClickListener(m, 0, holder))
    }

    override fun convert(
        holder: ItemViewHolder,
        binding: ItemAutoTaskRuleBinding,
        item: AutoTaskRule,
        payloads: MutableList<Any>
    ) {
        val m = host
        // selectStatus must have an entry for every shown position; a missing one throws here.
        binding.cbName.isChecked = m.viewModel.selectStatus[holder.layoutPosition]!!
        // A blank name falls back to the rule id.
        binding.cbName.text = item.name.takeIf { it.isNotBlank() } ?: item.id
        val old = m.viewModel.localRules[holder.layoutPosition]
        // No local rule means new. A difference other than list place, run count, run time, result,
        // error or log means update. Anything else means it already exists.
        binding.tvStatus.text = when {
            old == null -> m.getString(R.string.import_status_new)
            // List place and run state are ignored when comparing the imported rule with the local one
            !AutoTaskViewModel.sameRule(item, old) -> m.getString(R.string.import_status_update)
            else -> m.getString(R.string.import_status_exist)
        }
    }

}
