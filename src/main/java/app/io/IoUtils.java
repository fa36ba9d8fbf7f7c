package app.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * What LineReader reads its lines in: ASCII bytes, split on '\n'.
 */
public final class IoUtils {
    public static final Charset CHARSET = StandardCharsets.US_ASCII;

    private IoUtils() {}
}
