package explore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import adapter.BaseRecyclerAdapter;
import app.bindings.ScriptBindings;
import app.book.coroutine.DeferredMessage;
import databinding.ItemExploreBinding;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.BookSourcePart;
import io.legado.app.data.entities.rule.ExploreKind;
import io.legado.app.model.analyzeRule.AnalyzeRule;
import io.legado.app.ui.login.SourceLoginJsExtensions;
import io.legado.app.utils.InfoMap;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import recycler.ItemViewHolder;
import sourcecache.ExploreKinds;
import ui.MultiActionLambda;
import ui.explore.listener.ExploreActionTouchListener;
import ui.explore.listener.ExploreCycleClickListener;
import ui.explore.listener.ExploreInputWatcher;
import ui.explore.listener.ExploreKindClickListener;
import ui.explore.listener.ExploreKindTouchListener;
import ui.explore.listener.ExploreSpinnerSelectListener;
import ui.explore.listener.SourceLoginJsFactory;

/**
 * Rows of the discovery page: a source's name; tapping it expands the row to its explore entries
 * (and collapses the row expanded before), tapping it again collapses it. An entry opens its list
 * of books (ExploreKindTouchListener, CallBack.openExplore); an entry with an action is a control
 * (a tag or button, a toggle, a select or a text input) whose action runs the source's script
 * (runAction) with the control's value, kept in the source's info map under the control's key.
 */
public class ExploreAdapter extends BaseRecyclerAdapter<BookSource, ItemExploreBinding> {
    /** What an entry opens. */
    public interface CallBack {
        void openExplore(String sourceUrl, String title, String exploreUrl);

        /** Where the controls' actions run; they end with the screen. */
        CoroutineScope getScope();
    }

    public final CallBack callBack;
    /** The expanded row, -1 for none. */
    public int expandedPosition = -1;
    /** When an entry was last tapped; taps within 200 ms of it are ignored. */
    public long lastClickTime;

    public ExploreAdapter(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected ItemExploreBinding getViewBinding(ViewGroup parent) {
        return ItemExploreBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemExploreBinding binding) {
        binding.tvName.setOnClickListener(v -> {
            int position = holder.getLayoutPosition();
            int old = expandedPosition;
            expandedPosition = old == position ? -1 : position;
            if (old >= 0 && old != position) {
                refreshItem(old);
            }
            refreshItem(position);
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemExploreBinding binding, BookSource item, List<Object> payloads) {
        binding.tvName.setText(item.getBookSourceName());
        binding.flexbox.removeAllViews();
        if (items.indexOf(item) != expandedPosition) {
            binding.flexbox.setVisibility(View.GONE);
            return;
        }
        int position = items.indexOf(item);
        String sourceUrl = item.getBookSourceUrl();
        Lazy bookSourceLazy = LazyKt.lazy(new DeferredMessage(sourceUrl, 8));
        Lazy infoMapLazy = LazyKt.lazy(new DeferredMessage(sourceUrl, 9));
        BookSourcePart sourcePart = new BookSourcePart(sourceUrl, item.getCustomOrder(), item.getLastUpdateTime(), item.hasLogin());
        Lazy jsExtensionsLazy = LazyKt.lazy(new SourceLoginJsFactory(this, bookSourceLazy, sourcePart, position, binding));
        for (ExploreKind kind : ExploreKinds.load(item)) {
            binding.flexbox.addView(kindView(kind, sourceUrl, bookSourceLazy, infoMapLazy, jsExtensionsLazy));
        }
        binding.flexbox.setVisibility(View.VISIBLE);
    }

    /** The view of one entry: a tag opening its url, or the control its type names. */
    private View kindView(ExploreKind kind, String sourceUrl, Lazy bookSourceLazy, Lazy infoMapLazy, Lazy jsExtensionsLazy) {
        String key = kind.getTitle();
        String type = kind.getType();
        List<String> values = kind.getValues();
        if (("toggle".equals(type) || "select".equals(type)) && values != null && !values.isEmpty()) {
            String stored = ((InfoMap) infoMapLazy.getValue()).get(key);
            String value = stored != null && values.contains(stored) ? stored : values.get(0);
            if ("select".equals(type)) {
                Spinner spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
                spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, values));
                spinner.setSelection(values.indexOf(value));
                spinner.setOnItemSelectedListener(new ExploreSpinnerSelectListener(key, values, kind, this, infoMapLazy, bookSourceLazy, jsExtensionsLazy));
                return spinner;
            }
            // A title starting with "{v}" shows the value before the rest of the title.
            Ref.BooleanRef valueFirst = new Ref.BooleanRef();
            Ref.ObjectRef<String> label = new Ref.ObjectRef<>();
            label.element = key;
            if (key.startsWith("{v}")) {
                valueFirst.element = true;
                label.element = key.substring(3);
            }
            Ref.ObjectRef<String> currentValue = new Ref.ObjectRef<>();
            currentValue.element = value;
            TextView toggle = tag(valueFirst.element ? value + label.element : label.element + value);
            toggle.setOnClickListener(new ExploreCycleClickListener(toggle, valueFirst, currentValue, label, kind, key, values, infoMapLazy, bookSourceLazy, jsExtensionsLazy, this));
            return toggle;
        }
        if ("text".equals(type)) {
            EditText input = new EditText(context);
            input.setHint(key);
            String stored = ((InfoMap) infoMapLazy.getValue()).get(key);
            if (stored != null) {
                input.setText(stored);
            }
            input.addTextChangedListener(new ExploreInputWatcher(key, kind, new Ref.ObjectRef<>(), this, infoMapLazy, bookSourceLazy, jsExtensionsLazy));
            return input;
        }
        TextView tag = tag(key);
        if ("button".equals(type)) {
            tag.setOnClickListener(new ExploreKindClickListener(kind, key, bookSourceLazy, infoMapLazy, jsExtensionsLazy, this));
        } else if ((kind.getUrl() == null || kind.getUrl().trim().isEmpty()) && kind.getAction() != null) {
            tag.setOnTouchListener(new ExploreActionTouchListener(kind, key, bookSourceLazy, infoMapLazy, jsExtensionsLazy, this));
        } else {
            tag.setOnTouchListener(new ExploreKindTouchListener(this, kind, sourceUrl));
        }
        return tag;
    }

    private TextView tag(String text) {
        TextView tag = new TextView(context);
        tag.setText(text);
        tag.setPadding(16, 8, 16, 8);
        return tag;
    }

    /**
     * Runs a control's action for source. The script ("<js>...</js>", "@js:..." or plain) sees java
     * (the login extensions), infoMap, source, key (the control's key) and result (the control's
     * value); a text it gives back is an explore url whose books open under the key.
     */
    public static void runAction(ExploreAdapter adapter, String action, BookSource source, InfoMap infoMap, String key, SourceLoginJsExtensions java) {
        if (source == null) {
            return;
        }
        String js = action.trim();
        if (js.startsWith("<js>")) {
            int end = js.lastIndexOf("</js>");
            js = js.substring(4, end < 4 ? js.length() : end);
        } else if (js.regionMatches(true, 0, "@js:", 0, 4)) {
            js = js.substring(4);
        }
        ScriptBindings bindings = new ScriptBindings();
        new MultiActionLambda(java, 23, infoMap).invoke(bindings);
        bindings.put(source, "source");
        bindings.put(key, "key");
        bindings.put(key == null ? null : infoMap.get(key), "result");
        Object result = AnalyzeRule.runJs(js, bindings.values, source.getJsLib(), EmptyCoroutineContext.INSTANCE);
        if (result instanceof CharSequence && !kotlin.text.StringsKt.isBlank((CharSequence) result)) {
            String url = result.toString().trim();
            new Handler(Looper.getMainLooper()).post(() -> adapter.callBack.openExplore(source.getBookSourceUrl(), key, url));
        }
    }

    /** Reads a source's entries again (after its login) and redraws its row. */
    public void reloadExploreKinds(BookSourcePart sourcePart, int position, ItemExploreBinding binding) {
        BookSource source = getItem(position);
        if (source != null && source.getBookSourceUrl().equals(sourcePart.getBookSourceUrl())) {
            ExploreKinds.clear(source);
        }
        binding.getRoot().post(() -> refreshItem(position));
    }

    /** Redraws one row, for example after it was expanded or collapsed. */
    public void refreshItem(int position) {
        notifyItemChanged(position, "expanded");
    }
}
