package io.legado.app.data.entities;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import io.legado.app.model.analyzeRule.AnalyzeRule;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import login.LoginStore;
import rhino.RhinoContexts;

/**
 * A source of content: book sources, RSS sources, HTTP TTS engines. Its key identifies it.
 */
public interface BaseSource {
    String getKey();

    String getTag();

    /** Replies to a paragraph comment come only with the comment; false for sources without comments. */
    default boolean isReviewFold2() {
        return false;
    }

    /** The source's login form: a JSON array of rows (text, password, button, toggle, select, check); null when it has none. */
    default String getLoginUi() {
        return null;
    }

    /** A script giving the login form, when the login UI is written as one ("@js:" or "<js>"). */
    default String getLoginUiJs() {
        return LoginStore.scriptOf(getLoginUi());
    }

    /** The variable the source's scripts stored, null when none. */
    default String getVariable() {
        return sourcecache.SourceVariables.get(getKey());
    }

    /** Stores the source's variable; null drops it. */
    default void setVariable(String variable) {
        sourcecache.SourceVariables.put(getKey(), variable);
    }

    /** What the source says of its variable, null when it says nothing. */
    default String getVariableComment() {
        return null;
    }

    /** The comment shown over the variable editor: the source's own comment, then otherComment. */
    default String getDisplayVariableComment(String otherComment) {
        String comment = getVariableComment();
        return comment == null || comment.trim().isEmpty() ? otherComment : comment + "\n" + otherComment;
    }

    /** The login script (defining login()), null when the source has none. */
    default String getLoginJs() {
        return null;
    }

    /** True when the source can log in: it has a login script or a login form. */
    default boolean hasLogin() {
        String js = getLoginJs();
        String ui = getLoginUi();
        return js != null && !js.trim().isEmpty() || ui != null && !ui.trim().isEmpty();
    }

    /** The stored login header (a JSON object of request headers), null when none. */
    default String getLoginHeader() {
        return LoginStore.get("loginHeader_" + getKey());
    }

    default void putLoginHeader(String header) {
        LoginStore.put("loginHeader_" + getKey(), header);
    }

    default void removeLoginHeader() {
        LoginStore.remove("loginHeader_" + getKey());
    }

    /**
     * The request headers of the source: its header (a JSON object, or a script "@js:..." or
     * "<js>...</js>" giving one; book sources and auto-task rules have one) and, with
     * hasLoginHeader, the stored login header over them. A header that is no JSON object adds none.
     */
    default Map<String, String> getHeaderMap(boolean hasLoginHeader) {
        HashMap<String, String> headerMap = new HashMap<>();
        String header = this instanceof BookSource ? ((BookSource) this).getHeader()
                : this instanceof app.lambda.AutoTaskSource ? ((app.lambda.AutoTaskSource) this).rule.getHeader() : null;
        if (header != null && !header.trim().isEmpty()) {
            String json = header.trim();
            if (json.startsWith("@js:")) {
                json = String.valueOf(evalJS(json.substring(4)));
            } else if (json.startsWith("<js>")) {
                int end = json.lastIndexOf("</js>");
                json = String.valueOf(evalJS(json.substring(4, end > 4 ? end : json.length())));
            }
            try {
                Map<String, String> map = new Gson().fromJson(json,
                        new BaseSource$getHeaderMap$lambda$0$0$$inlined$fromJsonObject$1().getType());
                if (map != null) {
                    headerMap.putAll(map);
                }
            } catch (JsonParseException e) {
                // not a JSON object: no headers from it
            }
        }
        if (hasLoginHeader) {
            headerMap.putAll(getLoginHeaderMap());
        }
        return headerMap;
    }

    /** The stored login header as a map (empty when none or not a JSON object). */
    default Map<String, String> getLoginHeaderMap() {
        String header = getLoginHeader();
        if (header == null) {
            return Collections.emptyMap();
        }
        try {
            Map<String, String> map = new Gson().fromJson(header,
                    new BaseSource$getLoginHeaderMap$$inlined$fromJsonObject$1().getType());
            return map != null ? map : Collections.emptyMap();
        } catch (JsonParseException e) {
            return Collections.emptyMap();
        }
    }

    /** The stored login info (the login form's values as a JSON object), null when none. */
    default String getLoginInfo() {
        return LoginStore.get("userInfo_" + getKey());
    }

    /** Stores the login info; false when it could not be stored. */
    default boolean putLoginInfo(String info) {
        try {
            LoginStore.put("userInfo_" + getKey(), info);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    default void removeLoginInfo() {
        LoginStore.remove("userInfo_" + getKey());
    }

    /**
     * Runs a script of the source on the engine after its jsLib, with java (the rule helper), source
     * and the given bindings; the script's value. It runs with the context entered in RhinoContexts.
     */
    default Object evalJS(String js, Map<String, Object> bindings) {
        Map<String, Object> all = new HashMap<>();
        AnalyzeRule java = new AnalyzeRule(null, this);
        AnalyzeRule.setCoroutineContext(java, RhinoContexts.currentContext());
        all.put("java", java);
        all.put("source", this);
        all.putAll(bindings);
        return AnalyzeRule.runJs(js, all, this instanceof BookSource ? ((BookSource) this).getJsLib() : null, RhinoContexts.currentContext());
    }

    /** Runs a script of the source with no other bindings. */
    default Object evalJS(String js) {
        return evalJS(js, Collections.emptyMap());
    }

    /** Runs js for source (bound as source, with its script library); the script's last value. */
    static Object evaluate(BaseSource source, String js) {
        return new io.legado.app.model.analyzeRule.AnalyzeRule(null, source).evalJS(js, null);
    }
}
