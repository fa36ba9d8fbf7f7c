/*
 * Running xor twice with the same key restores the original bytes.
 */
package app.crypto;

/**
 * 用循环重复的 key 对 data 就地做异或，并返回 data 本身。
 */
public final class XorCipher {
    public static byte[] xor(byte[] data, String key) {
        int len = data.length;
        int keyLen = key.length();
        int i = 0;
        int j = 0;

        while (i < len) {
            if (j >= keyLen) {
                j = 0;
            }
            // Only the low 8 bits of each key char matter, since the compound assignment narrows
            // back to byte.
            data[i] ^= key.charAt(j);

            i++;
            j++;
        }
        return data;
    }
}
