package anim.dqh.tvw.utils.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the partner account password: Base64 of AES/CBC/PKCS5Padding under the SHA-256 of the
 * shared passphrase, with a zero IV. The real partner's passphrase and scheme are not known: these
 * are this project's own, and only the stand-in server's partner passwords
 * (stubs/server/data/tables/partners.json) are encrypted with them.
 */
public class AESCrypt {
    private static final String PASSPHRASE = "partner-account-key";

    public static String decrypt(String base64Text) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(PASSPHRASE.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        byte[] plain = cipher.doFinal(Base64.decode(base64Text, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
