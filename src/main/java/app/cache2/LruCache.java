/*
 * Caches values under a size limit in a LinkedHashMap kept in access order, so its head is always
 * the least recently used key. put adds each item's getSize weight to currentSize, then trims from
 * the head until the total fits, reporting each removed value to onItemEvicted. Subclasses may
 * override both of those hooks.
 */
package app.cache2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {

    /**
     * The final argument true selects access order, so get also moves an entry to the tail; that
     * change to the map is why get takes the lock.
     */
    public final Map<T, Entry<Y>> map = new LinkedHashMap<>(100, 0.75f, true);

    public long maxSize;

    public long currentSize;

    public LruCache(long size) {
        this.maxSize = size;
    }


    public void evictAll() {
        trimToSize(0);
    }

    public final void trimToMaxSize() {
        trimToSize(maxSize);
    }

    @Nullable
    public Y get(@NonNull T key) {
        Entry<Y> entry;
        synchronized (this) {
            entry = map.get(key);
        }
        //noinspection ConstantConditions
        return entry != null ? entry.value : null;
    }

    public long getMaxSize() {
        synchronized (this) {
            return maxSize;
        }
    }

    public int getSize(@Nullable Y item) {
        return 1;
    }

    @Nullable
    public Y put(@NonNull T key, @Nullable Y item) {
        synchronized (this) {
            final int itemSize = getSize(item);
            // An item at least as heavy as the whole limit is reported as evicted and not stored;
            // with the default weight of 1, a maxSize of 1 or less stores nothing.
            if (itemSize >= maxSize) {
                onItemEvicted(key, item);
                return null;
            }

            if (item != null) {
                currentSize += itemSize;
            }
            final Entry<Y> old = map.put(key, item == null ? null : new Entry<Y>(item, itemSize));
            // A replaced entry's weight is taken back out, and its value is reported as evicted
            // only if it differs from the new one.
            if (old != null) {
                currentSize -= old.size;

                if (!old.value.equals(item)) {
                    onItemEvicted(key, old.value);
                }
            }
            trimToMaxSize();

            return old != null ? old.value : null;
        }
    }

    @Nullable
    public Y remove(@NonNull T key) {
        Entry<Y> entry;
        synchronized (this) {
            entry = map.remove(key);
            if (entry != null) {
                currentSize -= entry.size;
                return entry.value;
            }
        }

        return null;
    }

    public void trimToSize(long size) {
        Map.Entry<T, Entry<Y>> last;
        Iterator<Map.Entry<T, Entry<Y>>> cache;
        synchronized (this) {

            // Example with maxSize 3 and weight 1: after A, B and C, putting D raises currentSize
            // to 4, so the head A is removed, leaving 3; a fresh iterator each pass always takes
            // the current head.
            while (currentSize > size) {
                cache = map.entrySet().iterator();
                last = cache.next();
                Entry<Y> toRemove = last.getValue();
                currentSize -= toRemove.size;
                final T key = last.getKey();
                cache.remove();
                onItemEvicted(key, toRemove.value);
            }
        }
    }

    public void onItemEvicted(@NonNull T key, @Nullable Y item) {
        // optional override
    }

    public static final class Entry<Y> {
        public final Y value;
        public final int size;

        public Entry(Y value, int size) {
            this.value = value;
            this.size = size;
        }
    }
}
