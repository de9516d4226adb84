package handlers;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import com.shp.novelassistant.R;

import dao.BookSourceGroups;
import dao.KeyboardAssistDao;
import data.AppDb;
import databinding.DialogGroupInputBinding;
import databinding.DialogKeyValueBinding;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.KeyboardAssist;
import io.legado.app.data.entities.ReplaceRule;
import io.legado.app.data.entities.RssSource;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import keyboard.KeyboardAssistsConfig;
import manage.CheckOptionsDialog;
import manage.PickerViewModel;

/**
 * The OK action of a dialog's prompt; kind picks what owner, binding and item are. Kind 9: the
 * keyboard assists dialog's key/value prompt (item the KeyboardAssist edited, null for a new one):
 * the key is stored with its value (in the edited one's place), then the dialog lists the keys
 * again. Kinds 10, 11 and
 * 12: the group prompt of the book source, RSS source and replace rule pickers (owner the picker,
 * binding its DialogGroupInputBinding, item the toolbar menu item): the group typed is added to
 * (menu_add_group) or removed from (menu_remove_group) the ticked items, saved off the main
 * thread while the picker's view model is busy.
 */
public final class DialogConfirmHandler implements Function1<DialogInterface, Unit> {
    public final int kind;
    public final Object owner;
    public final Object binding;
    public final Object item;

    public DialogConfirmHandler(int kind, Object owner, Object binding, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.binding = binding;
        this.item = item;
    }

    @Override
    public Unit invoke(DialogInterface dialogInterface) {
        switch (kind) {
            case 9: {
                KeyboardAssistsConfig dialog = (KeyboardAssistsConfig) owner;
                DialogKeyValueBinding keyValue = (DialogKeyValueBinding) binding;
                KeyboardAssist entry = (KeyboardAssist) item;
                String key = keyValue.etKey.getText().toString();
                String value = keyValue.etValue.getText().toString();
                // A key without text is not stored.
                if (key.isEmpty()) {
                    return Unit.INSTANCE;
                }
                Handler main = new Handler(Looper.getMainLooper());
                new Thread(() -> {
                    KeyboardAssistDao dao = AppDb.get().getKeyboardAssistDao();
                    // An edited key replaces the entry it was opened on, keeping its place.
                    if (entry != null) {
                        dao.delete(entry);
                    }
                    int serialNo = entry != null ? entry.getSerialNo() : dao.getAll().size();
                    dao.insert(new KeyboardAssist(entry != null ? entry.getType() : 0, key, value, serialNo));
                    main.post(dialog::load);
                }).start();
                return Unit.INSTANCE;
            }
            case 10:
            case 11:
            case 12: {
                CheckOptionsDialog dialog = (CheckOptionsDialog) owner;
                String group = ((DialogGroupInputBinding) binding).editView.getText().toString().trim();
                // A blank name changes nothing.
                if (group.isEmpty()) {
                    return Unit.INSTANCE;
                }
                boolean add = ((MenuItem) item).getItemId() == R.id.menu_add_group;
                List<String> keys = dialog.checkedKeys();
                PickerViewModel viewModel = (PickerViewModel) dialog.getViewModel();
                viewModel.busy.setValue(Boolean.TRUE);
                new Thread(() -> {
                    try {
                        for (String key : keys) {
                            editGroup(key, group, add);
                        }
                    } finally {
                        viewModel.busy.postValue(Boolean.FALSE);
                    }
                }).start();
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("DialogConfirmHandler kind " + kind);
        }
    }

    private void editGroup(String key, String group, boolean add) {
        if (kind == 10) {
            BookSource source = AppDb.get().getBookSourceDao().getBookSource(key);
            if (source != null) {
                source.setBookSourceGroup(BookSourceGroups.edit(source.getBookSourceGroup(), group, add));
                AppDb.get().getBookSourceDao().update(source);
            }
        } else if (kind == 11) {
            RssSource source = AppDb.get().getRssSourceDao().getRssSourceByUrl(key);
            if (source != null) {
                source.setSourceGroup(BookSourceGroups.edit(source.getSourceGroup(), group, add));
                AppDb.get().getRssSourceDao().update(source);
            }
        } else {
            List<?> rules = AppDb.get().getReplaceRuleDao().getRulesByIds(Long.parseLong(key));
            if (!rules.isEmpty()) {
                ReplaceRule rule = (ReplaceRule) rules.get(0);
                rule.setGroup(BookSourceGroups.edit(rule.getGroup(), group, add));
                AppDb.get().getReplaceRuleDao().update(rule);
            }
        }
    }
}
