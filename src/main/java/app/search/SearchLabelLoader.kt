/*
 * Suspends while SearchLabelSource loads the Serializable value for key.
 */
package app.search

import java.io.Serializable
import label.SearchLabelSource

suspend fun SearchLabelLoader(key: Int): Serializable = SearchLabelSource.load(key)
