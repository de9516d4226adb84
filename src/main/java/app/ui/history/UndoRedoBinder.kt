/*
 * Acts as a one-argument function whose behaviour depends on mode. Mode 0 treats the argument as
 * an Int, passes it to panel.update and returns Unit. Every other mode treats the argument as a
 * parent ViewGroup, inflates an unattached ItemBinding, and sets its label and a
 * HistoryClickListener bound to the panel with a code. It then returns the binding. Mode 1 uses
 * the panel title with code 2, mode 2 a fixed symbol with code 0, and any other mode a different
 * fixed symbol with code 1.
 */
package app.ui.history

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ItemBinding
import kotlin.jvm.functions.Function1

/**
 * Mode 0 forwards an index to the panel; the other modes inflate the title,
 * undo and redo items of the panel.
 */
class UndoRedoBinder(
    private val host: HistoryPanel,
    private val mode: Int,
) : Function1<Any?, Any?> {

    /**
     * The expected type of p1 depends on mode; an argument of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        val panel = host
        when (mode) {
            0 -> {
                panel.update(p1 as Int)
                return Unit
            }

            1 -> {
                val parent = p1 as ViewGroup
                // The inflater comes from the panel context's system services; if that returns
                // null, a NullPointerException is thrown instead of inflating.
                val service = panel.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                val binding: ItemBinding
                if (service != null) {
                    // Passing false for attachToRoot returns the view without adding it to parent.
                    binding = ItemBinding.inflate(service as LayoutInflater, parent, false)
                    binding.label.text = panel.title
                    binding.root.setOnClickListener(HistoryClickListener(panel, 2))
                } else {
                    throw NullPointerException("null cannot be cast to non-null type android.view.LayoutInflater")
                }
                return binding
            }

            2 -> {
                val parent = p1 as ViewGroup
                val service = panel.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                val binding: ItemBinding
                if (service != null) {
                    binding = ItemBinding.inflate(service as LayoutInflater, parent, false)
                    binding.label.text = "\u21a9\uFE0F"
                    // This item's listener uses code 0, while the title uses 2 and the other
                    // symbol item uses 1.
                    binding.root.setOnClickListener(HistoryClickListener(panel, 0))
                } else {
                    throw NullPointerException("null cannot be cast to non-null type android.view.LayoutInflater")
                }
                return binding
            }

            else -> {
                val parent = p1 as ViewGroup
                val service = panel.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                val binding: ItemBinding
                if (service != null) {
                    binding = ItemBinding.inflate(service as LayoutInflater, parent, false)
                    binding.label.text = "\u21AA\uFE0F"
                    binding.root.setOnClickListener(HistoryClickListener(panel, 1))
                } else {
                    throw NullPointerException("null cannot be cast to non-null type android.view.LayoutInflater")
                }
                return binding
            }
        }
    }
}
