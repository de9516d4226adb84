/*
 * Builds and drives a dialog that edits one highlight style, which it never stores itself: each
 * read asks the host fragment or activity, and each change goes through saveStyle, which hands a
 * new style to the host and then redraws. Views are built once in onViewCreated: a row of preset
 * dots, then one row per channel, each kept in channelViews at the same index as its channel.
 * refreshViews later walks channels and channelViews together to set checkboxes, swatches and tags
 * from the current style. The dialog refuses outside dismissal and clears its view references when
 * the view is destroyed.
 */
package app.reader2

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.BaseDialogFragment
import com.shp.novelassistant.R
import com.shp.novelassistant.databinding.DialogHighlightStyleBinding
import com.shp.novelassistant.databinding.ItemHighlightChannelBinding
import font.FontCache
import io.legado.app.help.HighlightPresets
import io.legado.app.help.HighlightStyle
import app.reader2.HighlightEditor
import app.loader.ListTools
import app.mcp.client.ValueProducer
import utils.dpToPx
import utils.showColorPicker

/**
 * Single-style editor: a row of preset swatches over a list of style channels.
 * The edited style is read from and written back to the hosting fragment or activity.
 */
class HighlightStyleDialog :
    BaseDialogFragment(R.layout.dialog_highlight_style, false),
    FontSelectCallback,
    DismissPolicy,
    HighlightEditor {
    /**
     * Set in onCreateView and nulled in onDestroyView; refreshViews returns early while it is
     * null, so a late style update does nothing.
     */
    private var binding: DialogHighlightStyleBinding? = null
    /**
     * Must stay index-aligned with channels, because refreshViews reads channelViews[i] for
     * channel i.
     */
    private val channelViews = ArrayList<ItemHighlightChannelBinding>()
    /**
     * Computed on first use and then fixed for the dialog's lifetime.
     */
    private val channels: List<HighlightStyleItem> by lazy { @Suppress("UNCHECKED_CAST") (ValueProducer(this, 17).invoke() as List<HighlightStyleItem>) }

    // -- style access through the host callback ----------------------------------

    override val fontPath: String get() = style().resolvedFontPath

    /**
     * The parent fragment wins over the activity; null when neither implements the host interface.
     */
    private fun callback(): HighlightStyleHost? =
        (parentFragment as? HighlightStyleHost) ?: activity as? HighlightStyleHost

    /**
     * Without a host this falls back to a fresh default style, so reads still work while
     * saveStyle's write is skipped.
     */
    private fun style(): HighlightStyle {
        return callback()?.getStyle() ?: HighlightStyle()
    }

    /**
     * Every edit in the dialog goes through here, so the host's copy and the views stay in step.
     */
    fun saveStyle(style: HighlightStyle) {
        callback()?.setStyle(style)
        refreshViews()
    }

    override fun getStyle(): HighlightStyle = style()

    override fun setStyle(highlightStyle: HighlightStyle) = saveStyle(highlightStyle)

    /**
     * This editor has no text range, so any call fails.
     */
    override fun setRange(start: Int, end: Int, fromUser: Boolean) = throw UnsupportedOperationException("no range here")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val binding = DialogHighlightStyleBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // No host means nothing to read or write, so the dialog closes before building any views.
        if (callback() == null) {
            dismiss()
            return
        }
        // swatches
        for (preset in HighlightPresets.presets) {
            val swatch = binding!!.flPresets
            val dot =
                TextView(requireContext()).apply {
                    text = "●"
                    textSize = 20f
                    setPadding(
                        18f.dpToPx().toInt(),
                        8f.dpToPx().toInt(),
                        18f.dpToPx().toInt(),
                        8f.dpToPx().toInt(),
                    )
                    // The dot shows the first non-zero color in this order: fill, text, underline,
                    // strike, box, emphasis, shadow; for example, transparent fill, text 0 and a
                    // red underline give a red dot, and a preset with none gives gray.
                    val color =
                        preset.fill.takeIf { it != Color.TRANSPARENT }
                            ?: preset.textColor.takeIf { it != 0 }
                            ?: preset.underline?.color?.takeIf { it != 0 }
                            ?: preset.strike?.color?.takeIf { it != 0 }
                            ?: preset.box?.color?.takeIf { it != 0 }
                            ?: preset.emphasis?.color?.takeIf { it != 0 }
                            ?: preset.shadow?.color?.takeIf { it != 0 }
                            ?: Color.GRAY
                    setTextColor(color)
                    // A tap replaces the whole style with the preset rather than merging.
                    setOnClickListener { saveStyle(preset) }
                }
            swatch.addView(dot)
        }
        // channels
        for (channel in channels) {
            val item =
                ItemHighlightChannelBinding.inflate(
                    layoutInflater,
                    binding!!.llChannels,
                    false,
                )
            item.cbChannel.setText(channel.labelRes)
            // The checkbox has already flipped on click, so isChecked is the new wanted state.
            item.cbChannel.setOnClickListener {
                saveStyle(
                    channel.toggle(
                        style(),
                        item.cbChannel.isChecked,
                    ),
                )
            }
            item.vSwatch.setOnClickListener {
                // A color of 0 opens the picker with no initial color; the offered presets are the
                // distinct non-transparent preset fills.
                showColorPicker(
                    context = requireContext(),
                    initialColor = channel.color(style()).takeIf { it != 0 },
                    presets = HighlightPresets.presets
                        .map { it.fill.takeIf { fill -> fill != Color.TRANSPARENT } ?: 0 }
                        .filter { it != 0 }
                        .distinct(),
                    pick = { color -> saveStyle(channel.withColor(style(), color)) },
                )
            }
            item.vSwatch.contentDescription = getString(channel.labelRes)
            item.tvExtra.setOnClickListener {
                saveStyle(channel.extraAction(style()))
            }
            item.tvTune.setOnClickListener {
                saveStyle(channel.tuneAction(style()))
            }
            // Added to the layout and the list in the same order, keeping the index alignment
            // refreshViews needs.
            binding!!.llChannels.addView(item.root)
            channelViews.add(item)
        }
        binding!!.llHighlightFont.setOnClickListener { ListTools().show(childFragmentManager, "highlight_font") }
        // Fills the new views with the current style once before any user input.
        refreshViews()
    }

    override fun onFontSelected(path: String) {
        // Evicting the cached font for this path makes it load again; an empty path skips eviction
        // but is still saved.
        if (path.isNotEmpty()) {
            FontCache.loadedFonts.remove(path)
        }
        saveStyle(style().copy(fontPath = path))
    }

    /**
     * False here, so outside dismissal is refused.
     */
    override val isDismissible: Boolean
        get() = false

    // region rendering

    private fun refreshViews() {
        val binding = binding ?: return
        val s = style()
        channels.forEachIndexed { i, channel ->
            val view = channelViews[i]
            val tvTune = view.tvTune
            val tvExtra = view.tvExtra
            val enabled = channel.isEnabled(s)
            // A colorKind of -1 marks a channel with no color, which never shows a swatch.
            val hasColor = channel.colorKind != -1
            view.cbChannel.isChecked = enabled
            view.vSwatch.visibility = if (hasColor && enabled) View.VISIBLE else View.GONE
            if (hasColor && enabled) {
                // A stored color of 0 is drawn as gray.
                val color = (channel.color(s)).takeIf { it != 0 } ?: Color.GRAY
                view.vSwatchColor.backgroundTintList =
                    ColorStateList.valueOf(color)
            }
            // extra tag text of the channel
            val tag = channel.extraText?.invoke(s)
            // The tag shows only when the channel supplies text and is enabled; otherwise it is
            // hidden and emptied.
            tvExtra.visibility = if (tag != null && enabled) View.VISIBLE else View.GONE
            tvExtra.text = tag ?: ""
            // underline adjust affordance is only meaningful when on
            val underlineTune: TextView = tvTune
            // Only the underline channel gets the adjust link, and only while it is on.
            val underlineOn = channel.labelRes == R.string.highlight_underline && enabled
            underlineTune.visibility = if (underlineOn) View.VISIBLE else View.GONE
            if (underlineOn) underlineTune.text = getString(R.string.highlight_underline_adjust)
        }
        // font value text
        val resolved = s.resolvedFontPath
        // Shows the decoded file name: "/fonts/My%20Font.ttf" becomes "My Font.ttf"; a path ending
        // in a separator gives a blank name, so the full path is shown instead.
        binding.tvHighlightFontValue.text = if (resolved.isEmpty()) getString(R.string.default_font) else
            Uri.decode(resolved).substringAfterLast('/').substringAfterLast('\\').takeIf {
                !it.isBlank()
            } ?: resolved
    }

    override fun onDestroyView() {
        // Cleared before the binding so a recreated view builds a fresh list aligned with
        // channels.
        channelViews.clear()
        binding = null
        super.onDestroyView()
    }

    // endregion
}
