/*
 * Maps Option keys to chosen values and serves as a cache Key: updateDiskCacheKey lets each
 * option's updater add its stored value to the digest, and get falls back to the option's default
 * when no value was set. Because Option equality is by key, setting another Option with the same
 * key replaces the earlier entry.
 */
package app.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap();

    /**
     * Restores the option's type parameter so the stored Object can be passed to updateDigest; the
     * cast is unchecked.
     */
    public static <T> void updateEntry(@NonNull Option<T> option, @NonNull Object valueObject, @NonNull MessageDigest messageDigest) {
        option.updateDigest((T) valueObject, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            updateEntry((Option) this.values.keyAt(i), this.values.valueAt(i), messageDigest);
        }
    }

    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // containsKey decides, so a stored entry always wins over the option's default.
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.getValue();
    }

    public void putAll(@NonNull Options other) {
        // Entries from other overwrite same-key entries here.
        this.values.putAll(other.values);
    }

    @NonNull
    public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
        this.values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            return this.values.equals(((Options) o).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
