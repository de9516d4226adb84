/*
 * Extends HttpState with access to a Named delegate object.
 */
package app.http;

import app.registry.Named;

public interface ExtendedHttpState extends HttpState
{
    Named getDelegate();
}
