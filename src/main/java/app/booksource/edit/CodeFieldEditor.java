package app.booksource.edit;

import android.app.Activity;
import android.content.Intent;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import entity.BookSourceItem;
import io.legado.app.help.CacheManager;
import io.legado.app.ui.code.CodeEditActivity;
import kotlin.jvm.functions.Function0;

/**
 * A source editor's field that cannot be edited in place opens in the code editor (its text handed
 * over in CacheManager's memory under cacheKey); what the editor hands back becomes the field's text.
 */
public final class CodeFieldEditor implements CodeItemAction {
    private final ComponentActivity activity;
    private final String cacheKey;
    private final ActivityResultLauncher<Intent> launcher;
    /** The field open in the code editor. */
    private BookSourceItem editedItem;

    /** Made while activity is built (it registers for the editor's result); adapter lists the fields. */
    public CodeFieldEditor(ComponentActivity activity, String cacheKey, Function0<CodeAdapter> adapter) {
        this.activity = activity;
        this.cacheKey = cacheKey;
        this.launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (result.getResultCode() == Activity.RESULT_OK && data != null && editedItem != null) {
                editedItem.value = data.getStringExtra("text");
                CodeAdapter fields = adapter.invoke();
                fields.notifyItemChanged(fields.items.indexOf(editedItem));
            }
            editedItem = null;
        });
    }

    @Override
    public void invoke(BookSourceItem item) {
        editedItem = item;
        CacheManager.INSTANCE.putMemory(cacheKey, item.value == null ? "" : item.value);
        launcher.launch(new Intent(activity, CodeEditActivity.class).putExtra("cacheKey", cacheKey)
                .putExtra("title", activity.getString(item.hint)));
    }
}
