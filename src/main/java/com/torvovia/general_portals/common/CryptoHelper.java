/*
 * Turns text into Base64 cipher text and back with AES, in two forms. The device-bound pair
 * derives its key on every call from the Android id and the package name, so text decrypts only on
 * the same device and package that sealed it. The fixed-key form takes its key from the caller and
 * uses no IV. An encryption failure is thrown as IllegalStateException, while a decryption failure
 * becomes an empty string.
 */
package com.torvovia.general_portals.common;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what the app keeps on the device (the remembered password) with a key made from the
 * device's id, so the stored text is of no use on another device. AES/CBC with a fresh IV, which
 * goes in front of the cipher text; the result is Base64.
 */
public class CryptoHelper {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public String encryptWithDeviceId(String plain, Context context) {
        try {
            // Each call draws a new random 16-byte IV, so the same password sealed twice gives
            // different text; AES's block size fixes the 16.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, deviceKey(context), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // The output is the IV followed by the cipher text. A 5-byte password pads to one
            // 16-byte block, so out is 32 bytes, which is 44 Base64 characters.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encryption failed", e);
        }
    }

    /**
     * Returns "" when the text was not made on this device or is damaged.
     */
    public String decryptWithDeviceId(String sealed, Context context) {
        try {
            byte[] in = Base64.decode(sealed, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 16 bytes are read back as the IV. Input shorter than that, bad Base64, a
            // different key or bad padding all throw and end in the catch.
            cipher.init(Cipher.DECRYPT_MODE, deviceKey(context), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Encrypts src with the given key (its UTF-8 bytes, cut or zero-filled to 16 for AES-128),
     * AES/ECB, so the same key and text always give the same Base64 text; DataHandler signs the
     * offline viewing records this way.
     */
    public String encryptWithFixedKey(String key, String src) {
        try {
            // copyOf cuts or zero-pads the key to 16 bytes. A 3-byte key such as "abc" becomes
            // those 3 bytes followed by 13 zeros; a key longer than 16 bytes loses everything past
            // the 16th byte.
            byte[] keyBytes = java.util.Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            // Base64.DEFAULT wraps long output and ends it with a newline, unlike the NO_WRAP form
            // used for device-key text.
            return Base64.encodeToString(cipher.doFinal(src.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException("encryption failed", e);
        }
    }

    private static SecretKeySpec deviceKey(Context context) throws Exception {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((deviceId + context.getPackageName()).getBytes(StandardCharsets.UTF_8));
        // The first 16 of SHA-256's 32 bytes make an AES-128 key.
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
