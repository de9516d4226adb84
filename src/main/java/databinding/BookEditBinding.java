package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.widget.text.AccentTextView;

/** View binding of book_edit.xml (a book text passage with its note: chapter, text, note, delete, cancel and OK). */
public final class BookEditBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AccentTextView btnCancel;
    public final TextView btnDelete;
    public final AccentTextView btnOk;
    public final ThemeEditText editBookText;
    public final ThemeEditText editNote;
    public final Toolbar toolBar;
    public final TextView tvChapterName;

    public BookEditBinding(FrameLayout rootView,
            AccentTextView btnCancel,
            TextView btnDelete,
            AccentTextView btnOk,
            ThemeEditText editBookText,
            ThemeEditText editNote,
            Toolbar toolBar,
            TextView tvChapterName) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
        this.btnOk = btnOk;
        this.editBookText = editBookText;
        this.editNote = editNote;
        this.toolBar = toolBar;
        this.tvChapterName = tvChapterName;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static BookEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BookEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.book_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BookEditBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_cancel;
            AccentTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btn_delete;
            TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }
            id = R.id.btn_ok;
            AccentTextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }
            id = R.id.edit_book_text;
            ThemeEditText editBookText = ViewBindings.findChildViewById(rootView, id);
            if (editBookText == null) {
                break missingId;
            }
            id = R.id.edit_note;
            ThemeEditText editNote = ViewBindings.findChildViewById(rootView, id);
            if (editNote == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.tv_chapter_name;
            TextView tvChapterName = ViewBindings.findChildViewById(rootView, id);
            if (tvChapterName == null) {
                break missingId;
            }
            return new BookEditBinding((FrameLayout) rootView, btnCancel, btnDelete, btnOk, editBookText, editNote, toolBar, tvChapterName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
