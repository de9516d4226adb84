package io.legado.app.ui.rss.source.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.book.coroutine.ToastUtils;
import app.booksource.edit.CodeAdapter;
import app.booksource.edit.CodeFieldEditor;
import app.callback.ErrorHandler;
import app.rss.RssSourceViewModel;
import app.scroll.LayoutChangeHandler;
import app.session.SessionJob;
import app.sync.RssSourceDao;
import base.BaseActivity;
import base.BaseViewModel;
import com.shp.novelassistant.R;
import data.AppDb;
import databinding.RssSourceEditBinding;
import entity.BookSourceItem;
import io.legado.app.data.entities.RssSource;
import io.legado.app.exception.NoStackTraceException;
import io.legado.app.ui.rss.source.debug.RssSourceDebugActivity;
import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineStart;

/**
 * Editor of a RSS source: the rule fields in contentView and, below them, the helper panel
 * that the panel button shows and hides. Intent extra "sourceUrl" names the source to edit (none:
 * a new source); RssSourceViewModel loads it. The fields are those the RSS code reads (url, name,
 * group, start page, content rule; single url as a check box); a field too long to edit in place
 * opens in the code editor. Save stores the source (a blank url or name is refused, a changed url
 * replaces the old source) and ends the screen with its url ("origin"); the menu's debug saves it,
 * then opens its debug screen.
 */
public final class RssSourceEditActivity extends BaseActivity {
    /** Key of a field's text handed to the code editor in CacheManager's memory. */
    public static final String CACHE_KEY = "rssSourceEditField";

    private final Lazy<RssSourceEditBinding> binding = LazyKt.lazy(() -> RssSourceEditBinding.inflate(getLayoutInflater()));
    private final Lazy<RssSourceViewModel> viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(RssSourceViewModel.class));
    /** A field too long to edit in place opens in the code editor. */
    private final CodeFieldEditor fieldEditor = new CodeFieldEditor(this, CACHE_KEY, this::getAdapter);
    private final Lazy<CodeAdapter> adapter = LazyKt.lazy(() -> new CodeAdapter(fieldEditor));
    public String sourceUrl;

    @Override
    public RssSourceEditBinding getBinding() {
        return binding.getValue();
    }

    public RssSourceViewModel getViewModel() {
        return viewModel.getValue();
    }

    public CodeAdapter getAdapter() {
        return adapter.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        sourceUrl = getIntent().getStringExtra("sourceUrl");
        getBinding().contentView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().contentView.setAdapter(getAdapter());
        // The focused field's caret stays in sight when the list's size changes (the keyboard)
        getBinding().contentView.addOnLayoutChangeListener(new LayoutChangeHandler(this, 5));
        getViewModel().launchAction(getIntent(), () -> {
            showItems(getViewModel().rssSource);
            return Unit.INSTANCE;
        });
    }

    private void showItems(RssSource source) {
        RssSource shown = source != null ? source : new RssSource();
        getBinding().cbSingleUrl.setChecked(shown.getSingleUrl());
        ArrayList<BookSourceItem> items = new ArrayList<>();
        items.add(new BookSourceItem("sourceUrl", shown.getSourceUrl(), R.string.source_url));
        items.add(new BookSourceItem("sourceName", shown.getSourceName(), R.string.source_name));
        items.add(new BookSourceItem("sourceGroup", shown.getSourceGroup(), R.string.source_group));
        items.add(new BookSourceItem("startHtml", shown.getStartHtml(), R.string.rss_start_html));
        items.add(new BookSourceItem("ruleContent", shown.getRuleContent(), R.string.rss_rule_content));
        getAdapter().items = items;
        getAdapter().notifyDataSetChanged();
    }

    /** Shows or hides the helper panel. */
    public void setPanelVisible(boolean visible) {
        getBinding().panel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rss_source_edit, menu);
        return true;
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            save(false);
            return true;
        }
        if (item.getItemId() == R.id.menu_debug_source) {
            save(true);
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    /** The loaded source (a new one when none) with the fields' values; throws when url or name is blank. */
    private RssSource edited(List<BookSourceItem> fields, boolean singleUrl) {
        RssSource loaded = getViewModel().rssSource;
        RssSource source = loaded != null ? loaded.copy(loaded.getSourceUrl(), loaded.getSourceName(), loaded.getSourceGroup(),
                loaded.getCustomOrder(), loaded.getSingleUrl(), loaded.getStartHtml(), loaded.getRuleContent()) : new RssSource();
        source.setSingleUrl(singleUrl);
        for (BookSourceItem item : fields) {
            String value = item.value == null || item.value.trim().isEmpty() ? null : item.value.trim();
            switch (item.key) {
                case "sourceUrl":
                    source.setSourceUrl(value == null ? "" : value);
                    break;
                case "sourceName":
                    source.setSourceName(value == null ? "" : value);
                    break;
                case "sourceGroup":
                    source.setSourceGroup(value);
                    break;
                case "startHtml":
                    source.setStartHtml(value);
                    break;
                case "ruleContent":
                    source.setRuleContent(value);
                    break;
                default:
                    break;
            }
        }
        if (source.getSourceUrl().isEmpty()) {
            throw new NoStackTraceException(getString(R.string.source_url) + " ?");
        }
        if (source.getSourceName().isEmpty()) {
            throw new NoStackTraceException(getString(R.string.source_name) + " ?");
        }
        return source;
    }

    /**
     * Stores the fields as the source (under another url than before, the old source goes); on
     * success the screen ends with its url, or with debug the source's debug screen opens.
     */
    public void save(boolean debug) {
        RssSourceViewModel model = getViewModel();
        List<BookSourceItem> fields = new ArrayList<>(getAdapter().items);
        boolean singleUrl = getBinding().cbSingleUrl.isChecked();
        SessionJob job = BaseViewModel.execute(model, null, null, CoroutineStart.LAZY, (scope, continuation) -> {
            RssSource source = edited(fields, singleUrl);
            RssSourceDao dao = AppDb.get().getRssSourceDao();
            if (model.rssSource != null && !model.rssSource.getSourceUrl().equals(source.getSourceUrl())) {
                dao.deleteRssSources(model.rssSource);
            }
            dao.saveRssSources(source);
            model.rssSource = source;
            return source.getSourceUrl();
        }, 3);
        SessionJob.setStartAction(job, (scope, url, continuation) -> {
            sourceUrl = (String) url;
            if (debug) {
                startActivity(new Intent(this, RssSourceDebugActivity.class).putExtra("key", sourceUrl));
            } else {
                ToastUtils.showToast(this, R.string.success);
                setResult(RESULT_OK, new Intent().putExtra("origin", sourceUrl));
                finish();
            }
            return Unit.INSTANCE;
        });
        job.onStop = new ErrorHandler(null, (scope, error, continuation) -> {
            String message = ((Throwable) error).getLocalizedMessage();
            ToastUtils.showToast(this, message != null ? message : "Error", 0);
            return Unit.INSTANCE;
        });
        job.start();
    }
}
