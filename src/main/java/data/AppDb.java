package data;

import androidx.room.RoomDatabase;
import app.database.DatabaseImpl;
import app.database.Migrations;
import io.legado.app.App;
import io.legado.app.data.AppDatabase;
import kotlin.jvm.JvmClassMappingKt;

/**
 * The app's database, built once on the Application context.
 */
public final class AppDb {
    private static volatile AppDatabase instance;

    private AppDb() {
    }

    public static AppDatabase get() {
        if (instance == null) {
            synchronized (AppDb.class) {
                if (instance == null) {
                    instance = new RoomDatabase.Builder<AppDatabase>(JvmClassMappingKt.getKotlinClass(AppDatabase.class),
                            AppDatabase.DATABASE_NAME, DatabaseImpl::new, App.context())
                            .allowMainThreadQueries()
                            .addMigrations(Migrations.all())
                            .build();
                }
            }
        }
        return instance;
    }
}
