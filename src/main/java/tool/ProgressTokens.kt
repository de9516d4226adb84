package tool

import io.modelcontextprotocol.kotlin.sdk.types.RequestId
import io.modelcontextprotocol.kotlin.sdk.types.RequestMeta

/** The progress token a tool call's metadata carries; null when the client asked for no progress. */
fun progressTokenOf(meta: RequestMeta): RequestId? = meta.progressToken
