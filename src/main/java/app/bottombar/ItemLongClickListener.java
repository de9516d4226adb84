/*
 * Handles long presses on list items for three adapters, and the kind given at construction
 * decides which one. The adapter, view holder and target are fixed per listener, while the item is
 * looked up from the holder's layout position at the moment of the press, so it follows moves in
 * the list. The returned boolean tells Android whether the press was consumed: kind 1 always
 * consumes it, and the others do so only in the cases noted below.
 */
package app.bottombar;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.shp.novelassistant.R;

import app.lambda.DispatchLambda;
import app.book.coroutine.BatchDelayReporter;
import app.util.ActionListener;
import dialog.DialogHelper;
import filemanager.FileAdapter;
import popup2.ActionItem;
import popup2.ActionPopup;
import adapter.BaseRecyclerAdapter;
import recycler.ItemViewHolder;
import ui.SpeakEngineDialog;
import ui.SpeakEngineAdapter;

import io.legado.app.data.entities.HttpTTS;
import io.legado.app.ui.config.BottomBarSkinActivity;
import io.legado.app.ui.file.FileManageActivity;
import io.legado.app.ui.login.SourceLoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ItemLongClickListener implements View.OnLongClickListener {
	/**
	 * 0 selects the skin list, 1 the file list, and every other value the speech engine list.
	 */
	public final int kind;
	public final BaseRecyclerAdapter adapter;
	public final ItemViewHolder holder;
	public final Object target;

	public ItemLongClickListener(BaseRecyclerAdapter baseRecyclerAdapter, ItemViewHolder itemViewHolder, Object obj, int i) {
		this.kind = i;
		this.adapter = baseRecyclerAdapter;
		this.holder = itemViewHolder;
		this.target = obj;
	}

	@Override // android.view.View.OnLongClickListener
	public final boolean onLongClick(View view) {
		int i = this.kind;
		boolean z = false;
		Object obj = this.target;
		ItemViewHolder itemViewHolder = this.holder;
		BaseRecyclerAdapter baseRecyclerAdapter = this.adapter;
		switch (i) {
			case 0:
				BaseRecyclerAdapter skinAdapter = (BottomBarSkinAdapter) baseRecyclerAdapter;
				Context context = (BottomBarSkinActivity) obj;
				int position = itemViewHolder.getLayoutPosition();
				// getOrNull returns null for a position outside the list, such as RecyclerView's
				// NO_POSITION (-1) during a layout change, so a stale holder is ignored and the
				// press is not consumed.
				SkinItem clickSkin = (SkinItem) CollectionsKt.getOrNull(skinAdapter.items, position);
				if (clickSkin != null) {
					// Default skins still consume the press but get no menu; other skins get edit,
					// export, share and delete, with ActionListener receiving the skin name.
					if (!clickSkin.isDefault) {
						String name = clickSkin.name;
						int skinCompanion = BottomBarSkinActivity.DEFAULT_FLAGS;
						DialogHelper.showListDialog(context, name,
								CollectionsKt.listOf(new String[]{context.getString(R.string.edit),
								context.getString(R.string.export), context.getString(R.string.share),
								context.getString(R.string.delete)}), new ActionListener(context, 6, name));
					}
					z = true;
				}
				return z;
			case 1:
				FileAdapter fileAdapter = (FileAdapter) baseRecyclerAdapter;
				FileManageActivity activity = (FileManageActivity) obj;
				File file = (File) fileAdapter.getItem(itemViewHolder.getLayoutPosition());
				// A press on the entry equal to the current folder, or on a position with no item,
				// shows nothing yet still returns true.
				if (!Intrinsics.areEqual(file, activity.getViewModel().getCurrentFolder()) && file != null) {
					Context popupContext = fileAdapter.context;
					ArrayList<ActionItem> entries = new ArrayList<>();
					LinkedHashSet<String> selection = new LinkedHashSet<>();
					String string = popupContext.getString(R.string.delete);
					entries.add(new ActionItem("delete", string));
					CollectionsKt.addAll(selection, new String[]{});
					FileManageActivity owner = fileAdapter.activity;
					DispatchLambda deleteAction = new DispatchLambda(owner, 5, file);
					ActionPopup actionPopup = new ActionPopup(popupContext);
					actionPopup.ensureLayoutManager();
					actionPopup.setSelection(selection);
					actionPopup.setItems(entries);
					actionPopup.setOnActionClick(new DispatchLambda(actionPopup, 11, deleteAction));
					// The popup opens under the pressed view, shifted down by 4 dp converted to
					// pixels.
					actionPopup.showAsDropDown(view, 0, (int) BatchDelayReporter.dp(4.0F));
				}
				return true;
			default:
				SpeakEngineAdapter ttsAdapter = (SpeakEngineAdapter) baseRecyclerAdapter;
				SpeakEngineDialog engineDialog = (SpeakEngineDialog) obj;
				// getItem may yield null for a stale position; then nothing opens and false is
				// returned.
				HttpTTS source = (HttpTTS) ttsAdapter.getItem(itemViewHolder.getLayoutPosition());
				if (source != null) {
					String loginUrl = source.getLoginUrl();
					// Only sources with a login URL or login UI can be opened for login
					if (loginUrl == null || StringsKt.isBlank(loginUrl)) {
						String loginUi = source.getLoginUi();
						if (loginUi == null || StringsKt.isBlank(loginUi)) {
							return z;
						}
					}
					// The source id travels as a string in the key extra, and the press counts as
					// consumed only once the login screen has been started.
					String id = String.valueOf(source.getId());
					Intent intent = new Intent(engineDialog.requireContext(), SourceLoginActivity.class);
					intent.putExtra("type", "");
					intent.putExtra("key", id);
					engineDialog.startActivity(intent);
					z = true;
				}
				return z;
		}
	}
}
