package app.tasks;

import app.audio2.CacheTask;
import kotlinx.coroutines.Job;

/** A cache task of the audio cache and the job running it. */
public final class TaskEntry {
    public final CacheTask task;
    public final Job job;

    public TaskEntry(CacheTask task, Job job) {
        this.task = task;
        this.job = job;
    }
}
