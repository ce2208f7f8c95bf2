package callbacks;

/**
 * A callback that takes a value.
 */
public interface Task<T> {
    void accept(T value);
}
