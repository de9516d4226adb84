package io.legado.app.ui.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.codeeditor.CurlErrorType;
import org.junit.Test;

public class CurlAnalyzeUrlConverterTest {
    private final CurlAnalyzeUrlConverter converter = CurlAnalyzeUrlConverter.INSTANCE;

    @Test
    public void aCurlPostBecomesAUrlRuleWithMethodHeadersAndBody() {
        String curl = "curl 'https://example.org/search?page=1' \\\n"
                + "  -H 'User-Agent: Mozilla/5.0' -H \"Referer: https://example.org/\" \\\n"
                + "  --data-raw 'key=abc&type=1' --compressed";
        assertTrue(converter.isCurlCommand(curl));
        assertEquals("https://example.org/search?page=1,{\"method\":\"POST\",\"headers\":{\"User-Agent\":"
                        + "\"Mozilla/5.0\",\"Referer\":\"https://example.org/\"},\"body\":\"key=abc&type=1\"}",
                converter.curlToAnalyzeUrl(curl));
        assertEquals("https://example.org/a", converter.curlToAnalyzeUrl("curl https://example.org/a -L"));
    }

    @Test
    public void aUrlRuleBecomesACurlCommandAndBack() {
        String rule = "https://example.org/s,{\"method\":\"post\",\"headers\":{\"Cookie\":\"a=1\"},\"body\":\"q=it's\"}";
        String curl = converter.analyzeUrlToCurl(rule);
        assertEquals("curl -X POST 'https://example.org/s' -H 'Cookie: a=1' --data-raw 'q=it'\\''s'", curl);
        assertEquals("https://example.org/s,{\"method\":\"POST\",\"headers\":{\"Cookie\":\"a=1\"},\"body\":\"q=it's\"}",
                converter.curlToAnalyzeUrl(curl));
        assertFalse(converter.isCurlCommand("https://example.org/s"));
    }

    @Test
    public void whatCantBeConvertedIsReportedByCategory() {
        assertError(CurlErrorType.EMPTY_INPUT, "  ", true);
        assertError(CurlErrorType.MISSING_URL, "curl -H 'A: b'", true);
        assertError(CurlErrorType.UNSUPPORTED_OPTION, "curl --proxy http://p https://example.org", true);
        assertError(CurlErrorType.UNSUPPORTED_METHOD, "curl -X DELETE https://example.org", true);
        assertError(CurlErrorType.INVALID_ANALYZE_URL, "example.org/no-scheme", false);
    }

    private void assertError(CurlErrorType type, String input, boolean fromCurl) {
        try {
            if (fromCurl) {
                converter.curlToAnalyzeUrl(input);
            } else {
                converter.analyzeUrlToCurl(input);
            }
            fail("converted: " + input);
        } catch (CurlAnalyzeUrlConverter$ConversionException e) {
            assertEquals(type, e.getErrorType());
        }
    }
}
