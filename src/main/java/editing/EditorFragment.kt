package editing

import android.widget.EditText
import androidx.fragment.app.Fragment

/**
 * A fragment of editable text fields; the code editor's result (app.dispatch4.CallbackDispatcher
 * kind 2) goes into the field that has the focus.
 */
open class EditorFragment : Fragment() {
    /** The text field holding the focus in this fragment's view, or null when none has it. */
    val focusedEditText: EditText?
        get() = view?.findFocus() as? EditText
}
