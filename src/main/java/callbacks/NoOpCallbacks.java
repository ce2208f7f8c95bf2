package callbacks;

/**
 * Provides a no op instance of a Callback
 */
public final class NoOpCallbacks {
    /**
     * One shared instance serves every type combination, since the callback keeps no state and
     * ignores its arguments.
     */
    private static final NoOpCallback INSTANCE = new NoOpCallback<>();

    /**
     * The unchecked cast from the raw instance is harmless because no method reads or returns a
     * typed value.
     */
    public static <T0, T1, T2, T3, T4, T5, T6, T7, T8> NoOpCallback<T0, T1, T2, T3, T4, T5, T6, T7, T8> getInstance() {
        return INSTANCE;
    }

    /**
     * A no op implementation of the callback interfaces.
     */
    public static final class NoOpCallback<T0, T1, T2, T3, T4, T5, T6, T7, T8> implements ResultConsumer, Task<T0> {
        NoOpCallback() {

        }

        @Override
        public void accept(T0 value) {
        }

        @Override
        public void call() {

        }
    }
}
