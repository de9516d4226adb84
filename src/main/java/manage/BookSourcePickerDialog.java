package manage;

import androidx.lifecycle.ViewModelProvider;

import data.AppDb;
import io.legado.app.data.entities.BookSource;

import java.util.List;

/**
 * Picks book sources (all stored ones, by name): a row's tick goes through MultiActionLambda 13,
 * the toolbar's group prompt (12) adds a group to or removes it from the ticked sources.
 */
public class BookSourcePickerDialog extends CheckOptionsDialog {
    public static BookSourcePickerDialog newInstance() {
        List<BookSource> sources = AppDb.get().getBookSourceDao().getAll();
        String[] names = new String[sources.size()];
        String[] keys = new String[sources.size()];
        for (int i = 0; i < sources.size(); i++) {
            names[i] = sources.get(i).getBookSourceName();
            keys[i] = sources.get(i).getBookSourceUrl();
        }
        return withOptions(new BookSourcePickerDialog(), names, keys);
    }

    @Override
    public PickerViewModel getViewModel() {
        return new ViewModelProvider(this).get(PickerViewModel.class);
    }

    @Override
    protected int checkAction() {
        return 13;
    }

    @Override
    protected int groupAction() {
        return 12;
    }
}
