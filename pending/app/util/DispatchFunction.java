/*
 * One Function1 class whose invoke() runs one of thirty bodies chosen by kind: cases 0 to 28, plus
 * a default for any other value. Many cases set the fields a, c_2 or f on an om.v_2 and return
 * kp.v_2.a. Others test or read their argument. Case 8 builds a string with "*", "in " or "out "
 * forms from an hq.g_2. Case 26 passes two handlers to a vh.n_2 and stores a list in its registry.
 * Cases 27, 28 and the default query the auto_task_rules table through a v6.a_2 and close the
 * cursor before returning. Any throwable from a body leaves invoke() through sneakyThrow.
 */
package app.util;

import android.content.Intent;
import android.view.Menu;

import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.data.entities.BookSourcePart;
import io.legado.app.ui.book.read.page.entities.column.ReviewColumn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {
    // Selects which of the merged function bodies invoke() runs.
    public final int kind;

    /**
     * Ignores its argument and always selects case 8.
     */
    public DispatchFunction(bq.a0_2 type) {
        kind = 8;
    }

    @Override
    public final Object invoke(Object o) {
        // Each case casts o to the type it needs, so an argument of another type throws
        // ClassCastException, which the catch below rethrows as is.
        try {
            // The shared value returned by bodies that produce nothing else.
            kp.v_2 unit = kp.v_2.a;
            switch (kind) {
                // Casts and null-checks the argument, where a null throws NullPointerException
                // from getClass(), then returns Integer 0. Many cases below use the same
                // getClass() check.
                case 0:
                    {
                        ((vh.c) o).getClass();
                        return 0;
                    }
                case 1:
                    {
                        String text = (String) o;
                        // Passes the string to bj.p_2.a and discards any result; case 2 does the
                        // same with f10.a_2.p.
                        bj.p_2.a(text);
                        return unit;
                    }
                case 2:
                    {
                        String text = (String) o;
                        f10.a_2.p(text);
                        return unit;
                    }
                case 3:
                    {
                        om.v_2 options = (om.v_2) o;
                        options.getClass();
                        // Sets a to 1 and c_2 to the two extensions, the same as case 16. Case 19
                        // adds "js", and case 17 sets only a.
                        options.a = 1;
                        options.c_2 = new String[]{"txt", "json"};
                        return unit;
                    }
                case 4:
                    {
                        zl.a_2 column = (zl.a_2) o;
                        column.getClass();
                        // True only for a ReviewColumn; a null has already failed the getClass()
                        // check.
                        return column instanceof ReviewColumn;
                    }
                case 5:
                    {
                        bq.e_2 classifier = (bq.e_2) o;
                        classifier.getClass();
                        Boolean result;
                        // An empty list gives FALSE. Otherwise the first element is null-checked,
                        // x10.c.e() is called and null is returned.
                        if (classifier.h().isEmpty()) {
                            result = Boolean.FALSE;
                        } else {
                            classifier.h().get(0).getClass();
                            x10.c.e();
                            result = null;
                        }
                        return result;
                    }
                case 6:
                    {
                        bq.e_2 classifier = (bq.e_2) o;
                        classifier.getClass();
                        List parameters = classifier.h();
                        // A null list reaches iterator() and throws NullPointerException. A
                        // non-empty list throws whatever ad.b_2.f builds from the iterator. So
                        // only an empty list returns 0.
                        if (parameters == null || !parameters.isEmpty()) {
                            Iterator iterator = parameters.iterator();
                            if (iterator.hasNext()) {
                                throw ad.b_2.f(iterator);
                            }
                        }
                        return 0;
                    }
                case 7:
                    {
                        bq.e_2 classifier = (bq.e_2) o;
                        classifier.getClass();
                        // Returns the size of the list from h(), boxed.
                        return classifier.h().size();
                    }
                case 8:
                    {
                        hq.g_2 projection = (hq.g_2) o;
                        projection.getClass();
                        hq.h_2 variance = projection.a;
                        String text;
                        // A null hq.h_2 gives "*" whatever the type is.
                        if (variance == null) {
                            text = "*";
                        } else {
                            hq.e_2 type = projection.b;
                            bq.a0_2 typeReference;
                            // A bq.a0_2 is rendered through d(true). Any other value, null
                            // included, goes through String.valueOf, so a null type becomes
                            // "null".
                            if (type instanceof bq.a0_2) {
                                typeReference = (bq.a0_2) type;
                            } else {
                                typeReference = null;
                            }
                            if (typeReference != null) {
                                text = typeReference.d(true);
                            } else {
                                text = String.valueOf(type);
                            }
                            // Ordinal 0 keeps the text bare, 1 prefixes "in ", and 2 prefixes "out
                            // ": a type rendered as "Foo" with ordinal 2 gives "out Foo". Any
                            // other ordinal calls jt.a_2.c() and returns null if that call comes
                            // back.
                            int ordinal = variance.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal == 2) {
                                        text = "out ".concat(text);
                                    } else {
                                        jt.a_2.c();
                                        text = null;
                                    }
                                } else {
                                    text = "in ".concat(text);
                                }
                            }
                        }
                        return text;
                    }
                case 9:
                    {
                        o.getClass();
                        // Every call ends in ClassCastException, after the null check.
                        throw new ClassCastException();
                    }
                case 10:
                    // Returns the negation of the argument's c flag; a null argument throws
                    // NullPointerException.
                    return !((zf.g_2) o).c;
                case 11:
                    {
                        ((zf.y_2) o).getClass();
                        // Always false once the argument passes the null check.
                        return false;
                    }
                case 12:
                    {
                        // The argument must be a vh.n_2, held here as a vh.i0_2. Every call
                        // appends a new al.h_2 wrapped in vh.q_2 to its list f, so invoking twice
                        // adds two entries.
                        vh.i0_2 plugin = (vh.n_2) o;
                        plugin.getClass();
                        al.h_2 handler = new al.h_2(plugin, null, 6);
                        plugin.f.add(new vh.q_2(handler));
                        return unit;
                    }
                case 13:
                    {
                        om.v_2 options = (om.v_2) o;
                        options.getClass();
                        // Case 13 sets a to 4. Cases 14 and 15 set f to 1 and 2 and leave a
                        // unchanged.
                        options.a = 4;
                        return unit;
                    }
                case 14:
                    {
                        om.v_2 options = (om.v_2) o;
                        options.getClass();
                        options.f = 1;
                        return unit;
                    }
                case 15:
                    {
                        om.v_2 options = (om.v_2) o;
                        options.getClass();
                        options.f = 2;
                        return unit;
                    }
                case 16:
                    {
                        om.v_2 options = (om.v_2) o;
                        options.getClass();
                        options.a = 1;
                        options.c_2 = new String[]{"txt", "json"};
                        return unit;
                    }
                case 17:
                    {
                        om.v_2 options = (om.v_2) o;
                        options.getClass();
                        options.a = 1;
                        return unit;
                    }
                case 18:
                    // A null throws NullPointerException when unboxed, and 0 or any negative gives
                    // false.
                    return ((Integer) o).intValue() > 0;
                case 19:
                    {
                        om.v_2 options = (om.v_2) o;
                        options.getClass();
                        options.a = 1;
                        // Like case 16 plus "js"; it replaces any earlier c_2 array rather than
                        // adding to it.
                        options.c_2 = new String[]{"txt", "json", "js"};
                        return unit;
                    }
                case 20:
                    return ((BookSourcePart) o).getBookSourceUrl();
                // Cases 21 to 25 only null-check an Intent or a Menu and return the shared value.
                case 21:
                    {
                        ((Intent) o).getClass();
                        return unit;
                    }
                case 22:
                    {
                        ((Menu) o).getClass();
                        return unit;
                    }
                case 23:
                    {
                        ((Menu) o).getClass();
                        return unit;
                    }
                case 24:
                    {
                        ((Menu) o).getClass();
                        return unit;
                    }
                case 25:
                    {
                        ((Menu) o).getClass();
                        return unit;
                    }
                case 26:
                    {
                        vh.n_2 plugin = (vh.n_2) o;
                        plugin.getClass();
                        // The first handler, y_2(3, null, 3) wrapped in gi.k_2 and then vh.f0_2,
                        // goes to plugin.c with list plugin.c, hi.b_2.Y, "onCallReceive" and
                        // vh.e0_2.Y.
                        y_2 receiveHandler = new y_2(3, null, 3);
                        gi.k_2 receiveHook = new gi.k_2(receiveHandler, null, 2);
                        ArrayList receiveHooks = plugin.c;
                        vh.e0_2 receivePhase = vh.e0_2.Y;
                        vh.f0_2 receiveInterceptor = new vh.f0_2(receiveHook, null, 0);
                        plugin.c(receiveHooks, hi.b_2.Y, "onCallReceive", receivePhase, receiveInterceptor);
                        // The second handler is a gi.k_2 passed without a vh.f0_2 wrapper, with
                        // list plugin.d, ii.b_2.Y, "onCallRespond" and vh.g0_2.Y.
                        gi.k_2 respondHook = new gi.k_2(4, null);
                        ArrayList respondHooks = plugin.d;
                        vh.g0_2 respondPhase = vh.g0_2.Y;
                        plugin.c(respondHooks, ii.b_2.Y, "onCallRespond", respondPhase, respondHook);
                        mi.h_2 registry = plugin.g.c_2;
                        mi.a_2 key = di.a_2.a;
                        ArrayList entries = ((gi.a_2) plugin.i).a;
                        // lp.q_2.a0(entries, 10) sizes the new list, and each gi.f_2 adds its a
                        // field in list order.
                        ArrayList values = new ArrayList<>(lp.q_2.a0(entries, 10));
                        for (gi.f_2 entry : (ArrayList<gi.f_2>) entries) {
                            values.add(entry.a);
                        }
                        // The collected values go through lp.o_2.P0 and then L0, and the resulting
                        // list is stored with registry.d under di.a_2.a.
                        List distinctValues = lp.o_2.L0(lp.o_2.P0(values));
                        registry.getClass();
                        key.getClass();
                        registry.d(key, distinctValues);
                        return unit;
                    }
                case 27:
                    {
                        // Rows come back ordered by customOrder, then name ignoring case, then id.
                        // Columns are read by their position in this SELECT, so reordering or
                        // adding columns means shifting every index below to match.
                        v6.c cursor = ((v6.a_2) o)
                                .Q("SELECT `auto_task_rules`.`id` AS `id`, `auto_task_rules`.`name` AS `name`, `auto_task_rules`.`enable` AS `enable`, `auto_task_rules`.`cron` AS `cron`, `auto_task_rules`.`loginUrl` AS `loginUrl`, `auto_task_rules`.`loginUi` AS `loginUi`, `auto_task_rules`.`loginCheckJs` AS `loginCheckJs`, `auto_task_rules`.`comment` AS `comment`, `auto_task_rules`.`script` AS `script`, `auto_task_rules`.`header` AS `header`, `auto_task_rules`.`jsLib` AS `jsLib`, `auto_task_rules`.`concurrentRate` AS `concurrentRate`, `auto_task_rules`.`enabledCookieJar` AS `enabledCookieJar`, `auto_task_rules`.`customOrder` AS `customOrder`, `auto_task_rules`.`lastRunAt` AS `lastRunAt`, `auto_task_rules`.`lastResult` AS `lastResult`, `auto_task_rules`.`lastError` AS `lastError`, `auto_task_rules`.`lastLog` AS `lastLog` FROM auto_task_rules ORDER BY customOrder, name COLLATE NOCASE, id");
                        ArrayList rules;
                        try {
                            rules = new ArrayList<>();
                            // One AutoTaskRule is appended per row, in query order; an empty table
                            // gives an empty list.
                            while (cursor.P()) {
                                String id = cursor.F(0);
                                String name = cursor.F(1);
                                // Integer flags count as true when nonzero. id, name and script
                                // are read without an isNull check, while the other text columns
                                // become null when the column is NULL.
                                boolean enabled = (int) cursor.getLong(2) != 0;
                                String cron = cursor.isNull(3) ? null : cursor.F(3);
                                String loginUrl = cursor.isNull(4) ? null : cursor.F(4);
                                String loginUi = cursor.isNull(5) ? null : cursor.F(5);
                                String loginCheckJs = cursor.isNull(6) ? null : cursor.F(6);
                                String comment = cursor.isNull(7) ? null : cursor.F(7);
                                String script = cursor.F(8);
                                String header = cursor.isNull(9) ? null : cursor.F(9);
                                String jsLib = cursor.isNull(10) ? null : cursor.F(10);
                                String concurrentRate = cursor.isNull(11) ? null : cursor.F(11);
                                boolean enabledCookieJar = (int) cursor.getLong(12) != 0;
                                // customOrder is narrowed from long to int, while lastRunAt keeps
                                // the full long.
                                int customOrder = (int) cursor.getLong(13);
                                long lastRunAt = cursor.getLong(14);
                                String lastResult = cursor.isNull(15) ? null : cursor.F(15);
                                String lastError = cursor.isNull(16) ? null : cursor.F(16);
                                String lastLog = cursor.isNull(17) ? null : cursor.F(17);
                                rules.add(new AutoTaskRule(id, name, enabled, cron, loginUrl, loginUi, loginCheckJs,
                                        comment, script, header, jsLib, concurrentRate, enabledCookieJar, customOrder,
                                        lastRunAt, lastResult, lastError, lastLog));
                            }
                        } finally {
                            // Closing in finally releases the cursor even when reading a row
                            // throws.
                            cursor.close();
                        }
                        return rules;
                    }
                case 28:
                    {
                        // Same query and row mapping as case 27, so both return identical lists.
                        v6.c cursor = ((v6.a_2) o)
                                .Q("SELECT `auto_task_rules`.`id` AS `id`, `auto_task_rules`.`name` AS `name`, `auto_task_rules`.`enable` AS `enable`, `auto_task_rules`.`cron` AS `cron`, `auto_task_rules`.`loginUrl` AS `loginUrl`, `auto_task_rules`.`loginUi` AS `loginUi`, `auto_task_rules`.`loginCheckJs` AS `loginCheckJs`, `auto_task_rules`.`comment` AS `comment`, `auto_task_rules`.`script` AS `script`, `auto_task_rules`.`header` AS `header`, `auto_task_rules`.`jsLib` AS `jsLib`, `auto_task_rules`.`concurrentRate` AS `concurrentRate`, `auto_task_rules`.`enabledCookieJar` AS `enabledCookieJar`, `auto_task_rules`.`customOrder` AS `customOrder`, `auto_task_rules`.`lastRunAt` AS `lastRunAt`, `auto_task_rules`.`lastResult` AS `lastResult`, `auto_task_rules`.`lastError` AS `lastError`, `auto_task_rules`.`lastLog` AS `lastLog` FROM auto_task_rules ORDER BY customOrder, name COLLATE NOCASE, id");
                        ArrayList rules;
                        try {
                            rules = new ArrayList<>();
                            while (cursor.P()) {
                                String id = cursor.F(0);
                                String name = cursor.F(1);
                                boolean enabled = (int) cursor.getLong(2) != 0;
                                String cron = cursor.isNull(3) ? null : cursor.F(3);
                                String loginUrl = cursor.isNull(4) ? null : cursor.F(4);
                                String loginUi = cursor.isNull(5) ? null : cursor.F(5);
                                String loginCheckJs = cursor.isNull(6) ? null : cursor.F(6);
                                String comment = cursor.isNull(7) ? null : cursor.F(7);
                                String script = cursor.F(8);
                                String header = cursor.isNull(9) ? null : cursor.F(9);
                                String jsLib = cursor.isNull(10) ? null : cursor.F(10);
                                String concurrentRate = cursor.isNull(11) ? null : cursor.F(11);
                                boolean enabledCookieJar = (int) cursor.getLong(12) != 0;
                                int customOrder = (int) cursor.getLong(13);
                                long lastRunAt = cursor.getLong(14);
                                String lastResult = cursor.isNull(15) ? null : cursor.F(15);
                                String lastError = cursor.isNull(16) ? null : cursor.F(16);
                                String lastLog = cursor.isNull(17) ? null : cursor.F(17);
                                rules.add(new AutoTaskRule(id, name, enabled, cron, loginUrl, loginUi, loginCheckJs,
                                        comment, script, header, jsLib, concurrentRate, enabledCookieJar, customOrder,
                                        lastRunAt, lastResult, lastError, lastLog));
                            }
                        } finally {
                            cursor.close();
                        }
                        return rules;
                    }
                default:
                    {
                        // MAX over an empty table is NULL, which COALESCE turns into −1; with
                        // orders 0, 3 and 7 the result is 7. The 0 fallback applies only if no row
                        // comes back at all.
                        v6.c cursor = ((v6.a_2) o).Q("SELECT COALESCE(MAX(customOrder), -1) FROM auto_task_rules");
                        try {
                            return cursor.P() ? (int) cursor.getLong(0) : 0;
                        } finally {
                            cursor.close();
                        }
                    }
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions from the cursor unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Any value outside 0 to 28 runs the default body.
     */
    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    /**
     * The throws clause lets the call site infer T as an unchecked type, and the cast is erased,
     * so the same throwable, checked or not, propagates without wrapping; the method never
     * returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
