package association;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import app.book.coroutine.DocInfos;
import base.BaseViewModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import common.FilePatterns;
import io.legado.app.data.entities.Book;
import io.legado.app.exception.NoStackTraceException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.io.ByteStreamsKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import local.LocalImporter;

/**
 * The file association screen's work: what the opened file is. JSON of a known kind goes to
 * importLive (its kind and text) for the import dialog of that kind; a book file (or a zip of them)
 * is put on the shelf and its book urls go to bookLive; a failure goes to errorLive with the uri.
 */
public final class FileAssociationViewModel extends BaseViewModel {
    /** Book files other than txt, which is read as JSON first. */
    public static final Regex BOOK_FILE = new Regex(".*\\.(epub|umd|pdf|mobi|azw3|azw)$", RegexOption.IGNORE_CASE);

    public final MutableLiveData<Pair<String, String>> importLive = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<String>> bookLive = new MutableLiveData<>();
    public final MutableLiveData<Pair<Uri, String>> errorLive = new MutableLiveData<>();
    /** The uri being read. */
    public Uri uri;

    public FileAssociationViewModel(Application application) {
        super(application);
    }

    /** Reads the file at uri and posts what it is (runs off the main thread). */
    public void readUri(Uri uri) throws IOException {
        this.uri = uri;
        String name = DocInfos.fromUri(false, uri).name;
        if (BOOK_FILE.matches(name)) {
            postBooks(List.of(LocalImporter.INSTANCE.importFile(uri)));
            return;
        }
        if (FilePatterns.archiveFile.matches(name)) {
            postBooks(LocalImporter.INSTANCE.importArchive(uri, null));
            return;
        }
        String text;
        try (InputStream input = getContext().getContentResolver().openInputStream(uri)) {
            if (input == null) {
                throw new NoStackTraceException("\u65e0\u6cd5\u6253\u5f00\u6587\u4ef6: " + name);
            }
            text = new String(ByteStreamsKt.readBytes(input), StandardCharsets.UTF_8);
        }
        String kind = null;
        try {
            kind = jsonKind(text);
        } catch (RuntimeException e) {
            // not JSON: a txt file is a book
        }
        if (kind != null) {
            importLive.postValue(new Pair<>(kind, text));
        } else if (name.toLowerCase().endsWith(".txt")) {
            postBooks(List.of(LocalImporter.INSTANCE.importFile(uri)));
        } else {
            throw new NoStackTraceException("\u4e0d\u652f\u6301\u7684\u6587\u4ef6: " + name);
        }
    }

    private void postBooks(List<Book> books) {
        ArrayList<String> urls = new ArrayList<>();
        for (Book book : books) {
            urls.add(book.getBookUrl());
        }
        bookLive.postValue(urls);
    }

    /**
     * The kind of entries the JSON text holds, told by the first object's keys: bookSource,
     * rssSource, replaceRule, theme, dictRule, txtRule or httpTts; null for none of them.
     */
    public static String jsonKind(String text) {
        List<JsonElement> items = SourceImportDialog.jsonItems(text);
        if (items.isEmpty() || !items.get(0).isJsonObject()) {
            return null;
        }
        JsonObject first = items.get(0).getAsJsonObject();
        if (first.has("bookSourceUrl")) {
            return "bookSource";
        }
        if (first.has("sourceUrl")) {
            return "rssSource";
        }
        if (first.has("pattern")) {
            return "replaceRule";
        }
        if (first.has("themeName")) {
            return "theme";
        }
        if (first.has("urlRule") && first.has("showRule")) {
            return "dictRule";
        }
        if (first.has("rule")) {
            return "txtRule";
        }
        if (first.has("url") && first.has("name")) {
            return "httpTts";
        }
        return null;
    }
}
