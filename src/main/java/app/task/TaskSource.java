package app.task;

import app.common.Source;

/**
 * Represents an object which provides a task.
 */
public interface TaskSource extends Source {

    /*
     * Returns the task provided by this source.
     */
    public abstract Object produce();
}
