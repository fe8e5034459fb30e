/*
 * Turns feeInfo.dat's encrypted bytes back into the payload and checks their signature, with one
 * key string used both as the AES key and as the HMAC key. verify works on the still-encrypted
 * bytes, so a file can be checked before anything is decrypted.
 */
package cn.egame.terminal.sdk.pay.tv.entrance;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryption of feeInfo.dat: the payload is AES (ECB, PKCS5 padding) under key, and the
 * signature is the lower-case hex HmacSHA256 of the encrypted bytes under the same key.
 */
public final class FeeInfoCrypto {
    /**
     * Its UTF-8 form is 16 bytes long, which AES accepts as a 128-bit key; a key of any length
     * other than 16, 24 or 32 bytes makes init throw.
     */
    public static final String key = "ralvemexFeeInfo1";

    private FeeInfoCrypto() {
    }

    public static byte[] decrypt(byte[] data, String key) throws GeneralSecurityException {
        // ECB takes no IV, so init needs only the key; ciphertext that is not a whole number of
        // 16-byte blocks, or that has bad padding, makes doFinal throw.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }

    public static boolean verify(byte[] data, String key, String sign) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(data)) {
            // Formatting a byte as %02x gives its unsigned value, so -1 becomes "ff" and the
            // 32-byte MAC becomes 64 lower-case hex characters.
            hex.append(String.format("%02x", b));
        }
        // The match is exact, so an upper-case or padded sign fails; a null sign throws before the
        // comparison.
        return MessageDigest.isEqual(hex.toString().getBytes(StandardCharsets.UTF_8),
                sign.getBytes(StandardCharsets.UTF_8));
    }
}
