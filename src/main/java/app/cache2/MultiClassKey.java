package app.cache2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Util;

/**
 * Lookup key made of two classes and an optional third. It is mutable so one instance can be
 * reused through set.
 */
public class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    /**
     * @param first  The first resource class.
     * @param second The second resource class.
     * @param third  The optional third resource class.
     */
    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        set(first, second, third);
    }

    /**
     * Constructor for an empty key that should be reused with
     * {@link #set(Class, Class, Class)}.
     */
    public MultiClassKey() {
        // do nothing.
    }

    /**
     * Sets the classes of this key.
     *
     * @param first  The first resource class.
     * @param second The second resource class.
     * @param third  The optional third resource class.
     */
    public void set(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        // Changing a key that is already stored in a hash map changes its hash, so it can no
        // longer be found.
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Requires the exact class, so a subclass instance never equals this key.
        if (o == null || MultiClassKey.class != o.getClass()) {
            return false;
        }

        MultiClassKey other = (MultiClassKey) o;
        if (!first.equals(other.first)) {
            return false;
        }
        if (!second.equals(other.second)) {
            return false;
        }
        // third may be null on either side. Both null counts as equal.
        if (!Util.bothNullOrEqual(this.third, other.third)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // A null third contributes 0, which keeps hashCode consistent with equals.
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // third is not included in the text.
        return "MultiClassKey{"
                + "first=" + first
                + ", second=" + second
                + '}';
    }
}
