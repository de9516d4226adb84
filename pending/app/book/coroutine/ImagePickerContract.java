package app.book.coroutine;

import android.content.Intent;
import android.net.Uri;

import app.picker.ImagePicker;

// 输入：Integer 请求码
// 结果：PickResult { requestCode, uri }
public final class ImagePickerContract extends l0.c {

    public final ImagePicker picker = new ImagePicker(4);
    public Integer requestCode;
    public boolean usesPicker;

    /**
     * 从 Intent 或 ImagePicker 提取结果
     */
    @Override
    public final Object B(Intent intent, int resultCode) {
        Uri uri;
        // usesPicker is only ever set to true, so after one fallback every later result on this
        // instance is read through the picker.
        if (usesPicker) {
            uri = picker.extractUri(intent, resultCode);
        } else {
            // -1 is RESULT_OK. A cancel or a missing intent gives a null uri.
            uri = (resultCode == -1 && intent != null) ? intent.getData() : null;
        }
        return new PickResult(requestCode, uri);
    }

    /**
     * 创建选图 Intent
     * 优先使用系统 GET_CONTENT，不可用时降级为 ImagePicker
     */
    @Override
    public final Intent k(l.l_2 context, Object input) {
        // The code is kept so that B can return it with the result.
        requestCode = (Integer) input;
        Intent intent = new Intent("android.intent.action.GET_CONTENT")
                .addCategory("android.intent.category.OPENABLE")
                .setType("image/*");
        intent.getClass();

        // ImagePicker is used only when no activity resolves the GET_CONTENT intent.
        if (intent.resolveActivity(c2.d_2.d().getPackageManager()) == null) {
            usesPicker = true;
            bz.d_2.c();
            bz.d_2.c();
            h.i_2 options = new h.i_2();
            options.a = i.b_2.a;
            bz.d_2.c();
            // This assignment replaces the previous one.
            options.a = i.c.a;
            return ImagePicker.startPicker(context, options);
        }
        return intent;
    }
}
