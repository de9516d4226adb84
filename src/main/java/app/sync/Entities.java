package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookGroup;
import io.legado.app.data.entities.DictRule;
import io.legado.app.data.entities.HighlightRule;
import io.legado.app.data.entities.HttpTTS;
import io.legado.app.data.entities.ReplaceRule;
import io.legado.app.data.entities.RssArticle;
import io.legado.app.data.entities.RssReadRecord;
import io.legado.app.data.entities.RssSource;
import io.legado.app.data.entities.RssStar;
import io.legado.app.data.entities.RuleSub;
import io.legado.app.data.entities.TxtTocRule;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds and reads entity rows in table column order.
 */
public final class Entities {
    private Entities() {
    }

    static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    static void bindAutoTaskRule(SQLiteStatement statement, AutoTaskRule rule) {
        statement.bindText(1, rule.getId());
        statement.bindText(2, rule.getName());
        statement.bindLong(3, rule.getEnable() ? 1L : 0L);
        bindText(statement, 4, rule.getCron());
        bindText(statement, 5, rule.getLoginUrl());
        bindText(statement, 6, rule.getLoginUi());
        bindText(statement, 7, rule.getLoginCheckJs());
        bindText(statement, 8, rule.getComment());
        statement.bindText(9, rule.getScript());
        bindText(statement, 10, rule.getHeader());
        bindText(statement, 11, rule.getJsLib());
        bindText(statement, 12, rule.getConcurrentRate());
        statement.bindLong(13, rule.getEnabledCookieJar() ? 1L : 0L);
        statement.bindLong(14, rule.getCustomOrder());
        statement.bindLong(15, rule.getLastRunAt());
        bindText(statement, 16, rule.getLastResult());
        bindText(statement, 17, rule.getLastError());
        bindText(statement, 18, rule.getLastLog());
    }

    static void bindTxtTocRule(SQLiteStatement statement, TxtTocRule rule) {
        statement.bindLong(1, rule.getId());
        statement.bindText(2, rule.getName());
        statement.bindText(3, rule.getRule());
        statement.bindLong(4, rule.getSerialNumber());
        statement.bindLong(5, rule.getEnable() ? 1L : 0L);
    }

    static void bindBookGroup(SQLiteStatement statement, BookGroup group) {
        statement.bindLong(1, group.getGroupId());
        statement.bindText(2, group.getGroupName());
        statement.bindLong(3, group.getOrder());
    }

    static void bindDictRule(SQLiteStatement statement, DictRule rule) {
        statement.bindText(1, rule.getName());
        statement.bindText(2, rule.getUrlRule());
        statement.bindText(3, rule.getShowRule());
        statement.bindLong(4, rule.getEnabled() ? 1L : 0L);
        statement.bindLong(5, rule.getSortNumber());
    }

    static void bindHttpTts(SQLiteStatement statement, HttpTTS engine) {
        statement.bindLong(1, engine.getId());
        statement.bindText(2, engine.getName());
        statement.bindText(3, engine.getUrl());
        bindText(statement, 4, engine.getLoginUrl());
        bindText(statement, 5, engine.getLoginUi());
        bindText(statement, 6, engine.getJsLib());
    }

    static void bindRssArticle(SQLiteStatement statement, RssArticle article) {
        statement.bindText(1, article.getOrigin());
        statement.bindText(2, article.getSort());
        statement.bindText(3, article.getTitle());
        statement.bindLong(4, article.getOrder());
        statement.bindText(5, article.getLink());
        bindText(statement, 6, article.getPubDate());
        bindText(statement, 7, article.getDescription());
        bindText(statement, 8, article.getContent());
        bindText(statement, 9, article.getImage());
        statement.bindText(10, article.getGroup());
        statement.bindLong(11, article.getRead() ? 1L : 0L);
        bindText(statement, 12, article.getVariable());
        statement.bindLong(13, article.getType());
    }

    static void bindHighlightRule(SQLiteStatement statement, HighlightRule rule) {
        statement.bindText(1, rule.getUuid());
        statement.bindText(2, rule.getName());
        statement.bindLong(3, rule.getOrder());
        statement.bindLong(4, rule.isEnabled() ? 1L : 0L);
        statement.bindText(5, rule.getPattern());
        statement.bindLong(6, rule.isRegex() ? 1L : 0L);
        if (rule.getScope() == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, rule.getScope());
        }
        statement.bindText(8, rule.getStyle());
    }

    static void bindRssStar(SQLiteStatement statement, RssStar star) {
        statement.bindText(1, star.getOrigin());
        statement.bindText(2, star.getLink());
        statement.bindText(3, star.getTitle());
        statement.bindText(4, star.getGroup());
        statement.bindLong(5, star.getDurPos());
    }

    static void bindRuleSub(SQLiteStatement statement, RuleSub sub) {
        statement.bindLong(1, sub.getId());
        statement.bindText(2, sub.getName());
        statement.bindText(3, sub.getUrl());
        statement.bindLong(4, sub.getUpdateInterval());
    }

    static void bindRssSource(SQLiteStatement statement, RssSource source) {
        statement.bindText(1, source.getSourceUrl());
        statement.bindText(2, source.getSourceName());
        bindText(statement, 3, source.getSourceGroup());
        statement.bindLong(4, source.getCustomOrder());
        statement.bindLong(5, source.getSingleUrl() ? 1L : 0L);
        bindText(statement, 6, source.getStartHtml());
        bindText(statement, 7, source.getRuleContent());
    }

    static RssSource readRssSource(SQLiteStatement statement) {
        Map<String, Integer> c = columns(statement);
        return new RssSource(text(statement, c, "sourceUrl"), text(statement, c, "sourceName"),
                text(statement, c, "sourceGroup"), (int) number(statement, c, "customOrder"),
                number(statement, c, "singleUrl") != 0, text(statement, c, "startHtml"), text(statement, c, "ruleContent"));
    }

    static void bindReplaceRule(SQLiteStatement statement, ReplaceRule rule) {
        statement.bindLong(1, rule.getId());
        statement.bindText(2, rule.getName());
        bindText(statement, 3, rule.getGroup());
        statement.bindText(4, rule.getPattern());
        statement.bindText(5, rule.getReplacement());
        bindText(statement, 6, rule.getScope());
        bindText(statement, 7, rule.getExcludeScope());
        statement.bindLong(8, rule.isEnabled() ? 1L : 0L);
        statement.bindLong(9, rule.isRegex() ? 1L : 0L);
        statement.bindLong(10, rule.getOrder());
        statement.bindLong(11, rule.getScopeSource() ? 1L : 0L);
        statement.bindLong(12, rule.getTimeoutMillisecond());
    }

    public static ReplaceRule readReplaceRule(SQLiteStatement statement) {
        Map<String, Integer> c = columns(statement);
        ReplaceRule rule = new ReplaceRule(number(statement, c, "id"), text(statement, c, "name"), text(statement, c, "group"),
                text(statement, c, "pattern"), text(statement, c, "replacement"), text(statement, c, "scope"),
                text(statement, c, "excludeScope"), number(statement, c, "isEnabled") != 0,
                number(statement, c, "isRegex") != 0, (int) number(statement, c, "sortOrder"));
        rule.setScopeSource(number(statement, c, "scopeSource") != 0);
        rule.setTimeoutMillisecond(number(statement, c, "timeoutMillisecond"));
        return rule;
    }

    static void bindRssReadRecord(SQLiteStatement statement, RssReadRecord record) {
        statement.bindText(1, record.getRecord());
        bindText(statement, 2, record.getTitle());
        statement.bindLong(3, record.getReadTime());
        statement.bindText(4, record.getOrigin());
        statement.bindLong(5, record.getDurPos());
    }

    static BookGroup readBookGroup(SQLiteStatement statement) {
        Map<String, Integer> c = columns(statement);
        return new BookGroup(number(statement, c, "groupId"), text(statement, c, "groupName"), (int) number(statement, c, "order"));
    }

    /** The first column of the query's first row. */
    public static long scalar(SQLiteConnection connection, String sql) {
        try (SQLiteStatement statement = connection.prepare(sql)) {
            statement.step();
            return statement.getLong(0);
        }
    }

    static Map<String, Integer> columns(SQLiteStatement statement) {
        Map<String, Integer> columns = new HashMap<>();
        for (int i = 0; i < statement.getColumnCount(); i++) {
            columns.put(statement.getColumnName(i), i);
        }
        return columns;
    }

    static String text(SQLiteStatement statement, Map<String, Integer> columns, String name) {
        int index = columns.get(name);
        return statement.isNull(index) ? null : statement.getText(index);
    }

    static long number(SQLiteStatement statement, Map<String, Integer> columns, String name) {
        return statement.getLong(columns.get(name));
    }

    static Book readBook(SQLiteStatement statement, BookConverters converters) {
        Map<String, Integer> c = columns(statement);
        Book book = new Book();
        book.setBookUrl(text(statement, c, "bookUrl"));
        book.setTocUrl(text(statement, c, "tocUrl"));
        book.setOrigin(text(statement, c, "origin"));
        book.setOriginName(text(statement, c, "originName"));
        book.setName(text(statement, c, "name"));
        book.setAuthor(text(statement, c, "author"));
        book.setKind(text(statement, c, "kind"));
        book.setCustomTag(text(statement, c, "customTag"));
        book.setCoverUrl(text(statement, c, "coverUrl"));
        book.setCustomCoverUrl(text(statement, c, "customCoverUrl"));
        book.setIntro(text(statement, c, "intro"));
        book.setCustomIntro(text(statement, c, "customIntro"));
        book.setCharset(text(statement, c, "charset"));
        book.setType((int) number(statement, c, "type"));
        book.setGroup(number(statement, c, "group"));
        book.setLatestChapterTitle(text(statement, c, "latestChapterTitle"));
        book.setLatestChapterTime(number(statement, c, "latestChapterTime"));
        book.setLastCheckTime(number(statement, c, "lastCheckTime"));
        book.setLastCheckCount((int) number(statement, c, "lastCheckCount"));
        book.setTotalChapterNum((int) number(statement, c, "totalChapterNum"));
        book.setDurChapterTitle(text(statement, c, "durChapterTitle"));
        book.setDurChapterIndex((int) number(statement, c, "durChapterIndex"));
        book.setDurVolumeIndex((int) number(statement, c, "durVolumeIndex"));
        book.setChapterInVolumeIndex((int) number(statement, c, "chapterInVolumeIndex"));
        book.setDurChapterPos((int) number(statement, c, "durChapterPos"));
        book.setDurChapterTime(number(statement, c, "durChapterTime"));
        book.setWordCount(text(statement, c, "wordCount"));
        book.setCanUpdate(number(statement, c, "canUpdate") != 0);
        book.setOrder((int) number(statement, c, "order"));
        book.setOriginOrder((int) number(statement, c, "originOrder"));
        book.setVariable(text(statement, c, "variable"));
        book.setReadConfig(converters.stringToReadConfig(text(statement, c, "readConfig")));
        book.setSyncTime(number(statement, c, "syncTime"));
        book.setPersistedCoverUrl(text(statement, c, "persistedCoverUrl"));
        book.setRemark(text(statement, c, "remark"));
        return book;
    }
}
