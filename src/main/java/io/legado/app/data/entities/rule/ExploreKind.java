package io.legado.app.data.entities.rule;

import java.util.List;

/**
 * One entry of a source's explore list: a title and the url it opens. An entry with an action
 * is a control whose action runs the source's script: a tag (no type), a "button", a "toggle" or
 * "select" stepping through values, or a "text" input; a title starting with "ERROR:" carries a
 * load error as its url.
 */
public class ExploreKind {
    private String title;
    private String url;
    private String action;
    private String type;
    private List<String> values;

    public ExploreKind() {
        this("", null, null);
    }

    public ExploreKind(String title, String url) {
        this(title, url, null);
    }

    public ExploreKind(String title, String url, String action) {
        this.title = title == null ? "" : title;
        this.url = url;
        this.action = action;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /** The control this entry shows: null (a tag), "button", "toggle", "select" or "text". */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The values a toggle or select steps through; null for the other entries. */
    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
