package model

/** Told how a request ended: the text read, or the error that stopped it. */
interface RequestCallback {
    fun onSuccess(body: String)

    fun onError(error: Throwable)
}
