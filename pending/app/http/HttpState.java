/*
 * Exposes a connection's device session, connection, closed and connected flags, cookie store, and
 * headers that can be read or replaced.
 */
package app.http;

import camera.session.DeviceSessionAdapter;

import connection.HttpConnection;

import headers.HttpHeader;

public interface HttpState
{
    DeviceSessionAdapter getSession();

    HttpConnection getConnection();

    boolean isClosed();

    HttpHeader getHeaders();

    void setHeaders(HttpHeader headers);

    boolean isConnected();

    CookieStore getCookies();
}
