/*
 * Folds many small callbacks into one Function1: the constructor fixes a kind and a target, and
 * invoke casts the target and the argument to the types that kind needs and then runs one branch.
 * The branches reload or refresh screens, forward values to other callbacks, release a counted
 * network load, build a WebDAV PROPFIND request, fill the book edit form, drive manga paging and
 * tap zones, and prepare export requests and popup menus. Most branches return Unit; kind 22
 * returns a Boolean, and the default returns a MenuItem looked up by id.
 */
package app.bottombar;

import android.view.Menu;
import android.view.MotionEvent;
import android.widget.TextView;


import app.async.DataTable;
import app.factory.LazyFactory;
import app.session.SessionJob;
import app.tts.install.NetworkLoader;
import app.task2.BookUtils;
import databinding.BookInfoEditBinding;
import holder.ListenerHolder;
import listener.Listener;
import manga.MangaPageState;
import manga.MangaReader;
import pager.PageAdapter;
import paging.PageOffset;
import reader.TapCallback;
import refresh.Refresher;
import screen.ScreenHost;
import screen.ScreenView;
import source.SourceCollector;
import webdav.WebDavRequest;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.help.coroutine.ActivelyCancelException;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.book.info.edit.BookInfoEditActivity;
import io.legado.app.ui.book.manga.ReadMangaActivity;
import io.legado.app.ui.book.manga.recyclerview.WebtoonFrame;
import io.legado.app.ui.config.ConfigActivity;
import io.legado.app.ui.widget.SelectActionBar;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import android.content.Context;
import android.content.DialogInterface;
import com.shp.novelassistant.R;
import app.book.coroutine.JsonUtils;
import app.highlight.HighlightRuleAdapter;
import app.highlight.HighlightRuleViewModel;
import app.highlight.SaveRulesContinuation;
import app.rss.RssSuspendLambda;
import base.BaseViewModel;
import app.callback.ErrorHandler;
import filemanager.ExportFile;
import filemanager.ExportRequest;
import helper.MenuHelper;
import popup2.ActionMenu;
import io.legado.app.data.entities.HighlightRule;
import io.legado.app.data.entities.HighlightRuleFile;
import io.legado.app.ui.config.BottomBarSkinActivity;
import io.legado.app.ui.dict.rule.DictRuleActivity;
import io.legado.app.ui.highlight.HighlightRuleActivity;
import java.util.Arrays;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

/**
 * One Function1 for many small callbacks, chosen by kind. The app's kinds are here; the
 * kotlin collection, kotlinx.serialization, URL-encoding and state-flow kinds R8 merged into this
 * class are in pending/app/bottombar/DispatchFunction.java. The default kind finds a menu item by id.
 */
public final class DispatchFunction implements Function1 {
	/**
	 * Chooses the branch that invoke runs; any value without its own case reaches the default,
	 * which expects a Menu target and an Integer argument.
	 */
	public final int kind;
	public final Object target;

	public DispatchFunction(Object obj, int i) {
		this.kind = i;
		this.target = obj;
	}

	@Override // kotlin.jvm.functions.Function1
	public final Object invoke(Object obj) {
		int i = this.kind;
		Object obj2 = this.target;
		Object obj3 = null;
		switch (i) {
			case 1:
				ConfigActivity configActivity = (ConfigActivity) obj2;
				String str = (String) obj;
				int configCompanion = ConfigActivity.DEFAULT_FLAGS;
				// The incoming string is not examined; every call recreates the activity.
				configActivity.recreate();
				return Unit.INSTANCE;
			case 7:
				ListenerHolder listenerHolder = (ListenerHolder) obj2;
				Listener listener = (Listener) obj;
				// Replaces any listener stored earlier; a null argument clears it.
				listenerHolder.listener = listener;
				return Unit.INSTANCE;
			case 8:
				LazyFactory lazyFactory = (LazyFactory) obj2;
				// The argument is ignored; the call only triggers the factory.
				lazyFactory.invoke();
				return Unit.INSTANCE;
			case 10:
				Function1 saver = (Function1) obj2;
				Book book = (Book) obj;
				int bookInfoCompanion = BookInfoActivity.STABLE;
				saver.invoke(book);
				return Unit.INSTANCE;
			case 11:
				NetworkLoader networkLoader = (NetworkLoader) obj2;
				Throwable th = (Throwable) obj;
				DataTable dataTable = networkLoader.preference;
				// Release one active network load; report idle once none remain
				synchronized (dataTable) {
					// The lock makes the decrement and the zero test one step, so two loads that
					// finish together cannot both see 1 or both miss 0. Trace: a count of 2 goes
					// to 1 with no callback, 1 goes to 0 and calls doNothing with false, and 0
					// throws. The throwable is not read, so a failed load releases its slot just
					// like a successful one.
					if (dataTable.orientationSetting > 0) {
						dataTable.orientationSetting--;
						if (dataTable.orientationSetting == 0) {
							((Function1) dataTable.doNothing).invoke(Boolean.FALSE);
						}
					} else {
						throw new IllegalStateException("No active network load".toString());
					}
				}
				return Unit.INSTANCE;
			case 12:
				((SourceCollector) obj2).collect((String) obj);
				return Unit.INSTANCE;
			case 13:
				ScreenHost screenHost = (ScreenHost) obj2;
				// The view refreshes only when the completion carried no throwable, so a failed
				// job leaves the view as it was.
				if (((Throwable) obj) == null) {
					((ScreenView) screenHost.wrapper.getView()).refresh();
				}
				return Unit.INSTANCE;
			case 14:
				WebDavRequest webDavRequest = (WebDavRequest) obj2;
				Request.Builder newRequest = (Request.Builder) obj;
				newRequest.url(webDavRequest.path);
				// Depth 0 asks the server about the resource at path alone and not its children,
				// and the XML body requests only its resourcetype property.
				newRequest.addHeader("Depth", "0");
				newRequest.method("PROPFIND", RequestBody.Companion.create("<?xml version=\"1.0\"?>\n            <propfind xmlns=\"DAV:\">\n               <prop>\n                  <resourcetype />\n               </prop>\n            </propfind>", MediaType.Companion.get("application/xml")));
				return Unit.INSTANCE;
			case 15:
				BookInfoEditActivity editActivity = (BookInfoEditActivity) obj2;
				Book book2 = (Book) obj;
				int editCompanion = BookInfoEditActivity.STABLE;
				BookInfoEditBinding viewBinding = editActivity.getBinding();
				viewBinding.nameEdit.setText(book2.getName());
				viewBinding.authorEdit.setText(book2.getAuthor());
				// The flag tests run in priority order: a book with flag 4 selects item 4 even if
				// it also has 64 or 32; otherwise 64 selects 2, 32 selects 1, and no flag selects
				// 0.
				viewBinding.kindSpinner.setSelection(BookUtils.hasType(book2, 4) ? 4 : BookUtils.hasType(book2, 64) ? 2 : BookUtils.hasType(book2, 32) ? 1 : 0);
				TextView textView = viewBinding.coverEdit;
				String customCoverUrl = book2.getCustomCoverUrl();
				// The custom cover is used only when it is non-null and non-empty; an empty custom
				// URL falls back to getCoverUrl.
				if (customCoverUrl != null ? customCoverUrl.length() > 0 : false) {
					obj3 = customCoverUrl;
				}
				if (obj3 == null) {
					obj3 = book2.getCoverUrl();
				}
				textView.setText((String) obj3);
				viewBinding.introEdit.setText(book2.getDisplayIntro());
				editActivity.refresh();
				return Unit.INSTANCE;
			case 18:
				SessionJob sessionJob = (SessionJob) obj2;
				Throwable th2 = (Throwable) obj;
				// Only plain cancellations trigger cancelActively; an ActivelyCancelException, any
				// other error, or null leaves the job alone.
				if ((th2 instanceof CancellationException) && !(th2 instanceof ActivelyCancelException)) {
					SessionJob.cancelActively(sessionJob);
				}
				return Unit.INSTANCE;
			case 19:
				Function1 onMessage = (Function1) obj2;
				Integer position = (Integer) obj;
				int mangaCompanion = ReadMangaActivity.STABLE;
				onMessage.invoke(position);
				return Unit.INSTANCE;
			case 20:
				SelectActionBar selectActionBar = (SelectActionBar) obj2;
				boolean checked = ((Boolean) obj).booleanValue();
				SelectActionBar.CallBack selectionListener = selectActionBar.selectionListener;
				// With no listener registered, the select-all change is dropped without error.
				if (selectionListener != null) {
					selectionListener.setSelectAll(checked);
				}
				return Unit.INSTANCE;
			case 22:
				Function3 accept = (Function3) obj2;
				SearchBook searchBook = (SearchBook) obj;
				// Returns the negation of accept, so the result is true exactly for books whose
				// name, author and kind accept rejects; accept must return a Boolean or the cast
				// fails.
				return Boolean.valueOf(!((Boolean) accept.invoke(searchBook.getName(), searchBook.getAuthor(), searchBook.getKind())).booleanValue());
			case 23:
				MangaPageState mangaPageState = (MangaPageState) obj2;
				int page = ((Integer) obj).intValue();
				// The position is stored even when no reader host is attached.
				mangaPageState.position = page;
				Object host = mangaPageState.getHost();
				MangaReader reader = null;
				if (host instanceof MangaReader) {
					reader = (MangaReader) host;
				}
				if (reader != null) {
					// Any MangaReader host must be a ReadMangaActivity for this cast to succeed.
					PageAdapter pageAdapter = ((ReadMangaActivity) reader).getMangaAdapter();
					// The adapter is touched only when the page actually changes; moving to the
					// page already shown, such as 3 to 3, skips the full rebind of every item.
					if (pageAdapter.page != page) {
						pageAdapter.page = page;
						pageAdapter.pageOffset = new PageOffset(page);
						pageAdapter.notifyItemRangeChanged(0, pageAdapter.getItemCount());
					}
				}
				return Unit.INSTANCE;
			case 24:
				Refresher refresher = (Refresher) obj2;
				refresher.refresh();
				return Unit.INSTANCE;
			case 28:
				WebtoonFrame webtoonFrame = (WebtoonFrame) obj2;
				MotionEvent event = (MotionEvent) obj;
				int threshold = WebtoonFrame.dragThresholdX;
				// Raw screen coordinates are tested against the rectangles in the order top, left,
				// right, so a point inside overlapping areas triggers only the first. The top tap
				// fires even while tapLocked, but left and right taps are suppressed then, and a
				// missing callback makes the tap do nothing.
				if (webtoonFrame.topRect.contains(event.getRawX(), event.getRawY())) {
					TapCallback onTopTap = webtoonFrame.onTopTap;
					if (onTopTap != null) {
						onTopTap.invoke();
					}
				} else if (webtoonFrame.leftRect.contains(event.getRawX(), event.getRawY()) && !webtoonFrame.tapLocked) {
					TapCallback onLeftTap = webtoonFrame.onLeftTap;
					if (onLeftTap != null) {
						onLeftTap.invoke();
					}
				} else if (webtoonFrame.rightRect.contains(event.getRawX(), event.getRawY()) && !webtoonFrame.tapLocked) {
					TapCallback onRightTap = webtoonFrame.onRightTap;
					if (onRightTap != null) {
						onRightTap.invoke();
					}
				}
				return Unit.INSTANCE;
			case 0:
				BottomBarSkinActivity skinActivity = (BottomBarSkinActivity) obj2;
				ExportRequest exportRequest = (ExportRequest) obj;
				int skinCompanion = BottomBarSkinActivity.DEFAULT_FLAGS;
				// The request object passed in is changed in place: mode 1 with the skin-import
				// title.
				exportRequest.mode = 1;
				String string = skinActivity.getString(R.string.bottom_bar_skin_import);
				exportRequest.title = string;
				exportRequest.defaultNames = new String[]{"", "", "", "", "", "", "", ""};
				return Unit.INSTANCE;
			case 25:
				List items = (List) obj2;
				ExportRequest exportRequest3 = (ExportRequest) obj;
				int exportCompanion = HighlightRuleActivity.defaultIndex;
				// Mode 3 carries a ready file: the items are wrapped in a HighlightRuleFile tagged
				// highlightRule, written as pretty JSON and encoded as UTF-8 bytes.
				exportRequest3.mode = 3;
				exportRequest3.file = new ExportFile("HighlightRules.json", "application/json", JsonUtils.prettyMapper().toJson(new HighlightRuleFile("highlightRule", items)).getBytes(Charsets.UTF_8));
				return Unit.INSTANCE;
			case 26:
				HighlightRuleActivity highlightActivity = (HighlightRuleActivity) obj2;
				DialogInterface dialogInterface = (DialogInterface) obj;
				int saveCompanion = HighlightRuleActivity.defaultIndex;
				HighlightRuleViewModel ruleViewModel = highlightActivity.getViewModel();
				// The selected rules are copied into a fresh array at the moment the dialog fires,
				// so later changes to the selection do not alter what the job saves.
				HighlightRule[] rules = (HighlightRule[]) highlightActivity.getAdapter().getSelectedRules().toArray(new HighlightRule[0]);
				HighlightRule[] rulesCopy = Arrays.copyOf(rules, rules.length);
				SessionJob saveJob = BaseViewModel.execute(ruleViewModel, null, null, null, new SaveRulesContinuation(rulesCopy, null, 0), 31);
				RssSuspendLambda onError = new RssSuspendLambda(3, null, 6);
				saveJob.onStart = new ErrorHandler(null, onError);
				return Unit.INSTANCE;
			case 27:
				HighlightRuleAdapter ruleAdapter = (HighlightRuleAdapter) obj2;
				ActionMenu contextPopup = (ActionMenu) obj;
				Context context = ruleAdapter.context;
				// Items appear in the order they are added, and each pairs a label with the key
				// top, bottom or delete.
				MenuHelper.addMenuItem(context, R.string.to_top, contextPopup, "top", true);
				MenuHelper.addMenuItem(context, R.string.to_bottom, contextPopup, "bottom", true);
				MenuHelper.addMenuItem(context, R.string.delete, contextPopup, "delete", true);
				String[] selection = {""};
				CollectionsKt.addAll(contextPopup.selection, selection);
				return Unit.INSTANCE;
			case 16:
				DictRuleActivity dictRuleActivity = (DictRuleActivity) obj2;
				ExportRequest exportRequest2 = (ExportRequest) obj;
				int dictCompanion = DictRuleActivity.Companion;
				exportRequest2.mode = 3;
				// Unlike the highlight export, the adapter's items are serialized with no wrapper
				// object and then encoded as UTF-8.
				exportRequest2.file = new ExportFile("exportDictRule.json", "application/json", JsonUtils.prettyMapper().toJson(dictRuleActivity.getAdapter().getItems()).getBytes(Charsets.UTF_8));
				return Unit.INSTANCE;
			default:
				// Android's Menu.findItem returns null when no item has the id, so callers must
				// handle a null result.
				return ((Menu) obj2).findItem(((Integer) obj).intValue());
		}
	}
}
