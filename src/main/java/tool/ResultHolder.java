package tool;

import java.util.ArrayList;
import java.util.List;

/** What a tool collects while it works (books found, lines of sources scanned), in order. */
public final class ResultHolder {
    public final List<Object> items = new ArrayList<>();
}
