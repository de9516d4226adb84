package app.book.coroutine;

import android.graphics.ImageDecoder;

/**
 * Settings of the app's image decodes (ImageDecoder), made once the image's header is read.
 */
public final class ImageDecodeHelper {
    private ImageDecodeHelper() {
    }

    /**
     * Decodes into software memory, so the bitmap's pixels can be read and drawn on any canvas
     * (a hardware bitmap allows neither).
     */
    public static void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
