package intro;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import kotlin.jvm.functions.Function1;

import org.xml.sax.XMLReader;

/**
 * Makes the images of an HTML intro tappable: when the document ends, each image gets a click that
 * hands its source to onImageClick.
 */
public final class IntroTagHandler implements Html.TagHandler {
    public final Function1<Object, ?> onImageClick;

    public IntroTagHandler(Function1 onImageClick) {
        this.onImageClick = onImageClick;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening || !"html".equalsIgnoreCase(tag)) {
            return;
        }
        for (ImageSpan image : output.getSpans(0, output.length(), ImageSpan.class)) {
            String source = image.getSource();
            if (source == null) {
                continue;
            }
            output.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onImageClick.invoke(source);
                }
            }, output.getSpanStart(image), output.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
