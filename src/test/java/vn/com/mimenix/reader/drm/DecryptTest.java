/*
 * Checks two content decryptors through the ContentDecryptorHandler callback. AES content sealed
 * here with the JDK Cipher must decrypt to the original bytes, and a one-bit key change must be
 * refused. Data XORed with the mask from a book identifier must be restored.
 */
package vn.com.mimenix.reader.drm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import vn.com.mimenix.reader.drm.internal.AESContentDecryptor;
import vn.com.mimenix.reader.drm.internal.ContentDecryptor;
import vn.com.mimenix.reader.drm.internal.ContentDecryptorHandler;
import vn.com.mimenix.reader.drm.internal.IDPFFontMappingContentDecryptor;
import vn.com.mimenix.reader.store.ByteArrayResource;
import vn.com.mimenix.reader.store.Resource;

public class DecryptTest {
    private static final byte[] CHAPTER = "<p>Xóm nhỏ nằm sát bờ sông.</p>".getBytes(StandardCharsets.UTF_8);

    /** Runs a decryptor; returns the plain bytes, or the failure's reason as text. */
    private static Object decrypt(ContentDecryptor decryptor, byte[] key, byte[] data) {
        // The handler must run before decrypt returns; otherwise the helper returns null.
        Object[] out = new Object[1];
        decryptor.decrypt(key, new ByteArrayResource(data), new ContentDecryptorHandler() {
            @Override public void onDecrypted(Resource r) {
                out[0] = Arrays.copyOfRange(r.asBinary().getBytes(), r.asBinary().getPosition(),
                        r.asBinary().getPosition() + r.asBinary().getLength());
            }
            @Override public void onFailed(DRMException e) {
                out[0] = e.getReason().name();
            }
        });
        return out[0];
    }

    @Test
    public void aesContentEncryptedWithATestKeyDecryptsAndAWrongKeyIsRefused() throws Exception {
        byte[] key = new byte[32];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) (i * 37 + 11);
        }
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The 32-byte key is split in two: bytes 16 to 31 are the AES key and bytes 0 to 15 are
        // the IV. The assertion that follows requires AESContentDecryptor to read the same layout.
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 16, 16, "AES"), new IvParameterSpec(key, 0, 16));
        byte[] sealed = aes.doFinal(CHAPTER);

        assertArrayEquals(CHAPTER, (byte[]) decrypt(new AESContentDecryptor(), key, sealed));
        byte[] wrong = key.clone();
        // Byte 20 falls in the AES-key half, so only the key changes and the IV stays the same.
        wrong[20] ^= 1;
        Object refused = decrypt(new AESContentDecryptor(), wrong, sealed);
        // A decrypt that wrongly succeeds is compared as an empty string, which fails with a
        // readable message.
        assertEquals(DRMFailureReason.INVALID_CIPHER_TEXT.name(), refused instanceof byte[] ? "" : refused);
    }

    @Test
    public void idpfObfuscatedFontIsRestoredWithTheBookIdentifierMask() {
        IDPFFontMappingContentDecryptor font = new IDPFFontMappingContentDecryptor();
        // This identifier contains a space, while the decrypt below uses it without one. The
        // assertion therefore requires getKey to return the same mask for both.
        byte[] mask = font.getKey("urn:uuid:1234 5678", null);
        byte[] obfuscated = CHAPTER.clone();
        for (int i = 0; i < obfuscated.length; i++) {
            obfuscated[i] ^= mask[i % mask.length];
        }
        assertArrayEquals(CHAPTER, (byte[]) decrypt(font, font.getKey("urn:uuid:12345678", null), obfuscated));
    }
}
