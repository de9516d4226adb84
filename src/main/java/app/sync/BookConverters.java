package app.sync;

import app.book.coroutine.JsonUtils;
import io.legado.app.data.entities.Book;

/**
 * Turns a book's ReadConfig into the JSON text of its readConfig column and back.
 */
public final class BookConverters {
    public String readConfigToString(Book.ReadConfig config) {
        return config == null ? null : JsonUtils.compactMapper().toJson(config);
    }

    public Book.ReadConfig stringToReadConfig(String json) {
        return json == null ? null : JsonUtils.compactMapper().fromJson(json, new ReadConfigStore().getType());
    }
}
