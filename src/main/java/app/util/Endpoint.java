/*
 * Gives a host, a port and a ConnectorType for one connection point.
 */
package app.util;

public interface Endpoint {
    String getHost();

    int getPort();

    ConnectorType getType();
}
