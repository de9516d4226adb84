package read;

import android.content.DialogInterface;
import data.AppDb;
import databinding.DialogEditTextBinding;
import io.legado.app.data.entities.BookChapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK of the chapter title editor (kind 0): the edited text becomes the chapter's title, the
 * chapter is saved and the list refreshed. A blank text leaves the title as it was.
 */
public final class ChapterTitleLambda implements Function1<DialogInterface, Unit> {
    public final int kind;
    public final DialogEditTextBinding binding;
    public final BookChapter chapter;
    public final ChapterEditFragment fragment;

    public ChapterTitleLambda(int kind, DialogEditTextBinding binding, BookChapter chapter, ChapterEditFragment fragment) {
        this.kind = kind;
        this.binding = binding;
        this.chapter = chapter;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        String title = String.valueOf(binding.editView.getText()).trim();
        if (!title.isEmpty()) {
            chapter.setTitle(title);
            new Thread(() -> {
                AppDb.get().getChapterDao().insert(chapter);
                if (fragment.getActivity() != null) {
                    fragment.requireActivity().runOnUiThread(fragment::refresh);
                }
            }).start();
        }
        return Unit.INSTANCE;
    }
}
