package result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.activity.result.contract.ActivityResultContract;

import com.shp.novelassistant.R;

import java.io.IOException;
import java.io.OutputStream;

import app.book.coroutine.ToastUtils;
import contract.FileResult;
import filemanager.ExportFile;
import filemanager.ExportRequest;
import kotlin.jvm.functions.Function1;

/**
 * Launches the system file picker for a request the caller's block fills in: pick a file, pick
 * a folder (the result is the folder's tree uri), or export (the user picks where request.file goes and it is written there).
 * The result holds the uri picked or written, or null when cancelled or the write failed.
 */
public final class FileResultContract extends ActivityResultContract<Function1<? super ExportRequest, ?>, FileResult> {
    private Context context;
    private ExportRequest request;

    @Override
    public Intent createIntent(Context context, Function1<? super ExportRequest, ?> block) {
        ExportRequest req = new ExportRequest();
        block.invoke(req);
        this.context = context.getApplicationContext();
        this.request = req;
        Intent intent;
        if (req.mode == ExportRequest.EXPORT && req.file != null) {
            intent = new Intent(Intent.ACTION_CREATE_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(req.file.mimeType)
                    .putExtra(Intent.EXTRA_TITLE, req.file.name);
        } else if (req.mode == ExportRequest.DIR) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            if (req.initialPath != null) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri(req.initialPath));
            }
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("*/*");
        }
        return req.title != null ? Intent.createChooser(intent, req.title) : intent;
    }

    @Override
    public FileResult parseResult(int resultCode, Intent intent) {
        ExportRequest req = request;
        request = null;
        Uri uri = resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        if (uri != null && req != null && req.mode == ExportRequest.EXPORT && req.file != null
                && !write(uri, req.file)) {
            uri = null;
        }
        return new FileResult(uri);
    }

    /** The storage provider's uri of a path on the primary storage ("SD/Fonts" = primary:Fonts). */
    private static Uri initialUri(String path) {
        String relative = path.replace(java.io.File.separatorChar, '/');
        if (relative.equals("SD") || relative.startsWith("SD/")) {
            relative = relative.substring(2);
        }
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        return DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + relative);
    }

    private boolean write(Uri uri, ExportFile file) {
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("no stream for " + uri);
            }
            out.write(file.data);
            return true;
        } catch (IOException | SecurityException e) {
            ToastUtils.showToast(context, context.getString(R.string.export_fail) + "\n" + e.getLocalizedMessage());
            return false;
        }
    }
}
