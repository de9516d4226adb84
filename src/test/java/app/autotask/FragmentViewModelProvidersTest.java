package app.autotask;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.LazyKt;

/**
 * The view-model lambdas of the pages: ValueProvider gives a page (or its host, kind 8) as the
 * owner, LazyResultProvider the owner's factory, else the page's own.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentViewModelProvidersTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private <T extends Fragment> T attach(T fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        return fragment;
    }

    @Test
    public void eachPageGetsItsOwnFactoryWhenTheOwnerHasNone() {
        Fragment[] pages = {null, new app.backup.BackupDialog(), new app.book.source.BookSourceFragment(),
                new app.rss.RssSourceDao(), new app.rss.RssArticleDao(), new app.book.fetch.ReaderFragment(),
                new app.book.fetch.ChapterListFragment(), new app.toc.rule.TocRuleFragment(), new app.toc.rule.TocRuleDao(),
                new app.dict.DictRuleDialog(), new app.dict.DictRuleFragment(), new app.dict.DictRuleDao(),
                new app.book.search.SearchFragment(), new app.book.search.SearchScopeDialog(),
                new app.viewbinding.BindingFragment(), new app.theme.ThemeConfig(), new files.FileConstants(),
                new app.reader2.ReaderConfigDialog(), new ui.ConfigFragment(), new ui.SpeakEngineDialog(),
                new app.cache.CacheStore(), new app.viewmodel.ViewModelHolder(), new app.help.HelpFragment(),
                new app.model.ModelCache(), new app.model.ModelDao(), new app.model.ModelRepository(),
                new app.model.ModelConfig(), new app.model.ModelLoader(), new app.model.ModelStore(),
                new app.model.ModelSettings()};
        ViewModelStoreOwner bare = ViewModelStore::new;
        for (int kind = 1; kind < pages.length; kind++) {
            Fragment page = pages[kind];
            // the built screens (6, 16, 19) need their arguments to be shown
            if (kind != 6 && kind != 16 && kind != 19) {
                attach(page);
                Object factory = new LazyResultProvider(page, LazyKt.lazyOf(bare), kind).invoke();
                assertSame("kind " + kind, page.getDefaultViewModelProviderFactory(), factory);
            }
            // an owner with a factory gives its own, whatever the page
            assertSame(activity.getDefaultViewModelProviderFactory(),
                    new LazyResultProvider(page, LazyKt.lazyOf(activity), kind).invoke());
        }
        // a page of another kind's class fails only on the fallback
        Fragment other = attach(new app.help.HelpFragment());
        assertThrows(ClassCastException.class, () -> new LazyResultProvider(other, LazyKt.lazyOf(bare), 1).invoke());
    }

    @Test
    public void evenKindsGiveThePageOddKindsAskTheInnerProvider() {
        Fragment[] pages = {null, null, new panel.PanelFragment(), null, new settings.SettingsFragment(), null,
                new config.ConfigFragment(), null, null, new app.book.fetch.ReaderFragment(), null,
                new app.book.fetch.ChapterListFragment(), null, new keyvalue.KeyValueListFragment(), null,
                new manage.ManageFragment(), null, new manage.ManageDetailFragment(), null, new rule.RuleFragment(), null,
                new rule.RuleEditFragment(), null, new rule.RuleListFragment(), null, new group.GroupFragment(), null,
                new group.GroupEditFragment(), null, new app.viewbinding.BindingFragment()};
        for (int kind = 2; kind < pages.length; kind++) {
            if (pages[kind] == null) {
                continue;
            }
            ValueProvider page = new ValueProvider(pages[kind], kind);
            assertSame(pages[kind], page.invoke());
            if (kind < 28) {
                assertSame(pages[kind], new ValueProvider(page, kind + 1).invoke());
            }
        }
        config.ConfigFragment settings = attach(new config.ConfigFragment());
        assertSame(activity, new ValueProvider(new config.ConfigOwnerProvider(settings), 8).invoke());
    }
}
