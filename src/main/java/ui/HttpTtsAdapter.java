/*
 * Gson TypeToken that captures the HttpTTS type for reflective deserialization.
 */
package ui;

import com.google.gson.reflect.TypeToken;
import io.legado.app.data.entities.HttpTTS;

public final class HttpTtsAdapter extends TypeToken<HttpTTS> {
}
