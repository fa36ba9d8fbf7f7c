/*
 * Fans the start, stop and destroy lifecycle callbacks out to every LifecycleTarget currently
 * registered. Targets are held in a weakly keyed set, so a target that nothing else references can
 * drop out without being removed. Each callback walks a snapshot of the set, so targets may
 * register or unregister during dispatch.
 */
package app.requests;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import app.cache2.CollectionUtils;
import app.target.LifecycleTarget;

public final class LifecycleListenerSet implements LifecycleListener {
    public final Set<LifecycleTarget<?>> listeners;

    public LifecycleListenerSet() {
        // Keys of a WeakHashMap are weak references, so holding targets here does not keep them
        // alive.
        this.listeners = Collections.newSetFromMap(new WeakHashMap());
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    @NonNull
    public List<LifecycleTarget<?>> getListeners() {
        // Returns a copy, so callers iterating it are unaffected by later add or remove calls.
        return CollectionUtils.copyOf(this.listeners);
    }

    public void addListener(@NonNull LifecycleTarget<?> listener) {
        this.listeners.add(listener);
    }

    public void removeListener(@NonNull LifecycleTarget<?> listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void onDestroy() {
        // Iterates over a copy so a target that adds or removes listeners inside onDestroy does
        // not break this loop.
        Iterator iterator = CollectionUtils.copyOf(this.listeners).iterator();

        while(iterator.hasNext()) {
            LifecycleTarget<?> target = (LifecycleTarget)iterator.next();
            target.onDestroy();
        }

    }

    @Override
    public void onStart() {
        Iterator iterator = CollectionUtils.copyOf(this.listeners).iterator();

        while(iterator.hasNext()) {
            LifecycleTarget<?> target = (LifecycleTarget)iterator.next();
            target.onStart();
        }

    }

    @Override
    public void onStop() {
        Iterator iterator = CollectionUtils.copyOf(this.listeners).iterator();

        while(iterator.hasNext()) {
            LifecycleTarget<?> target = (LifecycleTarget)iterator.next();
            target.onStop();
        }

    }
}
