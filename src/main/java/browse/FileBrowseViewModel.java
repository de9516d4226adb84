package browse;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import utils.FileDoc;

/**
 * View model of a folder browse over documents: which entries show (no hidden ones, and with a
 * search key only names holding it), the entries listed (folders first, by name) and those
 * selected, which stay selected while they are still listed.
 */
public class FileBrowseViewModel extends BaseViewModel {
    private static final Comparator<FileDoc> ORDER = (a, b) -> {
        if (a.isDir() != b.isDir()) {
            return a.isDir() ? -1 : 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
    };

    /** Only names holding this are listed; empty lists all. */
    public String searchKey = "";
    private final List<FileDoc> items = new ArrayList<>();
    private final List<FileDoc> selected = new ArrayList<>();
    /** Posted with a copy of the entries after each result. */
    public final MutableLiveData<List<FileDoc>> itemsLiveData = new MutableLiveData<>();

    public FileBrowseViewModel(Application application) {
        super(application);
    }

    public boolean isVisible(FileDoc doc) {
        String name = doc.getName();
        return !name.startsWith(".")
                && (searchKey.isEmpty() || name.toLowerCase(Locale.ROOT).contains(searchKey.toLowerCase(Locale.ROOT)));
    }

    /** The entries listed. */
    public List<FileDoc> items() {
        return new ArrayList<>(items);
    }

    public boolean isSelected(FileDoc doc) {
        for (FileDoc item : selected) {
            if (item.getUri().equals(doc.getUri())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists files (folders first, by name), keeps as selected those of wasSelected still listed,
     * posts the list and gives it.
     */
    public List<FileDoc> submitResult(List<FileDoc> files, List<FileDoc> wasSelected) {
        List<FileDoc> list = new ArrayList<>(files);
        list.sort(ORDER);
        items.clear();
        items.addAll(list);
        selected.clear();
        for (FileDoc doc : wasSelected) {
            for (FileDoc item : list) {
                if (item.getUri().equals(doc.getUri())) {
                    selected.add(item);
                    break;
                }
            }
        }
        itemsLiveData.postValue(new ArrayList<>(list));
        return list;
    }
}
