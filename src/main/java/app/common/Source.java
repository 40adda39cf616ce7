package app.common;

/**
 * Marker for an object that provides something (TaskSource provides a task).
 */
public interface Source {
}
