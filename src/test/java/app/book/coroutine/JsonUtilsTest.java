package app.book.coroutine;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import org.junit.Test;

public class JsonUtilsTest {
    @Test
    public void writesAListAsOneIndentedArraySkippingNulls() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JsonUtils.writeJson(JsonUtils.compactMapper(), out, Arrays.asList(Map.of("a", 1), null, Map.of("b", 2)));
        assertEquals("[\n  {\n    \"a\": 1\n  },\n  {\n    \"b\": 2\n  }\n]", out.toString(StandardCharsets.UTF_8));
    }
}
