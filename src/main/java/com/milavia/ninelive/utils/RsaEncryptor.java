/*
 * Encrypts text with an RSA public key embedded as Base64 X.509 data and returns the ciphertext as
 * Base64 with DEFAULT flags, which add line breaks. Each call decodes the key and builds a fresh
 * cipher, so nothing is shared between calls.
 */
package com.milavia.ninelive.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {

  /** 使用公钥加密字符串 */
  public static String encrypt(String text) throws Exception {
    // 公钥（Base64编码）
    String PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCPbvCYrCAxwVG7X3+TjnCIcpvX7tbKXdZk1/bvtBMy09vZYfsv/mw99aQISdpe4IFA/M0NetlicXfsEDemEDfL0/tIkuBIyxDeUYupYIcH7B7RBDbCdRkUnEcsCPvdxbhk+pdTO4VchLzS0i5jKSlxNB0w48sn2GD7bDdD6CUGNwIDAQAB";

    // 1. 解码公钥
    byte[] publicKeyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    PublicKey publicKey = keyFactory.generatePublic(keySpec);

    // 2. 加密
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
    // PKCS#1 v1.5 padding limits input to the key's byte length minus 11, and longer text makes
    // doFinal throw.
    byte[] encryptedBytes = cipher.doFinal(text.getBytes());

    // 3. 返回Base64编码的加密结果
    return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
  }
}
