package app.cache;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheException;

import defaults.DefaultHandler;

import app.sync.SignerEngine;

import logging.LogUtils;

import proxy.Pinger;

import support.HttpUrlSource;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The type picks the work, and payload is the object that work acts on. Each case casts payload to
 * the type it expects.
 */
public final class ProxyTask implements Callable {
    public final int type;
    public final Object payload;

    public ProxyTask(Object obj, int i) {
        this.type = i;
        this.payload = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        boolean z;
        switch (this.type) {
            case 0:
                DiskLruCache disklrucache = (DiskLruCache) this.payload;
                // Trimming and the journal rebuild run under the cache's own monitor. A null
                // journalWriter makes the task return without touching anything.
                synchronized (disklrucache) {
                    DiskLruCache disklrucache2 = (DiskLruCache) this.payload;
                    if (disklrucache2.journalWriter == null) {
                        return null;
                    }
                    disklrucache2.trimToSize();
                    // After a rebuild, the redundant-operation count restarts at 0.
                    if (((DiskLruCache) this.payload).journalRebuildRequired()) {
                        ((DiskLruCache) this.payload).rebuildJournal();
                        ((DiskLruCache) this.payload).redundantOpCount = 0;
                    }
                    return null;
                }
            case 1:
                // Checks that the proxy server answers the ping request.
                String url = ((Pinger) this.payload).getPingUrl();
                HttpUrlSource proxyCache = new HttpUrlSource(url, new DefaultHandler(7), new DefaultHandler(3));
                // Only as many bytes as the expected reply are read, so the result is true only
                // when they match "ping ok" byte for byte.
                byte[] bytes = "ping ok".getBytes();
                try {
                    try {
                        proxyCache.open(0L);
                        byte[] bArr = new byte[bytes.length];
                        proxyCache.read(bArr);
                        z = Arrays.equals(bytes, bArr);
                        TextUtils.isEmpty("Ping response: `" + new String(bArr) + "`, pinged? " + z);
                    } catch (ProxyCacheException e) {
                        LogUtils.logError("Error reading ping response", e);
                        z = false;
                    }
                    return Boolean.valueOf(z);
                } finally {
                    proxyCache.close();
                }
            case 2:
                return (SignerEngine) this.payload;
            // Any type other than 0, 1 or 2 runs payload as a Runnable and returns null.
            default:
                ((Runnable) this.payload).run();
                return null;
        }
    }
}
