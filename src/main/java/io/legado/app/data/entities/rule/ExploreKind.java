package io.legado.app.data.entities.rule;

/**
 * One entry of a source's explore list: a title and the url it opens. An entry with an action
 * is a control (button, toggle, select, text input) whose action runs the source's script; a
 * title starting with "ERROR:" carries a load error as its url.
 */
public class ExploreKind {
    private String title;
    private String url;
    private String action;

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
}
