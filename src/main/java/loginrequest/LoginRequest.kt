package loginrequest

/**
 * What the login screen opens for: a source's type ("bookSource" or "rssSource", the screen's
 * "type"), its key, and the book type of the book the login was asked for (null when none).
 */
data class LoginRequest(
    val type: String,
    val key: String,
    val bookType: Int?,
)
