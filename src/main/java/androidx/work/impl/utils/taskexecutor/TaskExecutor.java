package androidx.work.impl.utils.taskexecutor;

/**
 * Marker interface with no members; WorkManagerTaskExecutor implements it.
 */
public interface TaskExecutor {
}
