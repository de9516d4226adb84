package app.search

import com.shp.novelassistant.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchLabelLoaderTest {
    @Test
    fun aLabelIsTheStringResourceOfItsKeyAndAnUnknownKeyComesBackAsItIs() = runBlocking {
        assertEquals("Search", SearchLabelLoader(R.string.search))
        assertEquals(0x7f000000, SearchLabelLoader(0x7f000000))
    }
}
