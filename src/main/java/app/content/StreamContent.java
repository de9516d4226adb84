/*
 * Content that is written step by step into a ByteWriteChannel rather than held in memory. writeTo
 * follows the continuation-passing convention.
 */
package app.content;

import kotlin.coroutines.Continuation;

import io.ktor.utils.io.ByteWriteChannel;

public abstract class StreamContent extends OutgoingContent {
    public abstract Object writeTo(ByteWriteChannel channel, Continuation continuation);
}
