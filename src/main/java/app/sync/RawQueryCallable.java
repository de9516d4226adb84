/*
 * Runs caller-supplied SQL on the connection, binding the string arguments in order as text. Mode
 * 0 executes a single step and returns null, so no rows are read. Mode 1 and every other value
 * step through all result rows and collect the text of column 0 into a new list. The statement is
 * closed on every path, including when binding or stepping throws.
 */
package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class RawQueryCallable implements Function1 {
    public final int mode;
    public final String sql;
    public final List args;

    public RawQueryCallable(int mode, String sql, List args) {
        this.mode = mode;
        this.sql = sql;
        this.args = args;
    }

    @Override
    public final Object invoke(Object obj) {
        // Parameters are numbered from 1, so the arguments a and b go to ?1 and ?2.
        int index = 1;
        SQLiteConnection _connection = (SQLiteConnection) obj;
        switch (mode) {
            case 0: {
                SQLiteStatement statement = _connection.prepare(sql);
                try {
                    Iterator iterator = args.iterator();
                    while (iterator.hasNext()) {
                        statement.bindText(index, (String) iterator.next());
                        index++;
                    }
                    // Only one step runs, so a statement that produces rows is advanced only to
                    // its first row.
                    statement.step();
                } finally {
                    statement.close();
                }
                return null;
            }
            case 1: {
                SQLiteStatement statement = _connection.prepare(sql);
                ArrayList list;
                try {
                    for (String arg : (List<String>) args) {
                        statement.bindText(index, arg);
                        index++;
                    }
                    list = new ArrayList<>();
                    // step returns false after the last row, so a query with no rows returns an
                    // empty list.
                    while (statement.step()) {
                        list.add(statement.getText(0));
                    }
                } finally {
                    statement.close();
                }
                return list;
            }
            default: {
                SQLiteStatement statement = _connection.prepare(sql);
                ArrayList list;
                try {
                    for (String arg : (List<String>) args) {
                        statement.bindText(index, arg);
                        index++;
                    }
                    list = new ArrayList<>();
                    while (statement.step()) {
                        list.add(statement.getText(0));
                    }
                } finally {
                    statement.close();
                }
                return list;
            }
        }
    }
}
