package app.backup;

/**
 * Declares no members. All behaviour comes from the superclass, typed to LanBackupDescriptor.
 */
public final class LanBackupDescriptorSerializer extends zc.b_2<LanBackupDescriptor> {
}
