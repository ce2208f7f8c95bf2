package callbacks;

/**
 * A callback told that a result is ready.
 */
public interface ResultConsumer {
    void call();
}
