package http

/**
 * The user name and password of an HTTP proxy; app.dispatch4.CallbackDispatcher answers the
 * proxy's 407 challenge with them.
 */
class ProxyCredentials(val username: String, val password: String)
