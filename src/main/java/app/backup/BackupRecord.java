package app.backup;

/**
 * A LAN backup restored on this device: the sending device, the archive, its unpacked size and
 * when it was restored (for the log).
 */
public final class BackupRecord {
    public final String deviceName;
    public final String backupName;
    public final long uncompressedBytes;
    public final long restoredAt;

    public BackupRecord(String deviceName, String backupName, long uncompressedBytes, long restoredAt) {
        this.deviceName = deviceName;
        this.backupName = backupName;
        this.uncompressedBytes = uncompressedBytes;
        this.restoredAt = restoredAt;
    }

    @Override
    public String toString() {
        return "BackupRecord(deviceName=" + deviceName + ", backupName=" + backupName
                + ", uncompressedBytes=" + uncompressedBytes + ", restoredAt=" + restoredAt + ")";
    }
}
