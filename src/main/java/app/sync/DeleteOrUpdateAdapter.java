package app.sync;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookGroup;
import io.legado.app.data.entities.DictRule;
import io.legado.app.data.entities.HighlightRule;
import io.legado.app.data.entities.HttpTTS;
import io.legado.app.data.entities.ReplaceRule;
import io.legado.app.data.entities.RssReadRecord;
import io.legado.app.data.entities.RssSource;
import io.legado.app.data.entities.RssStar;
import io.legado.app.data.entities.RuleSub;
import io.legado.app.data.entities.Server;
import io.legado.app.data.entities.TxtTocRule;

/**
 * The DAOs' delete and update adapters, one class told apart by id.
 */
public final class DeleteOrUpdateAdapter extends EntityDeleteOrUpdateAdapter<Object> {
    /** auto_task_rules: update by id. */
    public static final int AUTO_TASK_RULE_UPDATE = 1;
    /** books: delete by bookUrl. */
    public static final int BOOK_DELETE = 2;
    /** books: update by bookUrl. */
    public static final int BOOK_UPDATE = 3;
    /** txt_toc_rules: delete by id. */
    public static final int TXT_TOC_RULE_DELETE = 5;
    /** txt_toc_rules: update by id. */
    public static final int TXT_TOC_RULE_UPDATE = 6;
    /** book_groups: update by groupId. */
    public static final int BOOK_GROUP_UPDATE = 8;
    /** book_groups: delete by groupId. */
    public static final int BOOK_GROUP_DELETE = 9;
    /** dict_rules: delete by name. */
    public static final int DICT_RULE_DELETE = 11;
    /** dict_rules: update by name. */
    public static final int DICT_RULE_UPDATE = 12;
    /** servers: delete by id. */
    public static final int SERVER_DELETE = 29;
    /** httpTTS: update by id. */
    public static final int HTTP_TTS_UPDATE = 25;
    /** highlight_rules: update by uuid. */
    public static final int HIGHLIGHT_RULE_UPDATE = 26;
    /** highlight_rules: delete by uuid. */
    public static final int HIGHLIGHT_RULE_DELETE = 27;
    /** rssStars: update by origin and link. */
    public static final int RSS_STAR_UPDATE = 22;
    /** ruleSubs: update by id. */
    public static final int RULE_SUB_UPDATE = 23;
    /** ruleSubs: delete by id. */
    public static final int RULE_SUB_DELETE = 24;
    /** rssSources: update by sourceUrl. */
    public static final int RSS_SOURCE_UPDATE = 20;
    /** rssSources: delete by sourceUrl. */
    public static final int RSS_SOURCE_DELETE = 21;
    /** replace_rules: delete by id. */
    public static final int REPLACE_RULE_DELETE = 31;
    /** rssReadRecords: update by record. */
    public static final int RSS_READ_RECORD_UPDATE = 19;

    public final int id;
    private final BookInsertAdapter books;

    public DeleteOrUpdateAdapter(int id) {
        this(id, null);
    }

    /** A books adapter binds its rows with the DAO's BookInsertAdapter. */
    public DeleteOrUpdateAdapter(int id, BookInsertAdapter books) {
        this.id = id;
        this.books = books;
    }

    @Override
    protected String createQuery() {
        switch (id) {
            case AUTO_TASK_RULE_UPDATE:
                return "UPDATE OR ABORT `auto_task_rules` SET `id` = ?,`name` = ?,`enable` = ?,`cron` = ?,`loginUrl` = ?,`loginUi` = ?,`loginCheckJs` = ?,`comment` = ?,`script` = ?,`header` = ?,`jsLib` = ?,`concurrentRate` = ?,`enabledCookieJar` = ?,`customOrder` = ?,`lastRunAt` = ?,`lastResult` = ?,`lastError` = ?,`lastLog` = ? WHERE `id` = ?";
            case BOOK_DELETE:
                return "DELETE FROM `books` WHERE `bookUrl` = ?";
            case BOOK_UPDATE:
                return "UPDATE OR ABORT `books` SET " + BookDao.ASSIGNMENTS + " WHERE `bookUrl` = ?";
            case RSS_READ_RECORD_UPDATE:
                return "UPDATE OR ABORT `rssReadRecords` SET `record` = ?,`title` = ?,`readTime` = ?,`origin` = ?,`durPos` = ? WHERE `record` = ?";
            case REPLACE_RULE_DELETE:
                return "DELETE FROM `replace_rules` WHERE `id` = ?";
            case RSS_SOURCE_UPDATE:
                return "UPDATE OR ABORT `rssSources` SET `sourceUrl` = ?,`sourceName` = ?,`sourceGroup` = ?,`customOrder` = ?,`singleUrl` = ?,`startHtml` = ?,`ruleContent` = ? WHERE `sourceUrl` = ?";
            case RSS_SOURCE_DELETE:
                return "DELETE FROM `rssSources` WHERE `sourceUrl` = ?";
            case RULE_SUB_UPDATE:
                return "UPDATE OR ABORT `ruleSubs` SET `id` = ?,`name` = ?,`url` = ?,`updateInterval` = ? WHERE `id` = ?";
            case RULE_SUB_DELETE:
                return "DELETE FROM `ruleSubs` WHERE `id` = ?";
            case RSS_STAR_UPDATE:
                return "UPDATE OR ABORT `rssStars` SET `origin` = ?,`link` = ?,`title` = ?,`group` = ?,`durPos` = ? WHERE `origin` = ? AND `link` = ?";
            case HIGHLIGHT_RULE_UPDATE:
                return "UPDATE OR ABORT `highlight_rules` SET `uuid` = ?,`name` = ?,`order` = ?,`isEnabled` = ?,`pattern` = ?,`isRegex` = ?,`scope` = ?,`style` = ? WHERE `uuid` = ?";
            case HIGHLIGHT_RULE_DELETE:
                return "DELETE FROM `highlight_rules` WHERE `uuid` = ?";
            case HTTP_TTS_UPDATE:
                return "UPDATE OR ABORT `httpTTS` SET `id` = ?,`name` = ?,`url` = ?,`loginUrl` = ?,`loginUi` = ?,`jsLib` = ? WHERE `id` = ?";
            case SERVER_DELETE:
                return "DELETE FROM `servers` WHERE `id` = ?";
            case DICT_RULE_DELETE:
                return "DELETE FROM `dict_rules` WHERE `name` = ?";
            case DICT_RULE_UPDATE:
                return "UPDATE OR ABORT `dict_rules` SET `name` = ?,`urlRule` = ?,`showRule` = ?,`enabled` = ?,`sortNumber` = ? WHERE `name` = ?";
            case BOOK_GROUP_UPDATE:
                return "UPDATE OR ABORT `book_groups` SET `groupId` = ?,`groupName` = ?,`order` = ? WHERE `groupId` = ?";
            case BOOK_GROUP_DELETE:
                return "DELETE FROM `book_groups` WHERE `groupId` = ?";
            case TXT_TOC_RULE_DELETE:
                return "DELETE FROM `txt_toc_rules` WHERE `id` = ?";
            case TXT_TOC_RULE_UPDATE:
                return "UPDATE OR ABORT `txt_toc_rules` SET `id` = ?,`name` = ?,`rule` = ?,`serialNumber` = ?,`enable` = ? WHERE `id` = ?";
            default:
                throw new IllegalStateException("no delete or update adapter " + id);
        }
    }

    @Override
    protected void bind(SQLiteStatement statement, Object entity) {
        switch (id) {
            case AUTO_TASK_RULE_UPDATE: {
                AutoTaskRule rule = (AutoTaskRule) entity;
                Entities.bindAutoTaskRule(statement, rule);
                statement.bindText(19, rule.getId());
                return;
            }
            case BOOK_DELETE:
                statement.bindText(1, ((Book) entity).getBookUrl());
                return;
            case BOOK_UPDATE:
                books.bind(statement, entity);
                statement.bindText(35, ((Book) entity).getBookUrl());
                return;
            case RSS_READ_RECORD_UPDATE:
                Entities.bindRssReadRecord(statement, (RssReadRecord) entity);
                statement.bindText(6, ((RssReadRecord) entity).getRecord());
                return;
            case REPLACE_RULE_DELETE:
                statement.bindLong(1, ((ReplaceRule) entity).getId());
                return;
            case RSS_SOURCE_UPDATE:
                Entities.bindRssSource(statement, (RssSource) entity);
                statement.bindText(8, ((RssSource) entity).getSourceUrl());
                return;
            case RSS_SOURCE_DELETE:
                statement.bindText(1, ((RssSource) entity).getSourceUrl());
                return;
            case RULE_SUB_UPDATE:
                Entities.bindRuleSub(statement, (RuleSub) entity);
                statement.bindLong(5, ((RuleSub) entity).getId());
                return;
            case RULE_SUB_DELETE:
                statement.bindLong(1, ((RuleSub) entity).getId());
                return;
            case RSS_STAR_UPDATE: {
                RssStar star = (RssStar) entity;
                Entities.bindRssStar(statement, star);
                statement.bindText(6, star.getOrigin());
                statement.bindText(7, star.getLink());
                return;
            }
            case HIGHLIGHT_RULE_UPDATE:
                Entities.bindHighlightRule(statement, (HighlightRule) entity);
                statement.bindText(9, ((HighlightRule) entity).getUuid());
                return;
            case HIGHLIGHT_RULE_DELETE:
                statement.bindText(1, ((HighlightRule) entity).getUuid());
                return;
            case HTTP_TTS_UPDATE:
                Entities.bindHttpTts(statement, (HttpTTS) entity);
                statement.bindLong(7, ((HttpTTS) entity).getId());
                return;
            case SERVER_DELETE:
                statement.bindLong(1, ((Server) entity).getId());
                return;
            case DICT_RULE_DELETE:
                statement.bindText(1, ((DictRule) entity).getName());
                return;
            case DICT_RULE_UPDATE:
                Entities.bindDictRule(statement, (DictRule) entity);
                statement.bindText(6, ((DictRule) entity).getName());
                return;
            case BOOK_GROUP_UPDATE:
                Entities.bindBookGroup(statement, (BookGroup) entity);
                statement.bindLong(4, ((BookGroup) entity).getGroupId());
                return;
            case BOOK_GROUP_DELETE:
                statement.bindLong(1, ((BookGroup) entity).getGroupId());
                return;
            case TXT_TOC_RULE_DELETE:
                statement.bindLong(1, ((TxtTocRule) entity).getId());
                return;
            case TXT_TOC_RULE_UPDATE:
                Entities.bindTxtTocRule(statement, (TxtTocRule) entity);
                statement.bindLong(6, ((TxtTocRule) entity).getId());
                return;
            default:
                throw new IllegalStateException("no delete or update adapter " + id);
        }
    }
}
