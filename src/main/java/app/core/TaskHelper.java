/*
 * Static shortcuts for spawning a node's child entry or getting the tracker's session entry.
 */
package app.core;

public final class TaskHelper {
    private TaskHelper() {}

    public static DiskEntry spawn(TaskNode task) {
        return task.spawnChild();
    }

    public static DiskEntry createDefault() {
        return AnalyticsTracker.getOrCreateSession();
    }
}
