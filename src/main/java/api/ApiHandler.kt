package api

/** Answers one kind of the web API's requests from its argument. */
fun interface ApiHandler {
    fun handle(argument: String): Any?
}
