/*
 * Gson TypeToken that keeps Map<String, ? extends String> available at runtime for
 * deserialization.
 */
package io.legado.app.data.entities;

import com.google.gson.reflect.TypeToken;
import java.util.Map;


public final class BaseSource$getLoginHeaderMap$$inlined$fromJsonObject$1 extends TypeToken<Map<String, ? extends String>> {
}
