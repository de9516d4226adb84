/*
 * Holds a LAN backup offer that Gson writes to and reads from JSON. It carries the host list and
 * port, the download token, key and iv strings, size, sha256, a device name and an expiry time.
 * The protocol string and version are fixed when an instance is built. It is a value object:
 * equals compares all eleven fields, and hashCode and toString cover the same eleven fields.
 */
package app.backup;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import delegates.BindingDelegate;

import java.util.List;

import elements.FieldElement;

public final class LanBackupDescriptor {

    @SerializedName("protocol")
    private final String protocol;

    @SerializedName("version")
    private final int version;

    /**
     * Equality on this list follows List.equals, which depends on order, so the same hosts listed
     * in a different order make the descriptors unequal.
     */
    @SerializedName("hosts")
    private final List<String> hosts;

    @SerializedName("port")
    private final int port;

    @SerializedName("token")
    private final String token;

    @SerializedName("key")
    private final String key;

    @SerializedName("iv")
    private final String iv;

    @SerializedName("size")
    private final long size;

    @SerializedName("sha256")
    private final String sha256;

    @SerializedName("deviceName")
    private final String deviceName;

    @SerializedName("expiresAt")
    private final long expiresAt;

    public LanBackupDescriptor(List<String> hosts, int port, String token, String key, String iv, long size, String sha256, String deviceName, long expiresAt) {
        // Protocol and version are not constructor parameters, so every instance built here gets
        // these values. Gson can fill them from JSON without calling this constructor, so a parsed
        // descriptor holds whatever the input carried, and getProtocol and getVersion report it.
        this.protocol = "legado-lan-backup";
        this.version = 1;
        this.hosts = hosts;
        this.port = port;
        this.token = token;
        this.key = key;
        this.iv = iv;
        this.size = size;
        this.sha256 = sha256;
        this.deviceName = deviceName;
        this.expiresAt = expiresAt;
    }

    public final int getVersion() {
        return this.version;
    }

    public final List<String> getHosts() {
        return this.hosts;
    }

    public final int getPort() {
        return this.port;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getKey() {
        return this.key;
    }

    public final long getExpiresAt() {
        return this.expiresAt;
    }

    public final String getSha256() {
        return this.sha256;
    }

    public final long getSize() {
        return this.size;
    }

    public final String getProtocol() {
        return this.protocol;
    }

    public final String getIv() {
        return this.iv;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    @Override
    public final boolean equals(Object obj) {
        // A descriptor compared with itself is equal before any field is read.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof LanBackupDescriptor)) {
            return false;
        }
        LanBackupDescriptor other = (LanBackupDescriptor) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so null fields
        // from parsed JSON do not throw here.
        if (!Intrinsics.areEqual(this.protocol, other.protocol)) {
            return false;
        }
        // Primitive fields are compared with != directly, with no boxing.
        if (this.version != other.version) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hosts, other.hosts)) {
            return false;
        }
        if (this.port != other.port) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, other.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.key, other.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iv, other.iv)) {
            return false;
        }
        if (this.size != other.size) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sha256, other.sha256)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceName, other.deviceName)) {
            return false;
        }
        return this.expiresAt == other.expiresAt;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in with multiplier 31 in declaration order, the same order equals
        // checks them.
        int result = this.protocol.hashCode();
        result = FieldElement.mixHash((result * 31 + Integer.hashCode(this.version)) * 31, this.hosts, 31);
        result = BindingDelegate.mixHash(BindingDelegate.mixHash(BindingDelegate.mixHash((result + Integer.hashCode(this.port)) * 31, 31, this.token), 31, this.key), 31, this.iv);
        // expiresAt is added last, without a further multiply by 31.
        return Long.hashCode(this.expiresAt) + BindingDelegate.mixHash(BindingDelegate.mixHash((result + Long.hashCode(this.size)) * 31, 31, this.sha256), 31, this.deviceName);
    }

    @Override
    public final String toString() {
        String protocol = this.protocol;
        int version = this.version;
        List<String> hosts = this.hosts;
        int port = this.port;
        String token = this.token;
        String key = this.key;
        String iv = this.iv;
        long size = this.size;
        String sha256 = this.sha256;
        String deviceName = this.deviceName;
        long expiresAt = this.expiresAt;
        // The output follows the pattern LanBackupDescriptor(protocol=..., version=...,
        // hosts=[...], ...) with the fields in declaration order.
        StringBuilder builder = new StringBuilder("LanBackupDescriptor(protocol=").append(protocol).append(", version=").append(version).append(", hosts=");
        builder.append(hosts);
        builder.append(", port=");
        builder.append(port);
        builder.append(", token=");
        BindingDelegate.appendFields(builder, token, ", key=", key, ", iv=");
        builder.append(iv);
        builder.append(", size=");
        builder.append(size);
        BindingDelegate.appendFields(builder, ", sha256=", sha256, ", deviceName=", deviceName);
        builder.append(", expiresAt=");
        builder.append(expiresAt);
        builder.append(")");
        return builder.toString();
    }
}
