/*
 * Extends e_2, passing 1 to its constructor, and adds a public timeUs2 field.
 */
package app.metadata;

import media.decoder.e_2;

public final class MetadataBuffer extends e_2 {
    public long timeUs2;

    public MetadataBuffer() {
        super(1);
    }
}
