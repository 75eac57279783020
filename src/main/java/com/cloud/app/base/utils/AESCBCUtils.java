/*
 * Encrypts a UTF-8 string with AES in CBC mode with PKCS5 padding and returns the ciphertext as
 * single-line Base64, or null on any failure. The key string's UTF-8 bytes serve as both the AES
 * key and the IV. CBC needs a 16-byte IV, so only a key that encodes to exactly 16 bytes gets
 * through cipher initialisation.
 */
package com.cloud.app.base.utils;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCBCUtils {
    private static final String AES_CBC_CIPHER = "AES/CBC/PKCS5Padding";
    private static final String AES = "AES";
    private static final String TAG = "AESCBCUtils";

    public static String encrypt(String key, String message) {
        try {
            // 生成AES密钥对象
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), AES);

            // 生成AES密钥
            byte[] keyBytes = secretKeySpec.getEncoded();
            // The rebuilt spec carries the same bytes as secretKeySpec, so the key length rule is
            // unchanged.
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, AES);

            // 创建AES加密器
            Cipher cipher = Cipher.getInstance(AES_CBC_CIPHER);

            // 创建IV向量（与密钥相同）
            IvParameterSpec ivParameterSpec = new IvParameterSpec(key.getBytes(StandardCharsets.UTF_8));

            // 设置加密模式
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);

            // 加密消息
            byte[] encryptedBytes = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));

            // Base64编码
            String base64Encrypted;
            // Both branches give standard Base64 without line breaks, so callers get the same text
            // on any API level; java.util.Base64 exists only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                base64Encrypted = Base64.getEncoder().encodeToString(encryptedBytes);
            } else {
                base64Encrypted = android.util.Base64.encodeToString(encryptedBytes, android.util.Base64.NO_WRAP);
            }

            return base64Encrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
