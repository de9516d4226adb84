package app.book.coroutine;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import app.lazy.IdSupplier;

public abstract class JsonUtils {

    public static final kp.k_2 compactMapperLazy;
    public static final kp.k_2 prettyMapperLazy;
    public static final kp.k_2 listMapperLazy;

    static {
        // All three values are created once, in the static initializer.
        compactMapperLazy = new kp.k_2(new IdSupplier(16));
        prettyMapperLazy = new kp.k_2(new IdSupplier(17));
        listMapperLazy = new kp.k_2(new IdSupplier(18));
    }

    public static final sc.c prettyMapper() {
        Object value = prettyMapperLazy.getValue();
        // The accessor throws if the stored value is null.
        value.getClass();
        return (sc.c) value;
    }

    public static final sc.c listMapper() {
        Object value = listMapperLazy.getValue();
        value.getClass();
        return (sc.c) value;
    }

    public static final sc.c compactMapper() {
        Object value = compactMapperLazy.getValue();
        value.getClass();
        return (sc.c) value;
    }

    public static final void writeJson(sc.c writer, OutputStream stream, Object value) throws IOException {
        // A null value fails here, before anything is written.
        value.getClass();
        ad.c jsonWriter = new ad.c(new OutputStreamWriter(stream, "UTF-8"));
        sc.a_2 format = sc.a_2.e;
        // Output is indented by two spaces. The other two format fields are kept from sc.a_2.e.
        jsonWriter.u(new sc.a_2(format.a, "  ", format.c));
        // A list becomes one array, so an empty list gives []. Null elements are skipped, and each
        // element is written with its own runtime class.
        if (value instanceof List) {
            jsonWriter.e();
            for (Object o : (Iterable<?>) value) {
                if (o != null) {
                    writer.o(o, o.getClass(), jsonWriter);
                }
            }
            jsonWriter.j();
        } else {
            writer.o(value, value.getClass(), jsonWriter);
        }
        // Closing the writer also closes stream.
        jsonWriter.close();
    }
}
