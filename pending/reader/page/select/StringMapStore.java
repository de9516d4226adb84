package reader.page.select;

import java.util.Map;

/**
 * Fixes the store's value type to maps from strings to strings; it adds no members.
 */
public final class StringMapStore extends zc.b_2<Map<String, ? extends String>> {
}
