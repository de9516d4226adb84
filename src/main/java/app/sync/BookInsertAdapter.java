/*
 * Maps a Book onto the positional parameters of an INSERT OR IGNORE into the books table, serving
 * as BookDao's Room insert adapter. bind reads each field through the Book getters and turns the
 * read configuration into text through the DAO's converters. createQuery supplies the statement
 * those values fill. Because of OR IGNORE, a row that would break a uniqueness or primary-key
 * constraint is skipped without an error, and the stored row stays as it was.
 */
package app.sync;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.Book;

/**
 * Fills the 34 placeholders of the statement returned by createQuery(). Index N must match the Nth column
 * named there, so a new column has to be added at the same position in both places.
 */
public final class BookInsertAdapter extends EntityInsertAdapter<Object> {
    /**
     * Used only for its converters, which turn the read configuration into text for column 32.
     */
    public final BookDao bookDao;

    public BookInsertAdapter(BookDao bookDao) {
        this.bookDao = bookDao;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object obj) {
        Book book = (Book) obj;
        // The first six text columns are bound without a null check, unlike the nullable columns
        // below that fall back to bindNull.
        statement.bindText(1, book.getBookUrl());
        statement.bindText(2, book.getTocUrl());
        statement.bindText(3, book.getOrigin());
        statement.bindText(4, book.getOriginName());
        statement.bindText(5, book.getName());
        statement.bindText(6, book.getAuthor());
        // Each nullable text column gets SQL NULL when its getter returns null, so an absent kind
        // is stored as NULL rather than as an empty string.
        if (book.getKind() == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, book.getKind());
        }
        if (book.getCustomTag() == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, book.getCustomTag());
        }
        if (book.getCoverUrl() == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, book.getCoverUrl());
        }
        if (book.getCustomCoverUrl() == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, book.getCustomCoverUrl());
        }
        if (book.getIntro() == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, book.getIntro());
        }
        if (book.getCustomIntro() == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, book.getCustomIntro());
        }
        if (book.getCharset() == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, book.getCharset());
        }
        // Numeric columns use bindLong; int getters such as lastCheckCount are widened to long
        // with no change of value.
        statement.bindLong(14, book.getType());
        statement.bindLong(15, book.getGroup());
        if (book.getLatestChapterTitle() == null) {
            statement.bindNull(16);
        } else {
            statement.bindText(16, book.getLatestChapterTitle());
        }
        statement.bindLong(17, book.getLatestChapterTime());
        statement.bindLong(18, book.getLastCheckTime());
        statement.bindLong(19, (long) book.getLastCheckCount());
        statement.bindLong(20, (long) book.getTotalChapterNum());
        if (book.getDurChapterTitle() == null) {
            statement.bindNull(21);
        } else {
            statement.bindText(21, book.getDurChapterTitle());
        }
        statement.bindLong(22, (long) book.getDurChapterIndex());
        statement.bindLong(23, (long) book.getDurVolumeIndex());
        statement.bindLong(24, (long) book.getChapterInVolumeIndex());
        statement.bindLong(25, (long) book.getDurChapterPos());
        statement.bindLong(26, book.getDurChapterTime());
        if (book.getWordCount() == null) {
            statement.bindNull(27);
        } else {
            statement.bindText(27, book.getWordCount());
        }
        // The boolean is stored as the integer 1 for true and 0 for false.
        statement.bindLong(28, book.getCanUpdate() ? 1 : 0);
        statement.bindLong(29, (long) book.getOrder());
        statement.bindLong(30, (long) book.getOriginOrder());
        if (book.getVariable() == null) {
            statement.bindNull(31);
        } else {
            statement.bindText(31, book.getVariable());
        }
        // The converter's text is stored as given, and a null result leaves column 32 NULL.
        String readConfigJson = bookDao.converters.readConfigToString(book.getReadConfig());
        if (readConfigJson == null) {
            statement.bindNull(32);
        } else {
            statement.bindText(32, readConfigJson);
        }
        statement.bindLong(33, book.getSyncTime());
        if (book.getPersistedCoverUrl() == null) {
            statement.bindNull(34);
        } else {
            statement.bindText(34, book.getPersistedCoverUrl());
        }
    }

    @Override
    public final String createQuery() {
        // The order of this column list fixes the parameter numbers: bookUrl is ?1 and
        // persistedCoverUrl is ?34, matching the bindings in bind.
        return "INSERT OR IGNORE INTO `books` (`bookUrl`,`tocUrl`,`origin`,`originName`,`name`,`author`,`kind`,`customTag`,`coverUrl`,`customCoverUrl`,`intro`,`customIntro`,`charset`,`type`,`group`,`latestChapterTitle`,`latestChapterTime`,`lastCheckTime`,`lastCheckCount`,`totalChapterNum`,`durChapterTitle`,`durChapterIndex`,`durVolumeIndex`,`chapterInVolumeIndex`,`durChapterPos`,`durChapterTime`,`wordCount`,`canUpdate`,`order`,`originOrder`,`variable`,`readConfig`,`syncTime`,`persistedCoverUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
