/*
 * Replaces only the port of another endpoint. Host and type are read from the delegate on each
 * call, so later changes to a delegate's host show through.
 */
package app.util;

public final class PortOverrideEndpoint implements Endpoint {
    public final Endpoint delegate;
    public final int port;

    public PortOverrideEndpoint(Endpoint delegate, int port) {
        this.delegate = delegate;
        this.port = port;
    }

    @Override
    public final String getHost() {
        return this.delegate.getHost();
    }

    @Override
    public final int getPort() {
        return this.port;
    }

    @Override
    public final ConnectorType getType() {
        return this.delegate.getType();
    }
}
