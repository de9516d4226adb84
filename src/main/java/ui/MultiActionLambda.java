/*
 * Implements one Function1 whose invoke picks a branch by actionId, casts the two captured objects
 * and the call's argument to the types that branch expects, and acts on them. Some branches fill
 * in an AlertBuilder for a prompt. Others store a row's tick in a dialog's view model, start a
 * view model session job with its handlers, or fill a popup menu or a script binding map. The only
 * state is the three final fields set by the constructor, and invoke changes none of them, so one
 * instance can be invoked any number of times.
 */
package ui;

import android.content.Context;

import adapter.BaseRecyclerAdapter;
import ad.MenuItems;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.alert.AlertBuilder;
import app.bindings.ScriptBindings;
import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.BookList;
import com.shp.novelassistant.R;
import dao.BookSourceGroups;
import dao.DaoQueries;
import data.AppDb;
import databinding.DialogGroupInputBinding;
import databinding.DialogKeyValueBinding;
import com.google.android.material.textfield.TextInputLayout;
import io.legado.app.data.entities.KeyboardAssist;
import utils.ViewExtensions;
import handlers.DialogConfirmHandler;
import io.legado.app.ui.widget.text.AutoCompleteTextView;
import android.text.Editable;
import app.callback.ErrorHandler;
import app.session.SessionHolder;
import app.session.SessionJob;
import base.BaseViewModel;
import callbacks.ViewModelLambda;
import collection.AddFinallyLambda;
import collection.AddItemTask;
import collection.CollectionFragment;
import collection.CollectionViewModel;
import databinding.DialogEditTextBinding;
import handlers.ErrorToastHandler;
import kotlin.Lazy;
import kotlin.jvm.internal.Ref;
import screens.LanBackupDialog.WaitDialog;
import io.legado.app.data.entities.BookSourcePart;
import io.legado.app.data.entities.HttpTTS;
import io.legado.app.ui.book.source.manage.SourceListAdapter;
import io.legado.app.ui.association.FileAssociationActivity;
import io.legado.app.ui.login.SourceLoginJsExtensions;
import io.legado.app.utils.InfoMap;
import io.legado.app.ui.widget.dialog.BottomWebViewDialog;

import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScopeKt;

import dialog.HighlightSpans;

import keyboard.KeyboardAssistsConfig;
import java.util.List;

import manage.BookSourcePickerDialog;
import manage.CheckOptionsDialog;
import manage.FlagOptionsDialog;
import manage.ReplaceRulePickerDialog;
import manage.RssSourcePickerDialog;
import manage.SelectOptionsDialog;
import manage.SwitchOptionsDialog;
import manage.ToggleOptionsDialog;

import popup2.PopupMenuBuilder;
import recycler.ItemViewHolder;
import viewer.ContentFragment;
import home.MainViewModel;
import io.legado.app.ui.main.MainActivity;
import records.SourceRecord;
import app.bottombar.RestoreRequest;
import task.SourceIdLambda;

/**
 * Single Function1 that picks its behaviour from actionId. firstArg and secondArg hold the
 * captured values, and their types depend on the id. The build has the app's actions 0 (a reader
 * menu row's check box), 1 (the delete confirm of an online speak engine), 2 (the main screen's
 * restore of a source record's archive), 3 (open a link from the
 * web view dialog), 6 (a collection's Add: collection.CollectionFragment), 8 (a file's text shown in a dialog by the content fragment), 9 (the keyboard
 * assists dialog's key/value prompt), 10 (the keyboard assists dialog's shown line count), 11 (the file association
 * screen's retry), 12/13, 17 and 19/20 (the book source, RSS source and replace rule pickers' group
 * prompt and tick), 14-16, 18, 21 and 22 (an options dialog's or the RSS source picker's row tick
 * into its view model's checkedList), 23 (an explore control's script bindings) and the default
 * (the entries of a book source list row's menu); the library
 * actions R8
 * merged into this class wait in pending/ui/MultiActionLambda.java.
 */
public final class MultiActionLambda implements Function1 {
    /**
     * Fixed by the constructor, so an instance always takes the same branch of invoke.
     */
    public final int actionId;
    /**
     * Its type depends on actionId: case 13 reads it as the book source picker dialog, case 23 as
     * an InfoMap, the default as a BookSourcePart.
     */
    public final Object firstArg;
    /**
     * In the row tick cases (0, 13 to 16, 18 and 20 to 22) this is the row's ItemViewHolder.
     * Elsewhere it is the screen, dialog, binding or adapter the case works on.
     */
    public final Object secondArg;

    /**
     * Casts firstArg, secondArg and value to the types its case expects. A mismatched actionId
     * therefore fails with ClassCastException. Every branch returns the same unit value; any id
     * without a branch of its own runs the default, the book source list row's menu.
     */
    @Override
    public final Object invoke(Object value) {
        // Kotlin's Unit singleton, returned so the call satisfies Function1's Object result.
        Unit unit = Unit.INSTANCE;
        Object firstArgObject = this.firstArg;
        Object secondArgObject = this.secondArg;
        // Ids 4, 5 and 7 have no case here, like any id below 0 or above 23, so they reach the
        // default branch and its SourceListAdapter cast.
        switch (this.actionId) {
            // Check box toggle of a reader menu config row: the boolean from the callback is
            // passed to the adapter together with the holder's binding adapter position and true.
            case 0: {
                ItemViewHolder holder = (ItemViewHolder) secondArgObject;
                ReaderMenuConfigAdapter adapter = (ReaderMenuConfigAdapter) firstArgObject;
                // Casting and unboxing in one step, so a null value throws NullPointerException
                // before the adapter is touched.
                boolean checked = (Boolean) value;
                // The position comes from holder.c(). The options cases below use
                // getLayoutPosition() instead.
                adapter.setItemChecked(holder.getBindingAdapterPosition(), checked, true);
                return unit;
            }
            // Fills the delete confirmation for an online speak engine. The dialog supplies the
            // string resources and the captured HttpTTS supplies the name shown and the entry
            // handed to the delete action.
            case 1: {
                Fragment dialog = (SpeakEngineDialog) secondArgObject;
                HttpTTS tts = (HttpTTS) firstArgObject;
                AlertBuilder builder = (AlertBuilder) value;
                builder.getClass();
                // The message is the sure_del text, a newline, then the engine's name, so the
                // prompt names the entry it deletes.
                builder.setMessage(dialog.getString(R.string.sure_del) + "\n" + tts.getName());
                builder.setNegativeButton(null);
                // The delete action is the positive button's; the negative button only closes.
                builder.setPositiveButton(new TtsDeleteAction(tts, 1));
                return unit;
            }
            // Confirm handler for restoring a source record: a session is launched on the main
            // view model with a RestoreRequest built from the record's url. The record's sourceId
            // is captured separately for the onStart handler.
            case 2: {
                MainActivity activity = (MainActivity) secondArgObject;
                SourceRecord item = (SourceRecord) firstArgObject;
                DialogInterface dialog = (DialogInterface) value;
                MainViewModel bookUpdate = activity.getViewModel();
                String url = item.url;
                long sourceId = item.sourceId;
                // getClass() here only null-checks the url, so a null url throws
                // NullPointerException before any session is launched.
                url.getClass();
                // The null and the trailing 15 are passed to launchSession$default as given.
                SessionJob session = BaseViewModel.launchSession$default(bookUpdate, null, new RestoreRequest(url, null, 1), 15);
                ErrorHandler successHandler = new ErrorHandler(null, new SourceIdLambda(sourceId, null, 1));
                session.onStart = successHandler;
                ErrorHandler errorHandler = new ErrorHandler(null, new ViewModelLambda(bookUpdate, null, 27));
                session.onStop = errorHandler;
                // Both handlers are assigned to the job before start() is called, so they are in
                // place when it begins.
                session.start();
                return unit;
            }
            // Click handler for a link in the bottom web view dialog. The clicked View is only
            // null-checked, and the captured Uri is what gets opened.
            case 3: {
                Fragment dialog = (BottomWebViewDialog) secondArgObject;
                Uri uri = (Uri) firstArgObject;
                ((View) value).getClass();
                FragmentActivity activity = dialog.getActivity();
                // Opens the link only when getActivity() returns an activity. Otherwise the click
                // does nothing.
                if (activity != null) {
                    BatchDelayReporter.openUri(activity, uri);
                }
                return unit;
            }
            // OK handler of the add-item text prompt on a collection screen. It reads the typed
            // text, shows the fragment's lazily created wait dialog, then runs AddItemTask on the
            // collection view model for the fragment's collection id.
            case 6: {
                DialogEditTextBinding dialogBinding = (DialogEditTextBinding) secondArgObject;
                CollectionFragment fragment = (CollectionFragment) firstArgObject;
                Lazy addingDialogLazy = fragment.loadingDialog;
                ((DialogInterface) value).getClass();
                Editable text = ((AutoCompleteTextView) dialogBinding.editView).getText();
                // A null Editable skips the whole add, so the wait dialog is not shown and no job
                // is started.
                if (text != null) {
                    String text2 = text.toString();
                    if (text2 != null) {
                        ((WaitDialog) addingDialogLazy.getValue()).setText("添加中...");
                        ((WaitDialog) addingDialogLazy.getValue()).show();
                        CollectionViewModel sourceVm = fragment.getViewModel();
                        long collectionId = fragment.getCollectionId();
                        // The same ObjectRef instance goes to both AddItemTask and the onStart
                        // lambda, so a value one stores in it is seen by the other.
                        Ref.ObjectRef result = new Ref.ObjectRef();
                        // The three nulls and the trailing 31 are passed to execute as given.
                        SessionJob session = BaseViewModel.execute(sourceVm, null, null, null, new AddItemTask(text2, collectionId, result, sourceVm, null), 31);
                        session.onStart = new ErrorHandler(null, new ViewModelLambda(result, sourceVm, null, 29));
                        session.onStop = new ErrorHandler(null, new ErrorToastHandler(3, null, 8));
                        session.cancelHandler = new SessionHolder(new AddFinallyLambda(sourceVm, null, 0));
                        // Keeps the job on the view model's addJob field, replacing any job stored
                        // there before.
                        sourceVm.addJob = session;
                    }
                }
                return unit;
            }
            // Receives a file's text for the content fragment and shows it in a HighlightSpans
            // dialog built from the item's name, the text and 60.
            case 8: {
                ContentFragment fragment = (ContentFragment) secondArgObject;
                BookList item = (BookList) firstArgObject;
                String text = (String) value;
                text.getClass();
                // The text dialog opens only while the fragment's lifecycle scope is active.
                // Otherwise the text is dropped.
                if (CoroutineScopeKt.isActive(LifecycleOwnerKt.getLifecycleScope(fragment))) {
                    BatchDelayReporter.showDialogFragment(fragment, new HighlightSpans(item.name, text, 60));
                }
                return unit;
            }
            // Builds the key/value prompt of the keyboard assists dialog. The captured entry may
            // be null: both fields then get null text, otherwise they are filled with the entry's
            // key and value.
            case 9: {
                Fragment dialog = (KeyboardAssistsConfig) secondArgObject;
                KeyboardAssist entry = (KeyboardAssist) firstArgObject;
                AlertBuilder builder = (AlertBuilder) value;
                builder.getClass();
                builder.setTitle(R.string.assists_key_config);
                DialogKeyValueBinding binding = DialogKeyValueBinding.inflate(dialog.getLayoutInflater());
                // The value layout is cast to the app's own TextInputLayout and then kept as the
                // Material type, so setHint and visible() below work on it.
                TextInputLayout layoutValue = (io.legado.app.ui.widget.text.TextInputLayout) binding.tilValue;
                ((io.legado.app.ui.widget.text.TextInputLayout) binding.tilKey)
                        .setHint(dialog.getString(R.string.keyboard_assist_key_hint));
                ((AutoCompleteTextView) binding.etKey).setText(entry != null ? entry.getKey() : null);
                layoutValue.setHint(dialog.getString(R.string.keyboard_assist_value_hint));
                ViewExtensions.visible(layoutValue);
                ((AutoCompleteTextView) binding.etValue).setText(entry != null ? entry.getValue() : null);
                NestedScrollView scrollView = (NestedScrollView) binding.root;
                scrollView.getClass();
                builder.builder.setView(scrollView);
                builder.cancelButton(null);
                // The OK handler gets id 9 with the dialog, the binding and the same entry, so the
                // typed key and value reach it together with the entry the prompt was opened for.
                builder.okButton(new DialogConfirmHandler(9, dialog, binding, entry));
                return unit;
            }
            // Applies a line count chosen in the keyboard assists dialog. The count is saved to
            // the showBoardLine preference, written into the toolbar subtitle and then posted on
            // LiveEventBus under the same key. Example: a value of 3 stores 3, and the subtitle
            // becomes show_line_number formatted with 3.
            case 10: {
                KeyboardAssistsConfig dialog = (KeyboardAssistsConfig) secondArgObject;
                Toolbar toolbar = (Toolbar) firstArgObject;
                Object[] formatArgs = new Object[1];
                Integer lineNum = (Integer) value;
                formatArgs[0] = lineNum;
                // Unboxing here throws NullPointerException for a null value, before the
                // preference is written.
                int lineNumVal = lineNum;
                BatchDelayReporter.putPrefInt(lineNumVal, dialog.requireContext(), "showBoardLine");
                Context context = toolbar.getContext();
                context.getClass();
                String subtitle = context.getString(R.string.show_line_number, formatArgs);
                subtitle.getClass();
                toolbar.setSubtitle(subtitle);
                LiveEventBus.get("showBoardLine").post(lineNum);
                return unit;
            }
            // Retry on the file association screen: the dialog argument is only null-checked, and
            // the first element of the captured Pair, cast to Uri, is handed back to handleUri.
            case 11: {
                FileAssociationActivity activity = (FileAssociationActivity) secondArgObject;
                Pair association = (Pair) firstArgObject;
                DialogInterface dialog = (DialogInterface) value;
                int clinitTrigger = FileAssociationActivity.clinitTrigger;
                dialog.getClass();
                activity.handleUri((Uri) association.getFirst());
                return unit;
            }
            // Group name prompt of the book source picker. The existing group names are read from
            // the book source DAO, passed through BookSourceGroups.deal and offered as
            // autocomplete values for the typed name.
            case 12: {
                Fragment dialog = (BookSourcePickerDialog) secondArgObject;
                MenuItem menuItem = (MenuItem) firstArgObject;
                AlertBuilder builder = (AlertBuilder) value;
                builder.getClass();
                DialogGroupInputBinding binding = DialogGroupInputBinding.inflate(dialog.getLayoutInflater());
                // performBlocking waits for the Room query on the calling thread, so building this
                // prompt blocks until the group list is read.
                List convertedGroups = BookSourceGroups.deal((List) DBUtil.performBlocking(AppDb.get().getBookSourceDao().db, true, false, new DaoQueries(4)));
                io.legado.app.ui.widget.text.TextInputLayout textLayout = (io.legado.app.ui.widget.text.TextInputLayout) binding.textInputLayout;
                textLayout.setHint(R.string.group_name);
                AutoCompleteTextView autoComplete = (AutoCompleteTextView) binding.editView;
                autoComplete.setFilterValues(CollectionsKt.toList(convertedGroups));
                // 180 dp goes through dpToPx, and the cast truncates the resulting float to whole
                // pixels.
                autoComplete.setDropDownHeight((int) BatchDelayReporter.dpToPx(180.0f));
                NestedScrollView scrollView = (NestedScrollView) binding.root;
                scrollView.getClass();
                builder.builder.setView(scrollView);
                // The OK handler gets id 10 with the dialog, the binding and the captured menu
                // item. Cancel is added after OK.
                builder.okButton(new DialogConfirmHandler(10, dialog, binding, menuItem));
                builder.cancelButton(null);
                return unit;
            }
            // Row tick in the book source picker. The tick is ignored while the view model's busy
            // value equals TRUE. A null or FALSE busy value lets it through, and the checked flag
            // is set at the holder's layout position before the dialog refreshes.
            case 13: {
                BookSourcePickerDialog dialog = (BookSourcePickerDialog) firstArgObject;
                RecyclerView.ViewHolder holder = (ItemViewHolder) secondArgObject;
                boolean checked = (Boolean) value;
                if (!Intrinsics.areEqual(dialog.getViewModel().busy.getValue(), Boolean.TRUE)) {
                    dialog.getViewModel().setChecked(holder.getLayoutPosition(), checked);
                    dialog.refresh();
                }
                return unit;
            }
            // Stores the tick in the view model's checkedList at the holder's layout position,
            // then refreshes the dialog. checked.getClass() null-checks the boxed value first.
            case 14: {
                CheckOptionsDialog dialog = (CheckOptionsDialog) firstArgObject;
                RecyclerView.ViewHolder holder = (ItemViewHolder) secondArgObject;
                Boolean checked = (Boolean) value;
                checked.getClass();
                dialog.getViewModel().checkedList.set(holder.getLayoutPosition(), checked);
                dialog.refresh();
                return unit;
            }
            case 15: {
                // Stays null unless the holder position is inside the checked list.
                Number number = null;
                RecyclerView.ViewHolder holder = (ItemViewHolder) secondArgObject;
                ToggleOptionsDialog dialog = (ToggleOptionsDialog) firstArgObject;
                Boolean checked = (Boolean) value;
                checked.getClass();
                // Example: with a checkedList of size 3, position 2 is written and refreshed.
                // Position 3, or -1 for a row that has no position, leaves number null, so neither
                // the write nor the refresh happens.
                int pos = holder.getLayoutPosition();
                Number index = pos;
                // only positions inside the list are written
                if (index.intValue() >= 0) {
                    if (pos < dialog.getViewModel().checkedList.size()) {
                        number = index;
                    }
                }
                if (number != null) {
                    int validPos = number.intValue();
                    dialog.getViewModel().checkedList.set(validPos, checked);
                    dialog.refresh();
                }
                return unit;
            }
            // Same tick handling as case 14, for SwitchOptionsDialog.
            case 16: {
                SwitchOptionsDialog dialog = (SwitchOptionsDialog) firstArgObject;
                RecyclerView.ViewHolder holder = (ItemViewHolder) secondArgObject;
                Boolean checked = (Boolean) value;
                checked.getClass();
                dialog.getViewModel().checkedList.set(holder.getLayoutPosition(), checked);
                dialog.refresh();
                return unit;
            }
            // Same group prompt as case 12, but the group names come from the RSS source DAO and
            // OK goes to DialogConfirmHandler with id 11.
            case 17: {
                Fragment dialog = (RssSourcePickerDialog) secondArgObject;
                MenuItem menuItem = (MenuItem) firstArgObject;
                AlertBuilder builder = (AlertBuilder) value;
                builder.getClass();
                DialogGroupInputBinding binding = DialogGroupInputBinding.inflate(dialog.getLayoutInflater());
                List convertedGroups = BookSourceGroups.deal((List) DBUtil.performBlocking((RoomDatabase) AppDb.get().getRssSourceDao().source, true, false, new DaoQueries(11)));
                io.legado.app.ui.widget.text.TextInputLayout textLayout = (io.legado.app.ui.widget.text.TextInputLayout) binding.textInputLayout;
                textLayout.setHint(R.string.group_name);
                AutoCompleteTextView autoComplete = (AutoCompleteTextView) binding.editView;
                autoComplete.setFilterValues(CollectionsKt.toList(convertedGroups));
                autoComplete.setDropDownHeight((int) BatchDelayReporter.dpToPx(180.0f));
                NestedScrollView scrollView = (NestedScrollView) binding.root;
                scrollView.getClass();
                builder.builder.setView(scrollView);
                builder.okButton(new DialogConfirmHandler(11, dialog, binding, menuItem));
                builder.cancelButton(null);
                return unit;
            }
            // Same tick handling as case 14, for the RSS source picker.
            case 18: {
                RssSourcePickerDialog dialog = (RssSourcePickerDialog) firstArgObject;
                RecyclerView.ViewHolder holder = (ItemViewHolder) secondArgObject;
                Boolean checked = (Boolean) value;
                checked.getClass();
                dialog.getViewModel().checkedList.set(holder.getLayoutPosition(), checked);
                dialog.refresh();
                return unit;
            }
            // Same group prompt as case 12, but the group names come from the replace rule DAO and
            // OK goes to DialogConfirmHandler with id 12.
            case 19: {
                Fragment dialog = (ReplaceRulePickerDialog) secondArgObject;
                MenuItem menuItem = (MenuItem) firstArgObject;
                AlertBuilder builder = (AlertBuilder) value;
                builder.getClass();
                DialogGroupInputBinding binding = DialogGroupInputBinding.inflate(dialog.getLayoutInflater());
                List convertedGroups = BookSourceGroups.deal((List) DBUtil.performBlocking((RoomDatabase) AppDb.get().getReplaceRuleDao().database, true, false, new DaoQueries(25)));
                io.legado.app.ui.widget.text.TextInputLayout textLayout = (io.legado.app.ui.widget.text.TextInputLayout) binding.textInputLayout;
                textLayout.setHint(R.string.group_name);
                AutoCompleteTextView autoComplete = (AutoCompleteTextView) binding.editView;
                autoComplete.setFilterValues(CollectionsKt.toList(convertedGroups));
                autoComplete.setDropDownHeight((int) BatchDelayReporter.dpToPx(180.0f));
                NestedScrollView scrollView = (NestedScrollView) binding.root;
                scrollView.getClass();
                builder.builder.setView(scrollView);
                builder.okButton(new DialogConfirmHandler(12, dialog, binding, menuItem));
                builder.cancelButton(null);
                return unit;
            }
            // Same busy-guarded tick as case 13, for the replace rule picker.
            case 20: {
                ReplaceRulePickerDialog dialog = (ReplaceRulePickerDialog) firstArgObject;
                RecyclerView.ViewHolder holder = (ItemViewHolder) secondArgObject;
                boolean checked = (Boolean) value;
                if (!Intrinsics.areEqual(dialog.getViewModel().busy.getValue(), Boolean.TRUE)) {
                    dialog.getViewModel().setChecked(holder.getLayoutPosition(), checked);
                    dialog.refresh();
                }
                return unit;
            }
            // Same tick handling as case 14, for FlagOptionsDialog.
            case 21: {
                FlagOptionsDialog dialog = (FlagOptionsDialog) firstArgObject;
                RecyclerView.ViewHolder holder = (ItemViewHolder) secondArgObject;
                Boolean checked = (Boolean) value;
                checked.getClass();
                dialog.getViewModel().checkedList.set(holder.getLayoutPosition(), checked);
                dialog.refresh();
                return unit;
            }
            // Same tick handling as case 14, for SelectOptionsDialog.
            case 22: {
                SelectOptionsDialog dialog = (SelectOptionsDialog) firstArgObject;
                RecyclerView.ViewHolder holder = (ItemViewHolder) secondArgObject;
                Boolean checked = (Boolean) value;
                checked.getClass();
                dialog.getViewModel().checkedList.set(holder.getLayoutPosition(), checked);
                dialog.refresh();
                return unit;
            }
            // Fills a ScriptBindings map: the login JS extensions go in under "java" and the
            // InfoMap under "infoMap". Here put takes the value first and the key second.
            case 23: {
                SourceLoginJsExtensions jsExtensions = (SourceLoginJsExtensions) secondArgObject;
                InfoMap infoMap = (InfoMap) firstArgObject;
                ScriptBindings jsObject = (ScriptBindings) value;
                jsObject.getClass();
                jsObject.put(jsExtensions, "java");
                jsObject.put(infoMap, "infoMap");
                return unit;
            }
            // Builds the popup menu of a book source list row from the adapter's context. The
            // entries edit, top, login, search, refresh and delete are added in that order, each
            // with a string resource title and a string key.
            default: {
                BaseRecyclerAdapter adapter = (SourceListAdapter) secondArgObject;
                BookSourcePart source = (BookSourcePart) firstArgObject;
                PopupMenuBuilder menu = (PopupMenuBuilder) value;
                menu.getClass();
                Context context = adapter.context;
                MenuItems.addItem(context, R.string.edit, menu, "edit", true);
                MenuItems.addItem(context, R.string.to_top, menu, "top", true);
                String loginText = context.getString(R.string.login);
                loginText.getClass();
                // Login is added with menu.add and the source's getHasLoginUrl() as its flag,
                // while every addItem entry passes true.
                menu.add(loginText, "login", source.getHasLoginUrl());
                MenuItems.addItem(context, R.string.search, menu, "search", true);
                MenuItems.addItem(context, R.string.refresh, menu, "refresh", true);
                MenuItems.addItem(context, R.string.delete, menu, "delete", true);
                String[] ids = new String[]{"delete"};
                // The delete key is added to the menu's highlightKeys, which sets it apart from
                // the other entries.
                CollectionsKt.addAll(menu.highlightKeys, ids);
                return unit;
            }
        }
    }

    /**
     * Argument order is second, id, first, so callers must pass them in this order.
     */
    public MultiActionLambda(Object second, int actionIdValue, Object first) {
        // Nothing is checked here, so a wrong pairing of id and captured objects shows up only
        // when invoke casts them.
        this.actionId = actionIdValue;
        this.secondArg = second;
        this.firstArg = first;
    }
}
