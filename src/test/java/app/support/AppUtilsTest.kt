package app.support

import android.app.Activity
import android.view.WindowInsetsController
import data.AppDb
import data.TestDb
import epub.NamedBytes
import io.legado.app.data.entities.ReplaceRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    @After
    fun closeDatabase() = TestDb.close()

    @Test
    fun aStoredRuleMatchesItsScopeUnlessExcludedOrOutOfScopeMatching() {
        val dao = AppDb.get().replaceRuleDao
        dao.insertRules(ReplaceRule(1, "a", null, "x", "", "Dune;Emma", "https://b.example", true, false, 0),
            ReplaceRule(2, "b", null, "x", "", null, null, true, false, 1).apply { scopeSource = false; timeoutMillisecond = 0 })
        val (scoped, off) = dao.getAllRules().map { it as ReplaceRule }
        assertTrue(AppUtils.matchesScope(scoped, "dune", ""))
        assertFalse(AppUtils.matchesScope(scoped, "Dune", "https://b.example"))
        assertFalse(AppUtils.matchesScope(scoped, "Ivanhoe", "https://a.example"))
        assertFalse(AppUtils.matchesScope(off, "Dune", ""))
        assertEquals(3000L, off.getValidTimeoutMillisecond())
    }

    @Test
    fun aRegexRuleReplacesItsMatchesAPlainRuleItsLiteralText() {
        val regex = ReplaceRule(1, "swap", null, "(\\d+)\\.(\\d+)", "$2-$1", null, null, true, true, 0)
        assertEquals("v 2-1", AppUtils.applyReplaceRule("v 1.2", regex))
        val plain = ReplaceRule(2, "dot", null, "1.2", "x", null, null, true, false, 0)
        assertEquals("x 112", AppUtils.applyReplaceRule("1.2 112", plain))
    }

    @Test
    fun aDurationIsWrittenInHoursMinutesAndSecondsLeavingOutZeroParts() {
        assertEquals("1小时2分钟5秒", AppUtils.formatDuration(3725000L))
        assertEquals("1小时5秒", AppUtils.formatDuration(3605000L))
        assertEquals("0秒", AppUtils.formatDuration(999L))
    }

    @Test
    fun theIntroPageFillsTheTemplateWithTheBooksFields() {
        val page = AppUtils.buildIntroHtml("Name", "Writer", "line one\nline two", null, "12万字",
            "<h1>{name}</h1><p>{author}</p><p>{kind}</p><p>{wordCount}</p>{intro}", "Text/intro.html")
        assertEquals("Text/intro.html", page.name)
        assertEquals("<h1>Name</h1><p>Writer</p><p></p><p>12万字</p><p>line one</p>\n<p>line two</p>\n", String(page.bytes))
    }

    @Test
    fun anXmlPieceIsParsedInItsCharsetWithoutFetchingItsDtd() {
        val xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE html SYSTEM \"http://127.0.0.1:1/none.dtd\">" +
            "<html><title>第一章</title></html>"
        val piece = NamedBytes("Text/a.xhtml", xml.toByteArray(charset("GBK"))).apply { charset = "GBK" }
        val document = AppUtils.parseXmlDocument(piece)!!
        assertEquals("第一章", document.getElementsByTagName("title").item(0).textContent)
        assertEquals(null, AppUtils.parseXmlDocument(null))
    }

    @Test
    fun theStatusBarGetsDarkIconsInLightMode() {
        val window = Robolectric.setupActivity(Activity::class.java).window
        AppUtils.setStatusBarLightMode(window, true)
        val flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        assertTrue(window.insetsController!!.systemBarsAppearance and flag != 0)
        AppUtils.setStatusBarLightMode(window, false)
        assertEquals(0, window.insetsController!!.systemBarsAppearance and flag)
    }
}
