package skin

import filemanager.ExportFile
import filemanager.ExportRequest

/**
 * Fills the skin screen's export launcher request: the skin's zip bytes go to a new document the
 * user names, suggested as "<skin>.zip". kind is the action code that produced the bytes (14,
 * the export action); it does not change the request.
 */
class SkinExportRequest(
    private val skinName: String,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val data: ByteArray
) : (ExportRequest) -> Unit {

    override fun invoke(request: ExportRequest) {
        request.mode = ExportRequest.EXPORT
        request.file = ExportFile("$skinName.zip", "application/zip", data)
    }
}
