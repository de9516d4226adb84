package content;

import io.legado.app.help.http.StrResponse;

/** A chapter page being read: the url asked for, and the page that came back (null until then). */
public final class ContentState {
    public final String url;
    public StrResponse response;

    public ContentState(String url) {
        this.url = url;
    }
}
