/*
 * Tries a ChildFirstClassLoader over the given URLs first. It falls back to normal parent-first
 * loading only when that throws ClassNotFoundException. The child's own fallback is this loader's
 * parent, so the parent is asked twice on a miss. close closes the child.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

public final class PluginClassLoader extends ClassLoader implements Closeable {
    public final ChildFirstClassLoader childLoader;

    public PluginClassLoader(ArrayList arrayList, ClassLoader classLoader) {
        super(classLoader);
        // A null parent makes requireNonNull throw NullPointerException during construction.
        this.childLoader = new ChildFirstClassLoader((URL[]) arrayList.toArray(new URL[0]), Objects.requireNonNull(getParent()));
    }

    @Override
    public final void close() throws IOException {
        this.childLoader.close();
    }

    @Override
    public final synchronized Class<?> loadClass(String str, boolean resolve) throws ClassNotFoundException {
        Class cls;
        str.getClass();
        try {
            cls = this.childLoader.findClass(str);
        } catch (ClassNotFoundException e) {
            cls = super.loadClass(str, resolve);
            cls.getClass();
        }
        return cls;
    }
}
