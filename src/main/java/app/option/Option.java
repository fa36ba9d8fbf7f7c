/*
 * Names a typed setting by a non-empty string key, with an optional default value and an Updater
 * that writes the key bytes and a chosen value into a MessageDigest. Equality and hash use the key
 * alone, so two Options with the same key are equal whatever their defaults or updaters. The key
 * bytes are encoded on first use and cached for later digests.
 */
package app.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache2.Preconditions;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * Writes nothing, so options built with it never affect a digest.
     */
    public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        }
    };
    /**
     * Filled lazily by getKeyBytes; volatile so a value written on one thread is seen by others,
     * and a race at worst repeats the encoding.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final T value;
    public final Updater<T> updater;

    public interface Updater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }

    @NonNull
    public static <T> Option<T> create(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
        return new Option(key, value, updater);
    }

    @NonNull
    public static <T> Updater<T> getEmptyUpdater() {
        // Unchecked cast, valid because EMPTY_UPDATER never reads its value argument.
        return (Updater<T>) EMPTY_UPDATER;
    }

    @NonNull
    public static <T> Option<T> ofKey(@NonNull String key) {
        // The default value is null.
        return new Option(key, null, Option.getEmptyUpdater());
    }

    @NonNull
    public static <T> Option<T> ofKeyValue(@NonNull String key, @NonNull T options) {
        return new Option(key, options, Option.getEmptyUpdater());
    }

    public Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = (Updater) Preconditions.checkNotNull(updater);
    }

    @Nullable
    public T getValue() {
        return this.value;
    }

    @NonNull
    public final byte[] getKeyBytes() {
        if (this.keyBytes == null) {
            this.keyBytes = this.key.getBytes(Key.CHARSET);
        }
        return this.keyBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            return this.key.equals(((Option) o).key);
        }
        return false;
    }

    /**
     * The value passed here, not the stored default, is what gets digested; Options passes the
     * value it holds for this option.
     */
    public void updateDigest(@NonNull T value, @NonNull MessageDigest messageDigest) {
        this.updater.update(getKeyBytes(), value, messageDigest);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + this.key + "'}";
    }
}
