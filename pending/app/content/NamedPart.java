/*
 * A multipart Part that also carries a name; the headers and handler go unchanged to Part.
 */
package app.content;

import app.util.CallbackTask;

import app.booksource.edit.ReleaseCallback;

import mh.Headers;

public final class NamedPart extends Part {

    public final String name;

    public NamedPart(final String name, final CallbackTask task,
                     final Headers message, final ReleaseCallback handler) {
        super(message, handler);
        this.name = name;
    }
}
