/*
 * Factory for Disposables: empty returns the shared EmptyDisposable instance, and fromRunnable
 * checks its Runnable for null and wraps it in a RunnableDisposable.
 */
package app.disposables;

import app.internal.functions.Checks;

import io.reactivex.disposables.RunnableDisposable;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class Disposables {
    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

    public static Disposable fromRunnable(Runnable run) {

        Checks.requireNonNull(run, "run is null");

        return new RunnableDisposable(run);
    }
}
