/*
 * Hashes the UTF-8 bytes of the input with MD5 and writes each of the 16 digest bytes as two hex
 * digits, giving 32 lower-case characters.
 */
package sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signing: the MD5 digest of a string, as lower-case hex.
 */
public final class SignUtil {
    private SignUtil() {}

    public static String digest(String content) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wrapped as an unchecked exception, so callers need no checked handling.
            throw new IllegalStateException(e);
        }
    }
}
