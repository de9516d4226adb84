/*
 * Runs one maintenance job chosen by kind: two web-API saves handed to TxtTocRuleAdapter, an
 * endless loop that destroys idle pooled web views, or a concurrent save of the info maps flagged
 * needSave. Kind 2 never returns a value; once its loop finds the pool empty, it cancels the scope
 * it was given.
 */
package app.maintenance

import app.bottombar.saveInfoMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import ui.explore.listener.InfoMapManager
import vk.TxtTocRuleAdapter

class CacheMaintenanceTask(
    private val kind: Int,
    private val data: Any?,
) {
    /**
     * kind decides how data is cast: a String for 0 and 1 (the web API's book save and progress
     * save, whose ReturnData is the result), a CoroutineScope for 2 (the web view pool's cleanup)
     * and 3 (the info maps' save). Another kind throws IllegalStateException.
     */
    suspend fun run(): Any? = when (kind) {
        0 -> {
            TxtTocRuleAdapter().handleRequest(data as String)
        }
        1 -> {
            TxtTocRuleAdapter().load(data as String)
        }
        2 /* CacheCleanupLoop */ -> {
            val scope = data as kotlinx.coroutines.CoroutineScope
            // WebView 缓存清理
            // 每30秒检查一次WebView池，清理长时间未释放的缓存

            kotlinx.coroutines.delay(30000)
            // The first check waits 30 seconds.
            while (true) {
                val currentTime = System.currentTimeMillis()
                val webViewsToRemove = mutableListOf<webview.CachedWebView>()

                // Iteration and removal share one lock on the pool instance, and expired entries
                // are collected before any are removed, so the pool is not changed while its
                // iterator is open.
                val empty = synchronized(webview.WebViewPool.INSTANCE) {
                    val iterator = webview.WebViewPool.pool.iterator()
                    var index = 0
                    while (iterator.hasNext()) {
                        val cachedWebView = iterator.next()
                        // 第一个缓存超时30分钟，其余5分钟
                        val timeout = if (index == 0) 1800000L else 300000L
                        index++

                        if (currentTime - cachedWebView.releaseTime > timeout) {
                            webViewsToRemove.add(cachedWebView)
                        }
                    }

                    // 批量移除和销毁WebView
                    for (webView in webViewsToRemove) {
                        webview.WebViewPool.pool.remove(webView)
                        // A failed destroy is only printed, so the rest of the batch and later
                        // checks still run.
                        try {
                            webView.webView.destroy()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // The emptiness check is made inside the lock, so it reflects the pool just
                    // after this round's removals.
                    webview.WebViewPool.pool.isEmpty()
                }

                // 池为空则重置初始化标志并停止清理
                if (empty) {
                    webview.WebViewPool.needsInit = true
                    scope.cancel()
                }

                // 30秒检查一次
                kotlinx.coroutines.delay(30000)
            }
        }
        3 -> {
            val scope = data as kotlinx.coroutines.CoroutineScope
            // 并发保存所有需要保存的 InfoMap
                val listMap = InfoMapManager.instance.getAll()
                val jobs = mutableListOf<Job>()

                // Each flagged map is saved in its own coroutine in the given scope, so the saves
                // run concurrently.
                listMap.filterValues { it.needSave }.forEach {
                    val info = it.value
                    jobs.add(scope.launch {
                        saveInfoMap(info)
                    })
                }

                // run returns only after every launched save finishes; if no map is flagged, it
                // returns at once.
                jobs.joinAll()
        }
        else -> throw IllegalStateException("CacheMaintenanceTask kind $kind")
    }
}
