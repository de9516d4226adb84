package app.dispatch4

import android.app.Activity
import android.view.MenuItem

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.book.coroutine.BatchDelayReporter
import app.book.coroutine.PickResult
import app.book.coroutine.PreferenceSaver
import app.book.coroutine.ToastUtils

import browse.BrowseFragment

import com.shp.novelassistant.R

import config.AppConfig
import config.LocalConfig

import defaults.DefaultValue

import dialogs.PairResultDialog
import dialogs.PairResultFragment

import editing.EditorFragment

import epub.ResourceStreamProvider

import http.ProxyCredentials

import io.legado.app.ui.association.FileAssociationActivity
import io.legado.app.ui.widget.dialog.BottomWebViewDialog

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

import loading.PageLoadViewModel

import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import provider.InstanceProvider

import update.UpdateDialog

/**
 * The app's callbacks R8 merged into one class; kind and the member called pick the role. Built
 * here: the activity results of kind 3 (the bottom web view dialog's picked image), 2 (the code
 * editor's text put into an EditorFragment's focused field), 26 (the file association screen's
 * folder pick), 27 and the rest ([PairResultFragment] and [PairResultDialog]: an OK result takes
 * their holder's pair as pending and marks it updated), the app update dialog's menu
 * ([UpdateDialog]), the proxy authenticator over [ProxyCredentials], a file opened as an EPUB
 * resource, a provider of new [DefaultValue]s and the pull refresh of an explore page (kind 21,
 * [BrowseFragment]). The CameraX, media3, hutool and Gson members and the shelf page's pull refresh
 * wait in
 * pending/app/dispatch4/CallbackDispatcher.kt.
 */
class CallbackDispatcher(val target: Any?, val kind: Int) :
    ActivityResultCallback<Any?>, Authenticator, InstanceProvider, ResourceStreamProvider, Toolbar.OnMenuItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    override fun authenticate(route: Route?, response: Response): Request? {
        return (target as ProxyCredentials).run {
            // Count the chain of consecutive proxy challenges ending with this response.
            var responseCount = 0
            var res: Response? = response
            // Walks priorResponse back through consecutive 407s, so a first challenge gives 1 and
            // a challenge to the retried request gives 2.
            while (res != null && res.code == 407) {
                responseCount++
                res = res.priorResponse
            }
            val hasProxyAuth = response.request.header("Proxy-Authorization") != null
            // Retries once, only when the failed request carried no Proxy-Authorization header; if
            // the credentials are rejected, the header is present and the count is 2, so null ends
            // the retries.
            if (response.code == 407 && !hasProxyAuth && responseCount == 1) {
                return response.request.newBuilder()
                    .header("Proxy-Authorization", Credentials.basic(username, password))
                    .build()
            }
            // Returning null tells OkHttp not to retry and hands back the 407 response.
            return@run null
        }
    }

    override fun onActivityResult(o: Any?) {
        // kind must match the type of target and of o; a mismatch throws ClassCastException.
        when(kind) {
            3 -> (target as BottomWebViewDialog).run {
                val result = o as PickResult
                result.uri?.let {
                    // The picked path is cached under "imagePath" before the image is handled; a
                    // null uri does nothing.
                    PreferenceSaver.get().put("imagePath", it.toString())
                    handleSelectedImage(it, result.requestCode)
                }
            }

            2 -> (target as EditorFragment).run {
                val result = o as ActivityResult
                val data = result.data
                if (result.resultCode == Activity.RESULT_OK) {
                    // The result is written into whichever field still has focus; with none, the
                    // user only gets a toast.
                    val text = focusedEditText
                    if (text == null) {
                        ToastUtils.showToast(R.string.focus_lost_on_textbox, this)
                    } else {
                        text.requestFocus()
                        data?.getStringExtra("text")?.let { text.setText(it) }
                        // -1 marks a missing extra; only positions from 0 to length are
                        // applied, so for text of length 5, position 5 puts the cursor at the end.
                        data?.getIntExtra("cursorPosition", -1)
                            ?.takeIf { it >= 0 && it <= text.text.length }
                            ?.let { text.setSelection(it) }
                    }
                }
            }

            26 -> (target as FileAssociationActivity).run {
                val result = o as PickResult
                // With no intent data, nothing is imported and no help is shown.
                intent.data?.let { data ->
                    val uri = result.uri
                    if (uri != null) {
                        AppConfig.setSelectedFolder(uri.toString())
                        handleImport(uri, data)
                    } else {
                        // Without a picked folder, show the storage help text instead.
                        val bytes = assets.open("storageHelp.md").use { it.readBytes() }
                        // The help asset is read as UTF-8 and shown, then the import still runs
                        // with a null folder.
                        ToastUtils.showTextToast(this, String(bytes, Charsets.UTF_8), 0)
                        handleImport(null, data)
                    }
                }
            }

            27 -> (target as PairResultFragment).run {
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    resultHolder()?.let { holder ->
                        pendingPair = holder.primaryText() to holder.secondaryText()
                        holder.markUpdated(true)
                        if (!isLoading() && pendingPair == null) loadData()
                    }
                }
            }

            else -> (target as PairResultDialog).run {
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    resultHolder()?.let { holder ->
                        pendingPair = holder.primaryText() to holder.secondaryText()
                        holder.markUpdated(true)
                        if (!isLoading() && pendingPair == null) loadData()
                    }
                }
            }
        }

    }

    override fun onRefresh() {
        when(kind) {
            21 -> (target as BrowseFragment).run {
                // The spinner is stopped before the reload starts.
                binding().refreshLayout.isRefreshing = false
                val order = viewModelDelegate.value as PageLoadViewModel
                val source = sourceHolder().currentSource()
                // Reload uses the current source and the fragment's pageKey.
                PageLoadViewModel.reload(order, source, pageKey)
            }

            else -> throw IllegalStateException("CallbackDispatcher refresh kind $kind")
        }
    }

    override fun get(): Any {
        // Each call returns a new DefaultValue.
        return DefaultValue()
    }

    @Throws(FileNotFoundException::class)
    override fun openStream(resourceName: String): InputStream {
        // resourceName is ignored; the stream always reads the target file, and
        // FileNotFoundException propagates when it is missing.
        return FileInputStream(target as File)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        (target as UpdateDialog).run {
            when(item.itemId) {
                R.id.menu_download -> {
                    download(arguments?.getString("url"))
                }
                R.id.menu_download_backup -> {
                    download(arguments?.getString("backupUrl"))
                }
                R.id.menu_download_mirror -> {
                    download(arguments?.getString("mirrorUrl"))
                }
                R.id.menu_download_alternate_mirror -> {
                    download(arguments?.getString("alternateMirrorUrl"))
                }
                R.id.menu_open_in_browser -> {
                    // Prefer the backup address, fall back to the main one.
                    var url = arguments?.getString("backupUrl") ?: ""
                    // A blank backupUrl falls back to url; when both are blank, nothing opens.
                    if (url.isBlank()) {
                        url = arguments?.getString("url") ?: ""
                    }
                    url.takeUnless { it.isBlank() }?.let { BatchDelayReporter.openUrl(requireContext(), it) }
                }
                R.id.menu_ignore_version -> {
                    val newVersion = arguments?.getString("newVersion")
                    // Without newVersion, the stored ignored version is cleared instead of set.
                    if (newVersion == null) {
                        val editor = LocalConfig.edit()
                        editor.remove("ignoreUpdateVersion")
                        editor.apply()
                    } else {
                        BatchDelayReporter.putString(LocalConfig, "ignoreUpdateVersion", newVersion)
                    }
                    ToastUtils.showToast(R.string.ignore_this_version, this)
                    dismiss()
                }
            }
        }

        // The click is always consumed, even for item ids not listed above.
        return true
    }

}
