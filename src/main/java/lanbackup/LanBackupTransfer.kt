package lanbackup

import app.backup.HexUtil
import app.backup.LanBackupDescriptor
import app.backup.LanBackupRunner
import app.book.coroutine.JsonUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.zip.ZipFile
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The receiving side's steps of a LAN backup offer (the JSON of a LanBackupDescriptor that the
 * sending device shows): read the offer, fetch the sealed file from the sender (LanBackupRunner,
 * served by BackupFileHandler), check it against the offer's SHA-256 and open it (AES-GCM with the
 * offer's key and nonce) into the backup's zip.
 */
object LanBackupTransfer {
    private const val PROTOCOL = "legado-lan-backup"

    /** The offer in payload; a failure when it is not one of this protocol and version or has expired. */
    fun parseOffer(payload: String): Result<LanBackupDescriptor> = runCatching {
        val offer = JsonUtils.prettyMapper().fromJson(payload.trim(), LanBackupDescriptor::class.java)
            ?: throw IllegalArgumentException("Not a LAN backup offer")
        require(offer.protocol == PROTOCOL && offer.version == 1) { "Not a LAN backup offer" }
        require(offer.hosts.isNotEmpty() && offer.size > 0) { "The LAN backup offer is empty" }
        HexUtil.requireHex(64, offer.key, "The LAN backup offer's key is invalid")
        HexUtil.requireHex(24, offer.iv, "The LAN backup offer's nonce is invalid")
        HexUtil.requireHex(64, offer.sha256, "The LAN backup offer's checksum is invalid")
        require(offer.expiresAt > System.currentTimeMillis()) { "The LAN backup offer has expired" }
        offer
    }

    /** Fetches the offered file into target from the first of the offer's hosts that serves it. */
    suspend fun download(offer: LanBackupDescriptor, target: File) {
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation -> LanBackupRunner.run(offer, target, continuation) }
    }

    /**
     * Opens the sealed file into target after checking its SHA-256 against checksum (hex); a
     * mismatch or a file that does not open with key and nonce fails and leaves no target.
     */
    fun decrypt(source: File, target: File, key: ByteArray, nonce: ByteArray, checksum: String) {
        val actual = HexUtil.bytesToHex(HexUtil.sha256OfFile(source))
        require(MessageDigest.isEqual(actual.toByteArray(), checksum.toByteArray())) { "The LAN backup's checksum does not match" }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, nonce))
        try {
            CipherInputStream(FileInputStream(source), cipher).use { input ->
                FileOutputStream(target).use { output -> input.copyTo(output) }
            }
        } catch (e: Exception) {
            target.delete()
            throw IllegalArgumentException("The LAN backup does not open with its key", e)
        }
    }

    /** The bytes the zip's entries take once unpacked. */
    fun unpackedSize(zip: File): Long = ZipFile(zip).use { file ->
        file.entries().asSequence().sumOf { entry -> entry.size.coerceAtLeast(0L) }
    }
}
