package dao;

import androidx.room.RoomDatabase;

/** The highlights' DAO over table highlights (keyed by time); its updates run on db. */
public final class HighlightDao {
    public final RoomDatabase db;

    public HighlightDao(RoomDatabase db) {
        this.db = db;
    }
}
