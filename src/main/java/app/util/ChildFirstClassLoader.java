/*
 * Looks for classes in its own URLs before asking a fallback loader. A null parent means the
 * inherited loadClass delegates only to the bootstrap loader, then calls findClass. findClass
 * searches the URLs and, on ClassNotFoundException, asks the fallback. Resources never come from
 * the URLs: the find methods return nothing, and the public getters go straight to the fallback.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.Enumeration;

public final class ChildFirstClassLoader extends URLClassLoader {
    public final ClassLoader fallback;

    public ChildFirstClassLoader(URL[] urls, ClassLoader fallback) {
        super(urls, null);
        urls.getClass();
        this.fallback = fallback;
    }

    @Override
    public final Class<?> findClass(String str) throws ClassNotFoundException {
        str.getClass();
        // A class this loader already defined is returned as is, since defining the same name
        // twice throws LinkageError.
        Class<?> loaded = findLoadedClass(str);
        if (loaded != null) {
            return loaded;
        }
        try {
            Class found = super.findClass(str);
            found.getClass();
            return found;
        } catch (ClassNotFoundException e) {
            Class<?> fromFallback = this.fallback.loadClass(str);
            fromFallback.getClass();
            return fromFallback;
        }
    }

    @Override
    public final URL findResource(String str) {
        return null;
    }

    @Override
    public final Enumeration<URL> findResources(String str) {
        Enumeration<URL> empty = Collections.emptyEnumeration();
        empty.getClass();
        return empty;
    }

    @Override
    public final URL getResource(String str) {
        return this.fallback.getResource(str);
    }

    @Override
    public final InputStream getResourceAsStream(String str) {
        return this.fallback.getResourceAsStream(str);
    }

    @Override
    public final Enumeration<URL> getResources(String str) throws IOException {
        Enumeration<URL> resources = this.fallback.getResources(str);
        resources.getClass();
        return resources;
    }
}
