/*
 * Single callback hook: implementations receive the load callback to notify.
 */
package app.support3;

import loading.LoadCallback;

public interface Dispatcher {
    void dispatch(LoadCallback callback);
}
