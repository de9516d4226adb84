package app.sync;

import io.legado.app.data.entities.Book;

import zc.b_2;

/**
 * Adds no members of its own and uses b_2 typed to Book.ReadConfig.
 */
public final class ReadConfigStore extends b_2<Book.ReadConfig> {

}
