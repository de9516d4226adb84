package app.book.source

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ShapeDrawable
import app.book.source.BookSourceHelper.Companion.getChapterRange
import io.legado.app.data.entities.Book
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import splitties.init.appCtx

@RunWith(RobolectricTestRunner::class)
class BookSourceHelperTest {
    @Test
    fun aDrawableIsDrawnAtItsOwnSizeAndKeepsItsBounds() {
        val shape = ShapeDrawable().apply {
            intrinsicWidth = 4
            intrinsicHeight = 3
            paint.color = Color.RED
            setBounds(1, 1, 2, 2)
        }
        val bitmap = BookSourceHelper.drawableToBitmap(shape)!!
        assertEquals(4, bitmap.width)
        assertEquals(3, bitmap.height)
        assertEquals(1, shape.bounds.left)
        assertEquals(2, shape.bounds.right)

        val own = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888)
        val drawable = BitmapDrawable(appCtx.resources, own).apply { setTargetDensity(own.density) }
        assertSame(own, BookSourceHelper.drawableToBitmap(drawable))
    }

    @Test
    fun aGroupedValueMatchesInOneBalancedPairOfParentheses() {
        assertTrue(BookSourceHelper.matchesGroupedValue("a", "a"))
        assertTrue(BookSourceHelper.matchesGroupedValue("(( a ))", "( a )"))
        assertFalse(BookSourceHelper.matchesGroupedValue("(a)(a)", "a)(a"))
        assertFalse(BookSourceHelper.matchesGroupedValue("((a)", "(a"))
        assertFalse(BookSourceHelper.matchesGroupedValue("", "a"))
    }

    @Test
    fun theChapterRangeStartsAfterTheReadChapterAndKeepsToTheLimit() {
        val book = Book().apply { durChapterIndex = 9 }
        assertEquals(10..29, book.getChapterRange(50, 20))
        assertEquals(10..49, book.getChapterRange(50, Int.MAX_VALUE))
        book.durChapterIndex = 50
        assertNull(book.getChapterRange(50, 20))
    }
}
