/*
 * Holds three lazily created Gson instances and a helper that streams a value as indented UTF-8
 * JSON. Each accessor builds its Gson through an IdSupplier factory on first use and returns the
 * cached instance after that.
 */
package app.book.coroutine;

import com.google.gson.Gson;
import kotlin.Lazy;
import kotlin.LazyKt;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import app.lazy.IdSupplier;
import com.google.gson.FormattingStyle;
import com.google.gson.stream.JsonWriter;

public abstract class JsonUtils {

    public static final Lazy compactMapperLazy;
    public static final Lazy prettyMapperLazy;
    public static final Lazy listMapperLazy;

    static {
        compactMapperLazy = LazyKt.lazy(new IdSupplier(16));
        prettyMapperLazy = LazyKt.lazy(new IdSupplier(17));
        listMapperLazy = LazyKt.lazy(new IdSupplier(18));
    }

    public static final Gson prettyMapper() {
        Object value = prettyMapperLazy.getValue();
        // getClass() throws if the lazy produced null, before the cast.
        value.getClass();
        return (Gson) value;
    }

    public static final Gson listMapper() {
        Object value = listMapperLazy.getValue();
        value.getClass();
        return (Gson) value;
    }

    public static final Gson compactMapper() {
        Object value = compactMapperLazy.getValue();
        value.getClass();
        return (Gson) value;
    }

    public static final void writeJson(Gson writer, OutputStream stream, Object value) throws IOException {
        // A null value throws here before anything is written.
        value.getClass();
        JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(stream, "UTF-8"));
        // Output is indented by two spaces. The other two format fields are kept from FormattingStyle.PRETTY.
        jsonWriter.setFormattingStyle(FormattingStyle.PRETTY.withIndent("  "));
        // A List becomes a JSON array with null elements skipped, e.g. [a, null, b] writes two
        // entries. Each element is serialized by its own runtime class.
        if (value instanceof List) {
            jsonWriter.beginArray();
            for (Object o : (Iterable<?>) value) {
                if (o != null) {
                    writer.toJson(o, o.getClass(), jsonWriter);
                }
            }
            jsonWriter.endArray();
        } else {
            writer.toJson(value, value.getClass(), jsonWriter);
        }
        // Closing the JsonWriter flushes buffered output and also closes the OutputStreamWriter
        // and the caller's stream.
        jsonWriter.close();
    }
}
