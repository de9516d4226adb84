package app.mcp.client

import kotlinx.coroutines.flow.Flow

/** The source flow of a SuspendCollector (a kotlinx Flow). */
typealias JsonSource = Flow<Any?>
