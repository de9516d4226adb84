package app.util;

public class HostEndpoint implements Endpoint {
    public final ConnectorType type = ConnectorType.HTTP;
    /**
     * By default it binds every interface on port 80. Host and port stay mutable; type is always
     * HTTP.
     */
    public String host = "0.0.0.0";
    public int port = 80;

    @Override
    public final String getHost() {
        return this.host;
    }

    @Override
    public final int getPort() {
        return this.port;
    }

    @Override
    public final ConnectorType getType() {
        return this.type;
    }

    @Override
    public final String toString() {
        return this.type.name + " " + this.host + ":" + this.port;
    }
}
