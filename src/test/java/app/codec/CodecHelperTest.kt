package app.codec

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.TextView
import app.span.LayoutSpan
import app.span.TextViewSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import splitties.init.appCtx

@RunWith(RobolectricTestRunner::class)
class CodecHelperTest {
    @Test
    fun aSpannedTextIsMeasuredByItsLayoutThenItsViewThenTheCanvas() {
        val canvas = Canvas(Bitmap.createBitmap(300, 10, Bitmap.Config.ARGB_8888))
        assertEquals(300, CodecHelper.getSpannedWidth(canvas, "plain"))

        val view = TextView(appCtx).apply {
            setPadding(10, 0, 5, 0)
            layout(0, 0, 200, 50)
        }
        val inView = SpannableString("text").apply { setSpan(TextViewSpan(view), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        assertEquals(185, CodecHelper.getSpannedWidth(canvas, inView))

        val layout = StaticLayout.Builder.obtain("text", 0, 4, TextPaint(), 120).build()
        inView.setSpan(LayoutSpan(layout), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        assertEquals(120, CodecHelper.getSpannedWidth(canvas, inView))
    }

    @Test
    fun aCacheKeyKeepsTextAndExtrasApartByTheirLengths() {
        assertEquals("2:ab|-1:|90x255|h|n|0,2", CodecHelper.buildCacheKey("ab", null, 90, 255, true, false, 0, 2))
        assertEquals("3:a|b|1::|0x1|v|a|1,3", CodecHelper.buildCacheKey("a|b", ":", 0, 1, false, true, 1, 3))
    }

    @Test
    fun aWholeTextLosesItsBlanksASelectionIsOnlyTrimmed() {
        assertEquals("第一章开始", CodecHelper.normalizeText("\u3000\u3000第一章 \n开始 ", false))
        assertEquals("a b", CodecHelper.normalizeText(" a b\n", true))
        assertEquals(null, CodecHelper.normalizeText(null, false))
    }
}
