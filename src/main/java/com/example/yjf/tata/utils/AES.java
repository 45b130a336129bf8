/*
 * Turns text into Base64 AES/CBC ciphertext and back, using one fixed key and IV built into the
 * class. Each call makes a fresh Cipher through cipher(), so no cipher state is shared between
 * calls. Both directions return an empty string on any failure, including bad Base64, bad padding
 * or a null argument.
 */
package com.example.yjf.tata.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's encoding of phone numbers: AES/CBC/PKCS5Padding, Base64 text. The backend holds the same key.
 */
public class AES {
    /**
     * The key's length decides the AES variant. The IV must be exactly one 16-byte block for CBC.
     */
    private static final byte[] KEY = "tata2020phonekey".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "tata2020phone-iv".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) {
        try {
            // The text is encoded as UTF-8 before encryption, and the output uses
            // java.util.Base64's standard alphabet. decrypt expects both.
            return java.util.Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(java.util.Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A Cipher carries state between init and doFinal, so a new one per call avoids sharing one
     * between threads.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
