package textdialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.task.BookTaskCoroutine
import base.BaseDialogFragment
import com.shp.novelassistant.R
import databinding.DialogTextViewBinding
import kotlinx.coroutines.launch

/**
 * A dialog showing a title and a text, scrollable and selectable. A markdown text is rendered
 * (BookTaskCoroutine 5); any other is shown as it is.
 */
class TextDialog() : BaseDialogFragment(R.layout.dialog_text_view, false) {

    constructor(title: String, content: String, markdown: Boolean) : this() {
        arguments = Bundle().apply {
            putString("title", title)
            putString("content", content)
            putBoolean("markdown", markdown)
        }
    }

    lateinit var binding: DialogTextViewBinding
        private set

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding = DialogTextViewBinding.bind(view)
        val args = requireArguments()
        binding.tvTitle.text = args.getString("title")
        val content = args.getString("content") ?: ""
        if (args.getBoolean("markdown")) {
            viewLifecycleOwner.lifecycleScope.launch {
                BookTaskCoroutine(5, null, content, this@TextDialog).invoke(this)
            }
        } else {
            binding.textView.text = content
        }
    }
}
