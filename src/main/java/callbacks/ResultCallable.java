/*
 * Callable whose call declares no checked exception, so callers need not catch one.
 */
package callbacks;

import java.util.concurrent.Callable;

public interface ResultCallable<R> extends Callable<R> {
    @Override
    R call();
}
