/*
 * Runs deferred work when invoke is called, picking one branch by the mode given at construction
 * and casting target to the type that branch expects. Most branches build and return a value,
 * while some only run a call on target and return Unit. Mode 12 gathers root file systems from the
 * class loader. It lists plain directory roots first, then every jar that holds a
 * META-INF/MANIFEST.MF. Any mode not listed opens an in-memory SQLite connection, with target as
 * the driver.
 */
package app.factory

import app.util.q0
import androidx.sqlite.SQLiteDriver
import java.io.File
import java.net.URI
import java.util.Collections
import java.util.LinkedHashSet
import lr.b1_2
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import kotlin.jvm.functions.Function0

// 按 mode 分发的延迟初始化块
class LazyFactory(
    val target: Any?,
    val mode: Int
): kotlin.jvm.functions.Function0<Any?> {

    override fun invoke(): Any? {
        return when (mode) {
            1 -> jr.b_2(m0.e_2.o("kotlinx.serialization.Polymorphic", jr.c.b, emptyArray(), q0(target as hr.c, 18)), (target as hr.c).a)
            2 -> {
                // Side-effect branches end with Unit, so the when still yields a value of type
                // Any?.
                rs.j_2.b(target as ht.m)
                Unit
            }
            3 -> {
                (target as ht.i_2).cancel()
                Unit
            }
            // Returns target itself, only checked against rs.c.
            6 -> target as rs.c
            7 -> {
                // One builder collects two contributions, tagged 0 and 1, and build must come
                // after both.
                val builder = mh.p_2(1)
                (target as ji.w_2).c.getParameters().b(mi.l_2(builder, 0))
                (target as ji.w_2).q.b(mi.l_2(builder, 1))
                builder.build()
            }
            9 -> b1_2.f(target as jr.f_2, (target as jr.f_2).k)
            12 -> {
                val resourceFileSystem = target as kt.k_2
                val classLoader = resourceFileSystem.c
                val systemFileSystem = resourceFileSystem.d
                // getResources with an empty name returns the URLs the loader resolves for that
                // name, and Collections.list turns the Enumeration into a list.
                val iterable = Collections.list(classLoader.getResources(""))
                // Directory roots come first in the result and jar roots follow, because the
                // second list is appended with plus.
                buildList<Pair<FileSystem, Path>> {
                    for (url in iterable) {
                        // Only file: URLs become roots, paired with the system file system. Any
                        // other protocol yields null and is skipped at the add check.
                        val root = if (url.protocol != "file") {
                            null
                        } else {
                            val path = File(url.toURI()).toOkioPath()
                            systemFileSystem to path
                        }

                        if (root != null) {
                            add(root)
                        }
                    }
                }.plus(buildList<Pair<FileSystem, Path>> {
                    // A jar counts only if it contains META-INF/MANIFEST.MF, so a jar without a
                    // manifest adds no root.
                    for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                        val root = run {
                            var zipRoot: Pair<FileSystem, Path>? = null
                            val location = url.toString()
                            if (location.startsWith("jar:file:")) {
                                // For jar:file:/libs/a.jar!/META-INF/MANIFEST.MF, substring(4,
                                // bang) drops the jar: prefix and leaves file:/libs/a.jar for
                                // URI.create. A URL with no ! leaves zipRoot null.
                                val bangIndex = location.indexOf("!")
                                if (bangIndex != -1) {
                                    val path = File(URI.create(location.substring(4, bangIndex))).toOkioPath()
                                    val system = kt.p_2.c(path, systemFileSystem, il.b_2(17))
                                    // The pair holds the constant kt.k_2.q as its path, not the
                                    // jar's own path.
                                    zipRoot = system to kt.k_2.q
                                }
                            }
                            zipRoot
                        }

                        if (root != null) {
                            add(root)
                        }
                    }
                })
            }
            // Negates (j and not l): j true with l false gives false, and every other combination
            // gives true.
            23 -> !((target as m6.h_2).a.j() && !(target as m6.h_2).a.l())
            25 -> {
                val owner = target as nh.b_2
                val registry = owner.c
                // The set starts as a copy of registry.b and keeps insertion order, so a string
                // already present is not added again.
                val set = LinkedHashSet<Any?>(registry.b)
                @Suppress("UNCHECKED_CAST")
                val iterator = z10.i_2.t(registry.d.b().b as Function2<Any?, Any?, Any?>)
                while (iterator.hasNext()) {
                    // Each item must be a Number. Its Int value goes through registry.c, and the
                    // result is stored as a string.
                    val next = (iterator.next() as Number).toInt()
                    set.add(registry.c(next).toString())
                }
                set
            }
            else -> (target as SQLiteDriver).open(":memory:")
        }
    }
}
