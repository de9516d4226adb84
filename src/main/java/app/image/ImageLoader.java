package app.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Image requests through Glide.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /** A request for the file Glide downloads url into (its disk cache). */
    public static RequestBuilder<File> loadFile(Context context, String url) {
        return Glide.with(context).asFile().load(url);
    }

    /** A request for the image at url (a web address or a file path). */
    public static RequestBuilder<Drawable> load(Context context, String url) {
        return Glide.with(context).load(url);
    }
}
