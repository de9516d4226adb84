package searchui

import app.lambda.ReadBookController
import com.shp.novelassistant.R
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import read.ReadBookViewModel

/** Runs as the reader's automatic source change starts searching (id 9): the reader's state line says so. */
class SearchStartAction(
    private val viewModel: ReadBookViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") id: Int
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        ReadBookController.setState(viewModel.getContext().getString(R.string.source_auto_changing))
    }
}
