package app.booksource.edit;

import android.app.Application;
import app.source.SourceUrlHelper;
import base.BaseViewModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.shp.novelassistant.R;
import data.AppDb;
import entity.BookSourceItem;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.rule.BookInfoRule;
import io.legado.app.data.entities.rule.ContentRule;
import io.legado.app.data.entities.rule.ExploreRule;
import io.legado.app.data.entities.rule.SearchRule;
import io.legado.app.data.entities.rule.TocRule;
import io.legado.app.exception.NoStackTraceException;
import java.util.ArrayList;
import java.util.List;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The rule editor's source: its fields as BookSourceItems (url, name, group, comment, login url,
 * headers, search and explore urls, script library, and the five rules as JSON), and its save.
 */
public final class SourceEditViewModel extends BaseViewModel {
    static final String[] KEYS = {"bookSourceUrl", "bookSourceName", "bookSourceGroup", "bookSourceComment",
            "loginUrl", "header", "searchUrl", "exploreUrl", "jsLib", "ruleSearch", "ruleExplore", "ruleBookInfo",
            "ruleToc", "ruleContent"};
    static final int[] HINTS = {R.string.source_url, R.string.source_name, R.string.source_group,
            R.string.source_comment, R.string.source_login_url, R.string.source_header, R.string.source_search_url,
            R.string.source_explore_url, R.string.source_js_lib, R.string.source_rule_search,
            R.string.source_rule_explore, R.string.source_rule_book_info, R.string.source_rule_toc,
            R.string.source_rule_content};
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** The source as loaded (a blank one for a new source). */
    public BookSource source = new BookSource();
    /** The url the source is stored under; null for a new source. */
    public String sourceUrl;
    public final List<BookSourceItem> items = new ArrayList<>();

    public SourceEditViewModel(Application application) {
        super(application);
    }

    /** Reads the source stored under url (none: a new source) into items. */
    public void load(String url) {
        BookSource stored = url == null ? null : AppDb.get().getBookSourceDao().getBookSource(url);
        source = stored != null ? stored : new BookSource();
        sourceUrl = stored != null ? url : null;
        Object[] rules = {source.getRuleSearch(), source.getRuleExplore(), source.getRuleBookInfo(),
                source.getRuleToc(), source.getRuleContent()};
        String[] values = {source.getBookSourceUrl(), source.getBookSourceName(), source.getBookSourceGroup(),
                source.getBookSourceComment(), source.getLoginUrl(), source.getHeader(), source.getSearchUrl(),
                source.getExploreUrl(), source.getJsLib(), null, null, null, null, null};
        for (int i = 0; i < rules.length; i++) {
            values[9 + i] = rules[i] == null ? null : GSON.toJson(rules[i]);
        }
        items.clear();
        for (int i = 0; i < KEYS.length; i++) {
            items.add(new BookSourceItem(KEYS[i], values[i], HINTS[i]));
        }
    }

    /** The loaded source with the fields' values; throws when url or name is blank or a rule is no JSON object. */
    public BookSource edited(List<BookSourceItem> fields) {
        BookSource edited = source.copy(source.getBookSourceUrl(), source.getBookSourceName(), source.getBookSourceGroup(),
                source.getBookSourceComment(), source.getCustomOrder(), source.getRespondTime(), source.getLastUpdateTime(),
                source.getMainJs(), source.isJsSource(), source.getCustomButton(), source.getExploreUrl(), source.getJsLib(),
                source.getEnabled(), source.getEnabledExplore(), source.getBookSourceType(), source.getHeader(),
                source.getSearchUrl(), source.getRuleSearch(), source.getRuleExplore(), source.getRuleBookInfo(),
                source.getRuleToc(), source.getRuleContent(), source.getLoginUrl(), source.getRuleReview(), source.loginUi);
        for (BookSourceItem item : fields) {
            String value = item.value == null || item.value.trim().isEmpty() ? null : item.value.trim();
            switch (item.key) {
                case "bookSourceUrl":
                    edited.setBookSourceUrl(value == null ? "" : value);
                    break;
                case "bookSourceName":
                    edited.setBookSourceName(value == null ? "" : value);
                    break;
                case "bookSourceGroup":
                    edited.setBookSourceGroup(value);
                    break;
                case "bookSourceComment":
                    edited.setBookSourceComment(value);
                    break;
                case "loginUrl":
                    edited.setLoginUrl(value);
                    break;
                case "header":
                    edited.setHeader(value);
                    break;
                case "searchUrl":
                    edited.setSearchUrl(value);
                    break;
                case "exploreUrl":
                    edited.setExploreUrl(value);
                    break;
                case "jsLib":
                    edited.setJsLib(value);
                    break;
                case "ruleSearch":
                    edited.setRuleSearch(rule(value, SearchRule.class, item));
                    break;
                case "ruleExplore":
                    edited.setRuleExplore(rule(value, ExploreRule.class, item));
                    break;
                case "ruleBookInfo":
                    edited.setRuleBookInfo(rule(value, BookInfoRule.class, item));
                    break;
                case "ruleToc":
                    edited.setRuleToc(rule(value, TocRule.class, item));
                    break;
                case "ruleContent":
                    edited.setRuleContent(rule(value, ContentRule.class, item));
                    break;
                default:
                    break;
            }
        }
        if (edited.getBookSourceUrl().isEmpty()) {
            throw new NoStackTraceException(getContext().getString(R.string.source_url) + " ?");
        }
        if (edited.getBookSourceName().isEmpty()) {
            throw new NoStackTraceException(getContext().getString(R.string.source_name) + " ?");
        }
        return edited;
    }

    private <T> T rule(String json, Class<T> type, BookSourceItem item) {
        if (json == null) {
            return null;
        }
        try {
            if (!JsonParser.parseString(json).isJsonObject()) {
                throw new JsonParseException("not an object");
            }
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new NoStackTraceException(getContext().getString(item.hint) + ": " + getContext().getString(R.string.wrong_format));
        }
    }

    /**
     * Saves the fields (a list of BookSourceItems) as the source: the edited source is stored under
     * its url (a changed url replaces the old source) and that url returned.
     */
    public Object process(Object fields, Continuation completion) {
        SuspendContinuation frame;
        if (completion instanceof SuspendContinuation
                && (((SuspendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SuspendContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object url;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                BookSource edited = edited((List<BookSourceItem>) fields);
                frame.label = 1;
                url = SourceUrlHelper.resolveSourceUrl(edited, sourceUrl, System.currentTimeMillis(), null, frame);
                if (url == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                url = frame.result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        sourceUrl = (String) url;
        return url;
    }
}
