package cipher;

import android.util.Base64;

import app.crypto.XorCipher;

import java.nio.charset.StandardCharsets;

/**
 * Encrypts the chat texts sent into a live room and decrypts the ones received: the UTF-8 bytes
 * are XOR-ed with the repeating key (XorCipher) and carried as Base64 text, so sender and receiver
 * must use the same key.
 */
public final class CipherUtil {

    private CipherUtil() {
    }

    public static String encrypt(String key, String text) {
        byte[] data = XorCipher.xor(text.getBytes(StandardCharsets.UTF_8), key);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Gives null for a text that is not Base64, i.e. was not encrypted by encrypt.
     */
    public static String decrypt(String key, String text) {
        byte[] data;
        try {
            data = Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return new String(XorCipher.xor(data, key), StandardCharsets.UTF_8);
    }
}
