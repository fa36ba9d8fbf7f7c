/*
 * Tracks a set of Disposables that can be disposed together. add and remove check the volatile
 * disposed flag once without locking and again under the instance lock. A call racing with dispose
 * therefore either lands in the list before it is swapped out or sees the flag. dispose detaches
 * the list under the lock and disposes its members outside it. It collects non-fatal errors and
 * throws them only after every member has been tried.
 */
package app.disposables;

import app.util.DisposableList;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;

import app.exceptions.ErrorHelper;
import app.internal.disposables.DisposableContainer;
import app.internal.functions.Checks;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Volatile so that the unlocked fast-path checks see a dispose done on another thread.
     */
    public volatile boolean disposed;

    /**
     * Created lazily on the first add and set to null by dispose.
     */
    public DisposableList<Disposable> disposables;

    @Override
    public boolean remove(Disposable disposable) {

        Checks.requireNonNull(disposable, "disposables is null");

        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            DisposableList<Disposable> list = disposables;
            if (list == null || !list.remove(disposable)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Disposes the argument only when it was actually in the container; remove alone never
     * disposes it.
     */
    @Override
    public boolean delete(Disposable disposable) {
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        Checks.requireNonNull(disposable, "disposable is null");

        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    DisposableList<Disposable> list = disposables;
                    if (list == null) {
                        list = new DisposableList<Disposable>();
                        disposables = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }

        // Reached once the container is disposed: the new disposable is disposed at once, so it
        // cannot outlive the container.
        disposable.dispose();
        return false;
    }

    public void disposeList(DisposableList<Disposable> list) {
        if (list == null) {
            return;
        }

        List<Throwable> errors = null;

        Object[] array = list.keys();
        // Elements of the snapshot that are not Disposable are skipped.
        for (Object obj : array) {
            if (obj instanceof Disposable) {
                try {
                    ((Disposable) obj).dispose();
                } catch (Throwable ex) {
                    ErrorHelper.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }
        // A single error is rethrown through ExceptionHelper.wrapOrThrow; two or more are bundled
        // into one CompositeException.
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        DisposableList<Disposable> toDispose;

        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            toDispose = disposables;
            disposables = null;
        }
        disposeList(toDispose);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
