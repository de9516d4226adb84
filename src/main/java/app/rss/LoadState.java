package app.rss;

/** One state of an RSS article list load; each load posts a new instance. */
public abstract class LoadState {
}
