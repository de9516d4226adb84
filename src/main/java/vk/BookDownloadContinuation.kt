@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package vk

import io.legado.app.data.entities.BookSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * 单本书下载的协程续体
 *
 * 为 {@code TxtTocRuleAdapter.downloadBook} 在挂起点之间保存局部状态；未挂起时把结果包装后返回。
 */
internal class BookDownloadContinuation(
    @JvmField val adapter: TxtTocRuleAdapter,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField var firstText: String? = null
    @JvmField var secondText: String? = null
    @JvmField var result: Any? = null
    @JvmField var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit flags a resume from the saved label and texts, which is why downloadBook
        // receives null.
        this.label = this.label or Int.MIN_VALUE
        val value = resume(adapter, null, null, null, this)
        // The suspension marker passes through unchanged; a finished value is wrapped in a Result.
        return if (value === COROUTINE_SUSPENDED) value else Result.success(value)
    }

    private companion object {
        // downloadBook called with this continuation (Kotlin sees the method as a suspend function)
        @Suppress("UNCHECKED_CAST")
        val resume = TxtTocRuleAdapter::downloadBook
                as (TxtTocRuleAdapter, BookSource?, String?, String?, Continuation<Any?>) -> Any?
    }
}
