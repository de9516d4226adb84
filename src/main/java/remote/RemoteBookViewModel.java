package remote;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import base.BaseViewModel;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.Server;
import io.legado.app.model.remote.RemoteBook;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.Unit;

/**
 * State of the remote book screen: the WebDav books folder (webDav, null when no WebDav server is
 * set up), the folders opened (dirs, a path stack), the files listed and the files picked.
 */
public class RemoteBookViewModel extends BaseViewModel {
    public RemoteBookManager webDav;
    public final List<RemoteBook> dirs = new ArrayList<>();
    public final Set<RemoteBook> selected = new LinkedHashSet<>();
    public final MutableLiveData<List<RemoteBook>> booksData = new MutableLiveData<>();
    public final MutableLiveData<String> errorData = new MutableLiveData<>();

    public RemoteBookViewModel(Application application) {
        super(application);
    }

    /** The folder shown: the last opened one, or the root (""). */
    public String currentPath() {
        return dirs.isEmpty() ? "" : dirs.get(dirs.size() - 1).getPath();
    }

    /** Lists the current folder; the first WebDav server entry is used. */
    public void loadRemoteBookList() {
        String path = currentPath();
        BaseViewModel.execute(this, null, null, null, (scope, continuation) -> {
            if (webDav == null) {
                for (Object o : AppDb.get().getServerDao().getAllServers()) {
                    RemoteBookManager m = RemoteBookManager.fromServer((Server) o);
                    if (m != null) {
                        webDav = m;
                        break;
                    }
                }
            }
            if (webDav == null) {
                errorData.postValue("no WebDav server");
                booksData.postValue(new ArrayList<>());
                return Unit.INSTANCE;
            }
            try {
                List<RemoteBook> books = webDav.getRemoteBookList(path);
                // a file is on the shelf when a book was imported from its path
                Set<String> origins = new HashSet<>();
                for (Book b : AppDb.get().getBookDao().getAll()) {
                    origins.add(b.getOrigin());
                }
                for (RemoteBook book : books) {
                    if (!book.isDir() && origins.contains(RemoteBookManager.ORIGIN_PREFIX + book.getPath())) {
                        book.setOnBookShelf(true);
                    }
                }
                booksData.postValue(books);
            } catch (IOException e) {
                errorData.postValue(e.getLocalizedMessage());
            }
            return Unit.INSTANCE;
        }, 7);
    }
}
