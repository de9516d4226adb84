package app.sync;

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
        // Arguments are bound as text at positions starting from 1 in list order, so the list must
        // have one entry per placeholder.
        int index = 1;
        v6.a_2 _connection = (v6.a_2) obj;
        switch (mode) {
            // Runs the statement once and returns null.
            case 0: {
                v6.c statement = _connection.Q(sql);
                try {
                    Iterator iterator = args.iterator();
                    while (iterator.hasNext()) {
                        statement.x(index, (String) iterator.next());
                        index++;
                    }
                    statement.P();
                } finally {
                    statement.close();
                }
                return null;
            }
            // Collects column 0 of each step into a new list. The default branch does exactly the
            // same.
            case 1: {
                v6.c statement = _connection.Q(sql);
                ArrayList list;
                try {
                    for (String arg : (List<String>) args) {
                        statement.x(index, arg);
                        index++;
                    }
                    list = new ArrayList<>();
                    while (statement.P()) {
                        list.add(statement.F(0));
                    }
                } finally {
                    // The statement is closed even when binding or reading throws.
                    statement.close();
                }
                return list;
            }
            default: {
                v6.c statement = _connection.Q(sql);
                ArrayList list;
                try {
                    for (String arg : (List<String>) args) {
                        statement.x(index, arg);
                        index++;
                    }
                    list = new ArrayList<>();
                    while (statement.P()) {
                        list.add(statement.F(0));
                    }
                } finally {
                    statement.close();
                }
                return list;
            }
        }
    }
}
