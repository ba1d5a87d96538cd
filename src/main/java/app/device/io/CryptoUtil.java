package app.device.io;

import android.content.Context;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * Body encryption of the device HTTP calls: a fresh AES key per request, the body AES-encrypted
 * and Base64-encoded, and the key sent (Base64) in the eskey header.
 */
public final class CryptoUtil {

    /** 0 until the first key is made, then 1. */
    public static int status = 0;

    public static byte[] generateKey() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128);
        status = 1;
        return keyGenerator.generateKey().getEncoded();
    }

    public static String encrypt(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }

    public static String getEsKey(byte[] key, Context context) {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }
}
