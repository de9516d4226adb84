package login;

import android.app.Application;
import base.BaseViewModel;
import io.legado.app.data.entities.BaseSource;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Login state shared by the login screen's form and web page: the source logging in, the book
 * and chapter it was opened for (if any), the source's request headers and the form values by
 * field name.
 */
public class SourceLoginViewModel extends BaseViewModel {
    /** The source logging in (null until the screen has loaded it). */
    public BaseSource source;
    /** Kind of the book the login was opened for (0: none). */
    public int bookType;
    public Book book;
    public BookChapter chapter;
    public Map<String, String> headerMap = Collections.emptyMap();
    public Map<String, String> loginInfo = new LinkedHashMap<>();

    public SourceLoginViewModel(Application application) {
        super(application);
    }
}
