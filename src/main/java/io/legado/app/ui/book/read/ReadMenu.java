package io.legado.app.ui.book.read;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import activity.ReaderMenuConfig;
import app.book.coroutine.BatchDelayReporter;
import app.bottombar.TaskCoroutine;
import content.ContentHandler;
import app.lambda.ReadBookController;
import app.reader2.ReadMenuClickHandler;
import app.reader2.ReadMenuItemsBuilder;
import app.tasks.DispatchRunnable;
import app.util4.AppUtils;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.book.read.page.entities.TextChapter;
import io.legado.app.ui.book.source.edit.BookSourceEditActivity;
import io.legado.app.ui.login.SourceLoginActivity;
import jj.MenuBinding;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import popup2.PopupMenuBuilder;
import ui.ReaderMenuConfigDialog;
import utils.NetworkUtils;

/**
 * The reader's menu over the page: the book and chapter title with the book source's actions on
 * top; at the bottom the brightness (or follow the system), the chapter seek bar between the
 * previous and next chapter, and one button per reader menu entry (ReaderMenuConfig's drawer
 * items). Taps outside the panels hide it. It reports to the hosting activity (the CallBack).
 */
public class ReadMenu extends FrameLayout {
    /** What the hosting activity does for the menu. */
    public interface CallBack {
        /** A menu action was chosen. */
        void onMenuAction();

        /** The menu was hidden. */
        void onMenuHide();

        /** A reader menu entry (a ReaderMenuConfig key) was tapped. */
        void onMenuItem(String key);

        /** The chapter seek bar asked for chapter index. */
        void skipToChapter(int index);

        /** The brightness changed (-1: follow the system). */
        void upBrightness(int brightness);
    }

    /** Preference keys of the brightness. */
    public static final String KEY_BRIGHTNESS = "brightness";
    public static final String KEY_NIGHT_BRIGHTNESS = "nightBrightness";
    public static final String KEY_BRIGHTNESS_AUTO = "brightnessAuto";

    private final CallBack callBack;
    private final TextView titleView;
    private final TextView chapterView;
    public final TextView tvSourceAction;
    public final SeekBar seekReadPage;
    public final MenuBinding binding;
    public final SeekBar seekBrightness;
    public final CheckBox cbBrightnessAuto;
    public final LinearLayout llMenuItems;
    public int backgroundColor;
    public int textColor;
    public ColorStateList backgroundColorList;
    /** Set when a jump to the chapter picked on the seek bar was confirmed. */
    public boolean confirmSkipToChapter;

    public ReadMenu(Context context) {
        this(context, null);
    }

    public ReadMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.callBack = findCallBack(context);
        LayoutInflater.from(context).inflate(R.layout.view_read_menu, this, true);
        titleView = findViewById(R.id.tv_book_name);
        chapterView = findViewById(R.id.tv_title);
        tvSourceAction = findViewById(R.id.tv_source_action);
        seekReadPage = findViewById(R.id.seek_read_page);
        binding = MenuBinding.bind(this);
        seekBrightness = (SeekBar) binding.brightnessBar;
        cbBrightnessAuto = findViewById(R.id.cb_brightness_auto);
        llMenuItems = findViewById(R.id.ll_menu_items);
        backgroundColor = 0xFFFFFFFF;
        textColor = 0xDE000000;
        findViewById(R.id.vw_menu_bg).setOnClickListener(v -> hideMenu());
        tvSourceAction.setOnClickListener(v -> showSourceActions());
        // The chapter's url opens its page in the web view (TaskCoroutine 19)
        binding.tvUrl.setOnClickListener(v -> BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(),
                CoroutineStart.DEFAULT, (Function2) new TaskCoroutine(this, binding, null, 19)));
        findViewById(R.id.tv_pre).setOnClickListener(v -> skipBy(-1));
        findViewById(R.id.tv_next).setOnClickListener(v -> skipBy(1));
        seekReadPage.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                skipTo(bar.getProgress());
            }
        });
        cbBrightnessAuto.setChecked(BatchDelayReporter.getPrefBoolean(context, KEY_BRIGHTNESS_AUTO, true));
        new DispatchRunnable(binding, 18).run();
        seekBrightness.setEnabled(!cbBrightnessAuto.isChecked());
        cbBrightnessAuto.setOnCheckedChangeListener((v, checked) -> {
            BatchDelayReporter.putPrefBoolean(getContext(), KEY_BRIGHTNESS_AUTO, checked);
            seekBrightness.setEnabled(!checked);
            applyBrightness();
        });
        seekBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                BatchDelayReporter.putPrefInt(progress, getContext(), brightnessKey());
                applyBrightness();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        upMenuItems();
        applyColors();
    }

    private static CallBack findCallBack(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof CallBack) {
                return (CallBack) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The hosting activity the menu reports to (null when it is not a CallBack). */
    public static CallBack getCallBack(ReadMenu menu) {
        return menu.callBack;
    }

    /** Paints the panel and its title in the menu colours. */
    public void applyColors() {
        View top = findViewById(R.id.title_bar);
        View bottom = findViewById(R.id.bottom_menu);
        for (View panel : new View[]{top, bottom}) {
            panel.setBackgroundColor(backgroundColor);
            if (backgroundColorList != null) {
                panel.setBackgroundTintList(backgroundColorList);
            }
        }
        titleView.setTextColor(textColor);
        chapterView.setTextColor(textColor);
        tvSourceAction.setTextColor(textColor);
        for (int i = 0; i < llMenuItems.getChildCount(); i++) {
            ((TextView) llMenuItems.getChildAt(i)).setTextColor(textColor);
        }
    }

    /** One button per reader menu entry of the stored config. */
    public void upMenuItems() {
        llMenuItems.removeAllViews();
        ReaderMenuConfig config = AppUtils.loadReaderMenuConfig(getContext());
        for (String key : config.leftDrawerItems) {
            Integer title = ReaderMenuConfigDialog.entryTitles.get(key);
            if (title == null) {
                continue;
            }
            TextView item = new TextView(getContext());
            item.setText(title);
            item.setTag(key);
            item.setPadding(12, 16, 12, 16);
            item.setTextColor(textColor);
            item.setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.onMenuItem(key);
                }
            });
            // Each entry keeps its width; the row scrolls (view_read_menu) when they do not fit
            llMenuItems.addView(item, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The entry button of key, or null when the config leaves it out. */
    public View menuItem(String key) {
        return llMenuItems.findViewWithTag(key);
    }

    /** Shows the book name, the title of the current chapter and its url. */
    public void updateTitle() {
        Book book = ReadBookController.book;
        TextChapter chapter = ReadBookController.curTextChapter;
        titleView.setText(book == null ? "" : book.getName());
        chapterView.setText(chapter == null ? "" : chapter.getTitle());
        // A source's chapter shows its page's url (a tap opens it); a local book's has none
        boolean hasUrl = chapter != null && ReadBookController.bookSource != null;
        binding.tvUrl.setText(hasUrl ? NetworkUtils.getAbsoluteUrl(chapter.getChapter().getBaseUrl(),
                chapter.getChapter().getUrl()) : "");
        binding.tvUrl.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
    }

    /** Refreshes what the menu shows from the reading state. */
    public void updateState() {
        updateTitle();
        seekReadPage.setMax(Math.max(ReadBookController.chapterSize - 1, 0));
        seekReadPage.setProgress(ReadBookController.durChapterIndex);
        tvSourceAction.setVisibility(ReadBookController.bookSource == null ? View.GONE : View.VISIBLE);
        applyColors();
    }

    /** The brightness is kept apart for the night theme. */
    private static String brightnessKey() {
        return config.AppConfig.isNightTheme() ? KEY_NIGHT_BRIGHTNESS : KEY_BRIGHTNESS;
    }

    public void showMenu() {
        updateState();
        // The theme may have changed since the menu was made: the bar shows that theme's value
        post(new DispatchRunnable(binding, 18));
        setVisibility(View.VISIBLE);
    }

    public void hideMenu() {
        setVisibility(View.GONE);
        if (callBack != null) {
            callBack.onMenuHide();
        }
    }

    private void skipBy(int step) {
        skipTo(ReadBookController.durChapterIndex + step);
    }

    private void skipTo(int index) {
        if (index < 0 || index >= ReadBookController.chapterSize || index == ReadBookController.durChapterIndex) {
            seekReadPage.setProgress(ReadBookController.durChapterIndex);
            return;
        }
        confirmSkipToChapter = true;
        seekReadPage.setProgress(index);
        if (callBack != null) {
            callBack.skipToChapter(index);
        }
    }

    /** Hands the brightness to the activity: -1 when it follows the system. */
    public void applyBrightness() {
        if (callBack != null) {
            callBack.upBrightness(cbBrightnessAuto.isChecked() ? -1 : seekBrightness.getProgress());
        }
    }

    /** The book source's actions (login for a JS source, buying a VIP chapter, edit, disable) in a popup. */
    public void showSourceActions() {
        BookSource source = ReadBookController.bookSource;
        if (source == null) {
            return;
        }
        PopupMenuBuilder.show(tvSourceAction,
                new ReadMenuItemsBuilder(this, source.isJsSource(),
                        ReadBookController.curTextChapter != null && ReadBookController.curTextChapter.getChapter().isVip()),
                new ReadMenuClickHandler(this, 0), new ReadMenuClickHandler(this, 1));
    }

    /** Runs the source action picked in the popup (its key), then hides the menu. */
    public static void applyValue(ReadMenu menu, String key) {
        BookSource source = ReadBookController.bookSource;
        Context context = menu.getContext();
        if (source == null) {
            return;
        }
        switch (key) {
            case "login":
                context.startActivity(new Intent(context, SourceLoginActivity.class)
                        .putExtra("type", "bookSource").putExtra("key", source.getBookSourceUrl()));
                break;
            case "chapterPay":
                // The source's payAction buys the chapter; it is loaded again afterwards
                TextChapter chapter = ReadBookController.curTextChapter;
                Book book = ReadBookController.book;
                if (chapter != null && book != null) {
                    ReadBookController.executor.execute(() -> {
                        ContentHandler.handle("payAction", source, book, chapter.getChapter(), null);
                        ReadBookController.chapterFile(book, chapter.getChapter()).delete();
                        menu.post(() -> ReadBookController.reloadContent(ReadBookController.INSTANCE, false, null, null, 6));
                    });
                }
                break;
            case "editSource":
                context.startActivity(new Intent(context, BookSourceEditActivity.class)
                        .putExtra("sourceUrl", source.getBookSourceUrl()));
                break;
            case "disableSource":
                source.setEnabled(false);
                AppDb.get().getBookSourceDao().insert(source);
                break;
            default:
                return;
        }
        // The menu hides and the options are drawn again (the first commit's BindingFactory 11)
        new app.autotask.BindingFactory(menu, 11).invoke();
    }
}
