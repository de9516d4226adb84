/*
 * A named connector kind compared by name alone, so new ConnectorType("HTTP") equals HTTP though
 * it is a separate object. toString prints ConnectorType(name=HTTP).
 */
package app.util;

public final class ConnectorType {
    public static final ConnectorType HTTP = new ConnectorType("HTTP");
    public static final ConnectorType HTTPS = new ConnectorType("HTTPS");
    public final String name;

    public ConnectorType(String str) {
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ConnectorType) && this.name.equals(((ConnectorType) obj).name);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("ConnectorType(name=").append(this.name).append(')').toString();
    }
}
