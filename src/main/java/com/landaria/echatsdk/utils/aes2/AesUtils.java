/*
 * Encrypts UTF-8 text with AES in CBC mode, using a key and IV fixed at construction, and returns
 * the result as Base64 without line breaks.
 */
package com.landaria.echatsdk.utils.aes2;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the caller's key and IV (UTF-8 bytes); the cipher text travels as
 * Base64 without line breaks.
 */
public class AesUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public AesUtils(String key, String iv) {
        // AES accepts only 16, 24 or 32 key bytes and a 16-byte IV; other lengths fail in encrypt
        // when the cipher is initialised.
        this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        this.iv = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
    }

    public String encrypt(String plainText) throws GeneralSecurityException {
        // A new Cipher is created per call because Cipher objects keep state between calls. PKCS5
        // padding rounds up to whole 16-byte blocks: 5 bytes of text give 16 bytes (24 Base64
        // chars), and 16 bytes give 32 (44 chars).
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
