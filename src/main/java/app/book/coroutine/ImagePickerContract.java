/*
 * Activity result contract that asks for an image through a GET_CONTENT intent, falls back to the
 * system photo picker when no activity handles that intent, and wraps the chosen Uri with the
 * caller's request code. createIntent must run before parseResult, because it records the request
 * code and which path was taken in fields that parseResult reads.
 */
package app.book.coroutine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;

// 输入：Integer 请求码
// 结果：PickResult { requestCode, uri }
public final class ImagePickerContract extends ActivityResultContract<Integer, PickResult> {

    public final PickVisualMedia picker = new PickVisualMedia();
    /**
     * Overwritten by each createIntent call, so overlapping launches through one instance share a
     * single value.
     */
    public Integer requestCode;
    /**
     * Selects which parser parseResult uses; set only by createIntent.
     */
    public boolean usesPicker;

    /**
     * 从 Intent 或 ImagePicker 提取结果
     */
    @Override
    public final PickResult parseResult(int resultCode, Intent intent) {
        Uri uri;
        if (usesPicker) {
            uri = picker.parseResult(resultCode, intent);
        } else {
            // -1 is Activity.RESULT_OK; a cancelled result or a missing intent yields a null uri.
            uri = (resultCode == -1 && intent != null) ? intent.getData() : null;
        }
        return new PickResult(requestCode, uri);
    }

    /**
     * 创建选图 Intent
     * 优先使用系统 GET_CONTENT，不可用时降级为 ImagePicker
     */
    @Override
    public final Intent createIntent(Context context, Integer input) {
        requestCode = input;
        Intent intent = new Intent("android.intent.action.GET_CONTENT")
                .addCategory("android.intent.category.OPENABLE")
                .setType("image/*");
        intent.getClass();

        // resolveActivity returns null when no installed activity can handle the intent.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            usesPicker = true;
            // The builder's media type (images and videos) is replaced by images only.
            PickVisualMediaRequest options = new PickVisualMediaRequest.Builder().setMediaType(PickVisualMedia.ImageOnly.INSTANCE).build();
            return picker.createIntent(context, options);
        }
        return intent;
    }
}
