/*
 * Forwards each ImageDecoder header callback, with its decoder, image info and source unchanged,
 * to the static ImageDecodeHelper.onHeaderDecoded.
 */
package app.book.coroutine;

import android.graphics.ImageDecoder;

// ImageDecoder 的头部解码监听器。
public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    @Override // android.graphics.ImageDecoder.OnHeaderDecodedListener
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        ImageDecodeHelper.onHeaderDecoded(imageDecoder, imageInfo, source);
    }
}
