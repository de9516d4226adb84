package app.backup;


import com.google.gson.reflect.TypeToken;
/**
 * Subclassing TypeToken captures LanBackupDescriptor as Gson's target type.
 */
public final class LanBackupDescriptorSerializer extends TypeToken<LanBackupDescriptor> {
}
