package app.sync;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookGroup;
import io.legado.app.data.entities.DictRule;
import io.legado.app.data.entities.HighlightRule;
import io.legado.app.data.entities.HttpTTS;
import io.legado.app.data.entities.ReadRecord;
import io.legado.app.data.entities.ReplaceRule;
import io.legado.app.data.entities.RssArticle;
import io.legado.app.data.entities.RssReadRecord;
import io.legado.app.data.entities.RssSource;
import io.legado.app.data.entities.RssStar;
import io.legado.app.data.entities.RuleSub;
import io.legado.app.data.entities.TxtTocRule;

/**
 * The DAOs' insert adapters, one class told apart by id.
 */
public final class InsertAdapter extends EntityInsertAdapter<Object> {
    /** auto_task_rules: plain insert, the first half of an upsert. */
    public static final int AUTO_TASK_RULE = 0;
    /** books: insert, replacing the row with the same bookUrl. */
    public static final int BOOK_REPLACE = 2;
    /** txt_toc_rules: plain insert. */
    public static final int TXT_TOC_RULE = 4;
    /** book_groups: plain insert. */
    public static final int BOOK_GROUP = 7;
    /** dict_rules: plain insert. */
    public static final int DICT_RULE = 10;
    /** readRecord: insert, replacing the record of the same device and book. */
    public static final int READ_RECORD = 13;
    /** httpTTS: insert, replacing the engine with the same id. */
    public static final int HTTP_TTS_REPLACE = 14;
    /** rssArticles: insert, keeping an article already stored. */
    public static final int RSS_ARTICLE_IGNORE = 26;
    /** rssArticles: insert, replacing an article already stored. */
    public static final int RSS_ARTICLE_REPLACE = 27;
    /** highlight_rules: insert, replacing the rule with the same uuid. */
    public static final int HIGHLIGHT_RULE_REPLACE = 28;
    /** rssStars: insert, replacing the star of the same article. */
    public static final int RSS_STAR = 17;
    /** ruleSubs: plain insert. */
    public static final int RULE_SUB = 18;
    /** rssSources: insert, replacing the source with the same url. */
    public static final int RSS_SOURCE = 16;
    /** replace_rules: insert, replacing the rule with the same id. */
    public static final int REPLACE_RULE = 30;
    /** rssReadRecords: insert, replacing the record of the same article. */
    public static final int RSS_READ_RECORD = 15;
    /** chapters: insert, replacing the chapter with the same url in the same book. */
    public static final int CHAPTER_REPLACE = 32;

    public final int id;
    private final BookInsertAdapter books;

    public InsertAdapter(int id) {
        this(id, null);
    }

    /** A books adapter binds its rows with the DAO's BookInsertAdapter. */
    public InsertAdapter(int id, BookInsertAdapter books) {
        this.id = id;
        this.books = books;
    }

    @Override
    protected String createQuery() {
        switch (id) {
            case AUTO_TASK_RULE:
                return "INSERT INTO `auto_task_rules` (`id`,`name`,`enable`,`cron`,`loginUrl`,`loginUi`,`loginCheckJs`,`comment`,`script`,`header`,`jsLib`,`concurrentRate`,`enabledCookieJar`,`customOrder`,`lastRunAt`,`lastResult`,`lastError`,`lastLog`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case BOOK_REPLACE:
                return "INSERT OR REPLACE INTO `books` (" + BookDao.COLUMNS + ") VALUES (" + BookDao.PLACEHOLDERS + ")";
            case CHAPTER_REPLACE:
                return "INSERT OR REPLACE INTO `chapters` (`url`,`title`,`isVolume`,`baseUrl`,`bookUrl`,`index`,`tag`) VALUES (?,?,?,?,?,?,?)";
            case RSS_READ_RECORD:
                return "INSERT OR REPLACE INTO `rssReadRecords` (`record`,`title`,`readTime`,`origin`,`durPos`) VALUES (?,?,?,?,?)";
            case REPLACE_RULE:
                return "INSERT OR REPLACE INTO `replace_rules` (`id`,`name`,`group`,`pattern`,`replacement`,`scope`,`excludeScope`,`isEnabled`,`isRegex`,`sortOrder`,`scopeSource`,`timeoutMillisecond`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            case RSS_SOURCE:
                return "INSERT OR REPLACE INTO `rssSources` (`sourceUrl`,`sourceName`,`sourceGroup`,`customOrder`,`singleUrl`,`startHtml`,`ruleContent`) VALUES (?,?,?,?,?,?,?)";
            case RULE_SUB:
                return "INSERT INTO `ruleSubs` (`id`,`name`,`url`,`updateInterval`) VALUES (?,?,?,?)";
            case RSS_STAR:
                return "INSERT OR REPLACE INTO `rssStars` (`origin`,`link`,`title`,`group`,`durPos`) VALUES (?,?,?,?,?)";
            case HIGHLIGHT_RULE_REPLACE:
                return "INSERT OR REPLACE INTO `highlight_rules` (`uuid`,`name`,`order`,`isEnabled`,`pattern`,`isRegex`,`scope`,`style`) VALUES (?,?,?,?,?,?,?,?)";
            case RSS_ARTICLE_IGNORE:
                return "INSERT OR IGNORE INTO `rssArticles` (`origin`,`sort`,`title`,`order`,`link`,`pubDate`,`description`,`content`,`image`,`group`,`read`,`variable`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case RSS_ARTICLE_REPLACE:
                return "INSERT OR REPLACE INTO `rssArticles` (`origin`,`sort`,`title`,`order`,`link`,`pubDate`,`description`,`content`,`image`,`group`,`read`,`variable`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case HTTP_TTS_REPLACE:
                return "INSERT OR REPLACE INTO `httpTTS` (`id`,`name`,`url`,`loginUrl`,`loginUi`,`jsLib`) VALUES (?,?,?,?,?,?)";
            case READ_RECORD:
                return "INSERT OR REPLACE INTO `readRecord` (`deviceId`,`bookName`,`author`,`readTime`,`lastRead`) VALUES (?,?,?,?,?)";
            case DICT_RULE:
                return "INSERT INTO `dict_rules` (`name`,`urlRule`,`showRule`,`enabled`,`sortNumber`) VALUES (?,?,?,?,?)";
            case BOOK_GROUP:
                return "INSERT INTO `book_groups` (`groupId`,`groupName`,`order`) VALUES (?,?,?)";
            case TXT_TOC_RULE:
                return "INSERT INTO `txt_toc_rules` (`id`,`name`,`rule`,`serialNumber`,`enable`) VALUES (?,?,?,?,?)";
            default:
                throw new IllegalStateException("no insert adapter " + id);
        }
    }

    @Override
    public void bind(SQLiteStatement statement, Object entity) {
        switch (id) {
            case AUTO_TASK_RULE:
                Entities.bindAutoTaskRule(statement, (AutoTaskRule) entity);
                return;
            case BOOK_REPLACE:
                books.bind(statement, entity);
                return;
            case CHAPTER_REPLACE: {
                BookChapter chapter = (BookChapter) entity;
                statement.bindText(1, chapter.getUrl());
                statement.bindText(2, chapter.getTitle());
                statement.bindLong(3, chapter.isVolume() ? 1L : 0L);
                statement.bindText(4, chapter.getBaseUrl());
                statement.bindText(5, chapter.getBookUrl());
                statement.bindLong(6, chapter.getIndex());
                Entities.bindText(statement, 7, chapter.getTag());
                return;
            }
            case RSS_READ_RECORD:
                Entities.bindRssReadRecord(statement, (RssReadRecord) entity);
                return;
            case REPLACE_RULE:
                Entities.bindReplaceRule(statement, (ReplaceRule) entity);
                return;
            case RSS_SOURCE:
                Entities.bindRssSource(statement, (RssSource) entity);
                return;
            case RULE_SUB:
                Entities.bindRuleSub(statement, (RuleSub) entity);
                return;
            case RSS_STAR:
                Entities.bindRssStar(statement, (RssStar) entity);
                return;
            case HIGHLIGHT_RULE_REPLACE:
                Entities.bindHighlightRule(statement, (HighlightRule) entity);
                return;
            case RSS_ARTICLE_IGNORE:
            case RSS_ARTICLE_REPLACE:
                Entities.bindRssArticle(statement, (RssArticle) entity);
                return;
            case HTTP_TTS_REPLACE:
                Entities.bindHttpTts(statement, (HttpTTS) entity);
                return;
            case READ_RECORD: {
                ReadRecord record = (ReadRecord) entity;
                statement.bindText(1, record.getDeviceId());
                statement.bindText(2, record.getBookName());
                statement.bindText(3, record.getAuthor());
                statement.bindLong(4, record.getReadTime());
                statement.bindLong(5, record.getLastRead());
                return;
            }
            case DICT_RULE:
                Entities.bindDictRule(statement, (DictRule) entity);
                return;
            case BOOK_GROUP:
                Entities.bindBookGroup(statement, (BookGroup) entity);
                return;
            case TXT_TOC_RULE:
                Entities.bindTxtTocRule(statement, (TxtTocRule) entity);
                return;
            default:
                throw new IllegalStateException("no insert adapter " + id);
        }
    }
}
