package app.sync;

/**
 * The type converters of table servers. Its columns are stored as they are (the type by its
 * enum name, read back by ServerDao.stringToType), so it holds none yet.
 */
public final class ServerConverters {
}
