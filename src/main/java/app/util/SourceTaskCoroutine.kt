package app.util

import android.content.Context

import app.backup.HexUtil
import explore.ExploreAdapter as ExploreKindController
import lanbackup.LanBackupTransfer
import app.backup.ReceivedBackup

import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.rule.ExploreKind
import io.legado.app.ui.login.SourceLoginJsExtensions
import io.legado.app.utils.InfoMap

import java.io.File
import java.util.UUID

// App half of a file R8 merged with library code (Ktor shutdown, lifecycle and search steps): the
// LAN backup receive and an explore select's action (runExploreLogin, kind 9 of the launch block
// SourceTaskCoroutine.java). The rest waits in pending/app/util/SourceTaskCoroutine.kt.

suspend fun receiveBackup(context: Context, payload: String): ReceivedBackup {
    val encapsulated = LanBackupTransfer.parseOffer(payload).getOrThrow()
    val workDir = File(context.cacheDir, "lan_backup/receive/${UUID.randomUUID()}")
    // mkdirs returns false when the directory already exists, so that case is accepted through the
    // isDirectory check.
    if (!workDir.mkdirs() && !workDir.isDirectory) {
        error("无法创建接收目录")
    }
    // Both the encrypted download and the unpacked zip sit in this directory together, plus 32 MiB
    // of headroom. A 100 MiB offer needs 232 MiB free.
    val requiredReceiveSpace = encapsulated.size * 2 + 32L * 1024L * 1024L
    if (workDir.usableSpace < requiredReceiveSpace) {
        throw IllegalArgumentException("存储空间不足")
    }
    val encryptedFile = File(workDir, "backup.enc")
    val zipFile = File(workDir, "backup.zip")
    return try {
        LanBackupTransfer.download(encapsulated, encryptedFile)
        LanBackupTransfer.decrypt(
            encryptedFile,
            zipFile,
            HexUtil.hexToBytes(64, encapsulated.key),
            HexUtil.hexToBytes(24, encapsulated.iv),
            encapsulated.sha256,
        )
        val zipSize = LanBackupTransfer.unpackedSize(zipFile)
        // The restore writes into filesDir, so that volume must hold the unpacked size plus 32
        // MiB.
        if (context.filesDir.usableSpace < zipSize + 32L * 1024L * 1024L) {
            throw IllegalArgumentException("恢复空间不足")
        }
        // Only the zip is handed to the caller, who then owns the directory. The encrypted copy is
        // no longer needed once decryption has succeeded.
        encryptedFile.delete()
        ReceivedBackup(encapsulated, zipFile, zipSize)
    } catch (e: Throwable) {
        // the receive directory is only kept when the backup was received completely
        workDir.deleteRecursively()
        throw e
    }
}

suspend fun runExploreLogin(
    type: ExploreKindController,
    action: ExploreKind,
    value: String?,
    bookSource: Lazy<BookSource>,
    infoMap: Lazy<InfoMap>,
    loginJs: Lazy<SourceLoginJsExtensions>,
) {

    val kind = action.action
    ExploreKindController.runAction(
        type,
        kind,
        bookSource.value,
        infoMap.value,
        value,
        loginJs.value,
    )

}
