package core

/** kotlin.Result for Java code, which cannot call its inline members. */
object ResultUtils {
    /**
     * The boxed Result of a raw result value (a success value, or the failure representation a
     * suspend function returning Result gives), as a continuation resumed with it must pass it on.
     */
    @JvmStatic
    fun box(raw: Any?): Any = Result.success(raw)
}
