package ui

import io.legado.app.data.entities.HttpTTS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpTtsJsonParserTest {
    private fun parse(json: String) = HttpTtsJsonParser(json, null).invokeSuspend(Unit) as HttpTTS?

    @Test
    fun anEngineIsReadFromAnObjectOrTheFirstOfAnArray() {
        assertEquals("voice", parse("{\"name\":\"voice\",\"url\":\"http://127.0.0.1/tts\"}")!!.name)
        assertEquals("a", parse("[{\"name\":\"a\"},{\"name\":\"b\"}]")!!.name)
        assertNull(parse("not json"))
    }
}
