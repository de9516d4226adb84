package app.lambda;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import androidx.preference.PreferenceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.App;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.HttpTTS;
import io.legado.app.service.HttpReadAloudService;
import io.legado.app.service.OfflineReadAloudService;
import io.legado.app.service.SystemReadAloudService;
import service.ReadAloudState;

/**
 * Read-aloud of the current book: which speak engine is chosen (preference "appTtsEngine": an
 * offline engine id, or the JSON of a SelectItem naming an online engine by id) and the controls
 * sent to the read-aloud service that is running.
 */
public final class CurrentBook {
    public static final String KOKORO_OFFLINE = "xuanjuan:kokoro-offline:v1";
    public static final String FAST_VITS_OFFLINE = "xuanjuan:vits-fast-offline:v1";
    public static final String PREF_TTS_ENGINE = "appTtsEngine";

    /** Service actions of the controls below. */
    public static final String ACTION_PAUSE = "pause";
    public static final String ACTION_RESUME = "resume";
    public static final String ACTION_STOP = "stop";
    public static final String ACTION_RESET = "reset";
    public static final String ACTION_RESTART = "restart";
    public static final String ACTION_PREV_PARAGRAPH = "prevParagraph";
    public static final String ACTION_NEXT_PARAGRAPH = "nextParagraph";

    /** The engine setting as stored; null = the system engine. Read again by prepare(). */
    public static volatile String ttsEngine = readEngine();
    /** The online engine the setting names, or null. */
    public static volatile HttpTTS httpTts = resolveHttpTts(ttsEngine);
    /** The read-aloud service class that is running; each read-aloud service sets it as it starts. */
    public static volatile Class<? extends Service> serviceClass;

    private CurrentBook() {
    }

    /** The chosen engine's id (an offline engine id, or the stored setting); "" for the system engine. */
    public static String engineId() {
        String engine = ttsEngine;
        return engine != null ? engine : "";
    }

    /**
     * The chosen engine as engines are keyed: the value a SelectItem setting names (an online
     * engine's id, a system engine's package), else engineId().
     */
    public static String currentEngine() {
        String value = selectItemField(ttsEngine, "value");
        return value != null ? value : engineId();
    }

    /** Reads the engine setting again and resolves its online engine. */
    public static void prepare() {
        ttsEngine = readEngine();
        httpTts = resolveHttpTts(ttsEngine);
    }

    /** The chosen engine's name as shown to the user. */
    public static String engineName(Context context) {
        String id = engineId();
        if (KOKORO_OFFLINE.equals(id)) {
            return context.getString(R.string.engine_kokoro);
        }
        if (FAST_VITS_OFFLINE.equals(id)) {
            return context.getString(R.string.engine_fast_vits);
        }
        HttpTTS tts = httpTts;
        if (tts != null) {
            return tts.getName();
        }
        String title = selectItemField(id, "title");
        return title != null ? title : context.getString(R.string.speak_engine);
    }

    /**
     * The read-aloud service of the chosen engine: the offline models', an online engine's, else
     * the system TTS one.
     */
    public static Class<? extends Service> readAloudServiceClass() {
        String id = engineId();
        if (KOKORO_OFFLINE.equals(id) || FAST_VITS_OFFLINE.equals(id)) {
            return OfflineReadAloudService.class;
        }
        if (httpTts != null) {
            return HttpReadAloudService.class;
        }
        return SystemReadAloudService.class;
    }

    /** The package of the system TTS engine the setting names; null for the system default. */
    public static String systemEngine() {
        String value = selectItemField(ttsEngine, "value");
        return value == null || value.isEmpty() ? null : value;
    }

    public static void pause(Context context) {
        send(context, ACTION_PAUSE);
    }

    public static void resume(Context context) {
        send(context, ACTION_RESUME);
    }

    public static void stop(Context context) {
        send(context, ACTION_STOP);
    }

    public static void reset(Context context) {
        send(context, ACTION_RESET);
    }

    public static void restart(Context context) {
        send(context, ACTION_RESTART);
    }

    public static void prevParagraph(Context context) {
        send(context, ACTION_PREV_PARAGRAPH);
    }

    public static void nextParagraph(Context context) {
        send(context, ACTION_NEXT_PARAGRAPH);
    }

    /** Sends action to the running read-aloud service; nothing runs, nothing is sent. */
    private static void send(Context context, String action) {
        Class<? extends Service> cls = serviceClass;
        if (cls == null || !ReadAloudState.isRunning) {
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        context.startService(intent);
    }

    /** The open book's own engine when it has one, else preference appTtsEngine. */
    private static String readEngine() {
        Book book = ReadBookController.book;
        String bookEngine = book != null ? book.getTtsEngine() : null;
        if (bookEngine != null) {
            return bookEngine;
        }
        Context context = App.context();
        return context == null ? null
                : PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_TTS_ENGINE, null);
    }

    /** The online engine a SelectItem setting names by id ("value"); null for other settings. */
    private static HttpTTS resolveHttpTts(String engine) {
        String value = selectItemField(engine, "value");
        if (value == null) {
            return null;
        }
        try {
            return AppDb.get().getHttpTTSDao().get(Long.parseLong(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String selectItemField(String json, String name) {
        if (json == null || !json.trim().startsWith("{")) {
            return null;
        }
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            JsonElement field = object.get(name);
            return field == null || field.isJsonNull() ? null : field.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
