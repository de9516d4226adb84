package app.codeeditor

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CodeEditRuleParserTest {

    /** CodeEditPairFunction 0: a typed rule is tried on the page, its values one per line (links absolute); none, "". */
    @Test
    fun aRuleIsTriedOnThePage() = runBlocking {
        val parser = CodeEditRuleParser("<div class='t'>Moon</div><div class='t'>Sun</div><a href='next.html'>Next</a>",
            "http://127.0.0.1/dir/page.html")
        @Suppress("UNCHECKED_CAST")
        val parse = CodeEditPairFunction(2, parser, CodeEditRuleParser::class.java, "parseRule",
            "parseRule(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 0, 0) as suspend (String) -> Any?
        assertEquals("Moon\nSun", parse("div.t@text"))
        assertEquals("", parse("div.none@text"))
        // a link is made absolute against the page's url
        assertEquals("http://127.0.0.1/dir/next.html", parse("a@href"))
    }
}
