package app.content;

import pp.Continuation;

import ui.WriteChannel;

/**
 * Body produced by writing into a channel from a suspending call.
 */
public abstract class StreamContent extends OutgoingContent {
    public abstract Object writeTo(WriteChannel channel, Continuation continuation);
}
