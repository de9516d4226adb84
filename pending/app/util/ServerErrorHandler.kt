/*
 * Runs the rest of the call pipeline and catches any throwable. It logs the error and, if the
 * response is not yet committed, answers with an error body chosen by development mode and by
 * whether the exception has a message.
 */
package app.util

import app.content.PlainTextContent
import app.content.ResponseContent
import app.debug.ErrorDetailsContent
import app.http.StatusCodes
import app.http.TextTypes
import app.logging.Logger
import app.pipeline.CallInterceptContext

internal suspend fun CallInterceptContext.handleServerErrors(logger: Logger, developmentMode: Boolean) {
    try {
        proceed()
    } catch (e: Throwable) {
        val call = call
        logger.error("Unhandled server error: \"${e.message}\"", e)
        // Nothing can be sent once the response is already committed
        if (call.response.isCommitted) return
        // Uses the response itself when it is a ResponseSender, and otherwise the sender stored in
        // the call attributes.
        val sender = call.response as? ResponseSender ?: call.attributes.get(ResponseSender.attributeKey)
        val message = e.message
        val content: ResponseContent = if (developmentMode) {
            ErrorDetailsContent(call, e)
        } else if (message != null) {
            PlainTextContent(message, TextTypes.PLAIN, StatusCodes.SERVER_ERROR)
        } else {
            DefaultErrorContent
        }
        sender.send(content)
    }
}
