@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package vk

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookSource
import io.legado.app.model.analyzeRule.AnalyzeUrl
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * `TxtTocRuleAdapter.loadBookDetail` 的协程续体
 *
 * 在挂起点之间保存局部状态；未挂起时把结果包装后返回。
 */
internal class BookDetailContinuation(
    @JvmField val adapter: TxtTocRuleAdapter,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField var result: Any? = null
    @JvmField var label = 0
    @JvmField var source: BookSource? = null
    @JvmField var book: Book? = null
    @JvmField var analyzeUrl: AnalyzeUrl? = null
    @JvmField var text: String? = null
    @JvmField var flag = false
    @JvmField var otherFlag = false

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit flags a resume from the saved label and fields, which is why loadBookDetail
        // receives null and false.
        this.label = this.label or Int.MIN_VALUE
        val value = resume(adapter, null, null, false, false, this)
        // The suspension marker is returned unchanged; any other value is wrapped in a Result.
        return if (value === COROUTINE_SUSPENDED) value else Result.success(value)
    }

    private companion object {
        // loadBookDetail called with this continuation (Kotlin sees the method as a suspend function)
        @Suppress("UNCHECKED_CAST")
        val resume = TxtTocRuleAdapter::loadBookDetail
                as (TxtTocRuleAdapter, BookSource?, Book?, Boolean, Boolean, Continuation<Any?>) -> Any?
    }
}
