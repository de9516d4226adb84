package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.RssStar;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;

/**
 * Reads all RSS stars (kind 2), by title.
 */
public final class ViewUtils implements Function1<SQLiteConnection, Object> {
    public final int kind;

    public ViewUtils(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        try (SQLiteStatement statement = connection.prepare("SELECT * FROM rssStars ORDER BY title")) {
            List<RssStar> stars = new ArrayList<>();
            while (statement.step()) {
                Map<String, Integer> c = Entities.columns(statement);
                stars.add(new RssStar(Entities.text(statement, c, "origin"), Entities.text(statement, c, "link"),
                        Entities.text(statement, c, "title"), Entities.text(statement, c, "group"),
                        (int) Entities.number(statement, c, "durPos")));
            }
            return stars;
        }
    }
}
