package importer

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.book.coroutine.ToastUtils
import com.shp.novelassistant.R
import data.appDb
import http.HttpClientHolder
import io.legado.app.data.entities.HttpTTS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File

/**
 * Imports online engines (HttpTTS) from [source]: a content uri, an http(s) url, a file path or
 * the JSON text itself (one engine or a list). The engines found are listed, all checked; the
 * checked ones are stored (an engine with the same id is replaced). With [finishOnDismiss] the
 * host activity closes with the dialog.
 */
class ImportDialog() : DialogFragment() {

    constructor(source: String, finishOnDismiss: Boolean) : this() {
        arguments = Bundle().apply {
            putString("source", source)
            putBoolean("finishOnDismiss", finishOnDismiss)
        }
    }

    private val engines = ArrayList<HttpTTS>()
    private lateinit var listAdapter: ArrayAdapter<String>
    private lateinit var listView: ListView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        listView = ListView(requireContext())
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_multiple_choice, ArrayList())
        listView.adapter = listAdapter
        load(requireArguments().getString("source").orEmpty())
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.http_tts_import)
            .setView(listView)
            .setPositiveButton(R.string.ok) { _, _ -> importChecked() }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    private fun load(source: String) {
        lifecycleScope.launch {
            val found = runCatching {
                withContext(Dispatchers.IO) { parse(readSource(source)) }
            }.getOrElse { emptyList() }
            if (found.isEmpty()) {
                ToastUtils.toastOnUi(R.string.http_tts_import_none, this@ImportDialog)
                dismissAllowingStateLoss()
                return@launch
            }
            engines.addAll(found)
            listAdapter.addAll(found.map { it.name })
            found.indices.forEach { listView.setItemChecked(it, true) }
        }
    }

    private fun readSource(source: String): String {
        val text = source.trim()
        return when {
            text.startsWith("content://") || text.startsWith("file://") ->
                requireContext().contentResolver.openInputStream(Uri.parse(text))!!.use { it.readBytes().decodeToString() }
            text.startsWith("http://", true) || text.startsWith("https://", true) ->
                HttpClientHolder.get().newCall(Request.Builder().url(text).build()).execute().use { response ->
                    check(response.isSuccessful) { "HTTP ${response.code}" }
                    response.body!!.string()
                }
            text.startsWith("/") && File(text).isFile -> File(text).readText()
            else -> text
        }
    }

    private fun parse(text: String): List<HttpTTS> {
        val json = text.trim()
        return when {
            json.startsWith("[") -> HttpTTS.fromJsonArray(json).getOrThrow()
            json.startsWith("{") -> listOf(HttpTTS.fromJson(json).getOrThrow())
            else -> emptyList()
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun importChecked() {
        val checked = engines.filterIndexed { index, _ -> listView.isItemChecked(index) }
        if (checked.isEmpty()) return
        val context = requireContext().applicationContext
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) { appDb.httpTTSDao.insert(*checked.toTypedArray()) }
            ToastUtils.showToast(context, context.getString(R.string.http_tts_imported, checked.size))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (arguments?.getBoolean("finishOnDismiss") == true) activity?.finish()
    }
}
