package defaults

/**
 * The value app.dispatch4.CallbackDispatcher's InstanceProvider hands out, a new one per call; it is
 * written without members, as the first commit reads none.
 */
class DefaultValue
