package app.bottombar

import activity.SkinFileUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps the skin assign screen's save across recreation: busy while the staged skin is being
 * installed, then the result is kept in pendingResult and posted on resultLiveData until the
 * screen has handled it.
 */
class SkinAssignViewModel : ViewModel() {
    @JvmField
    var isBusy = false

    @JvmField
    var pendingResult: SkinAssignResult? = null

    @JvmField
    val resultLiveData = MutableLiveData<SkinAssignResult?>()

    /** Installs the staged folder of [sessionId] as [name] (replacing [editName] when editing). */
    fun save(sessionId: String?, name: String, editName: String?) {
        if (isBusy) return
        isBusy = true
        viewModelScope.launch {
            val installed = try {
                withContext(Dispatchers.IO) {
                    runCatching { SkinFileUtils.installSkin(sessionId, name, editName) }.getOrNull()
                }
            } finally {
                isBusy = false
            }
            // The bottom bar redraws when the chosen skin is the one just written.
            if (installed != null && SkinFileUtils.currentSkinName() == installed) {
                LiveEventBus.get<String>(SkinFileUtils.PREF_KEY).post("")
            }
            val result = SkinAssignResult(installed)
            pendingResult = result
            resultLiveData.value = result
        }
    }
}
