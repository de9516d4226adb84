/*
 * Wraps a coroutine body as streamed outgoing content with a fixed content type. The body is
 * written to the channel only when writeTo runs. Length and headers are reported as null, so the
 * size is not known before streaming.
 */
package app.content;

import app.book.coroutine.BookCoroutine;

import kp.Unit;

import mh.ContentType;
import mh.HttpHeader;

import pp.Continuation;

import qp.CoroutineSingletons;

import ui.WriteChannel;

public final class ChannelContent extends StreamContent {

    /**
     * Invoked with the target channel and the caller's continuation, so it writes straight into
     * the channel.
     */
    public final BookCoroutine body;

    public final ContentType contentType;

    public ChannelContent(
            final BookCoroutine body,
            final ContentType contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    @Override
    public final ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public final Long length() {
        return null;
    }

    @Override
    public final HttpHeader getHeaders() {
        return null;
    }

    @Override
    public final Object writeTo(final WriteChannel channel, final Continuation continuation) {
        Object objInvoke = this.body.invoke(channel, continuation);
        // A suspended body passes the suspension marker back to the caller, who resumes later. Any
        // other result is replaced by Unit, so the body's own return value is discarded.
        return objInvoke == CoroutineSingletons.COROUTINE_SUSPENDED ? objInvoke : Unit.INSTANCE;
    }
}
