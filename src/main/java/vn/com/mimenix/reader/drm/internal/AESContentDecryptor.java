/*
 * Decrypts a resource's byte range with AES in CBC mode with padding, using a key that comes from
 * a license rather than one built here. The result or a DRMException goes to the handler instead
 * of being returned or thrown. isEmbedded is false, so the session supplies the key through its
 * license path.
 */
package vn.com.mimenix.reader.drm.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import vn.com.mimenix.reader.drm.DRMException;
import vn.com.mimenix.reader.drm.DRMFailureReason;
import vn.com.mimenix.reader.store.ByteArrayRange;
import vn.com.mimenix.reader.store.ByteArrayResource;
import vn.com.mimenix.reader.store.Resource;

public class AESContentDecryptor implements ContentDecryptor {

    /**
     * These are the XML Encryption identifiers ContentDecryptorRegister maps to this instance. The
     * list is unmodifiable because the same list is returned to every caller.
     */
    private static final List<String> ALGORITHMS = Collections.unmodifiableList(Arrays.asList(
            "http://www.w3.org/2001/04/xmlenc#aes128-cbc", "http://www.w3.org/2001/04/xmlenc#aes256-cbc"));

    @Override
    public List<String> getSupportedAlgorithms() {
        return ALGORITHMS;
    }

    @Override
    public byte[] getKey(String userId, String keyString) {
        throw new UnsupportedOperationException("AES content decryptor is not supported.");
    }

    @Override
    public void decrypt(byte[] trueKey, Resource encryptedResource, ContentDecryptorHandler decryptorHandler) {
        ByteArrayRange range = encryptedResource.asBinary();

        // With a 32-byte key, halfKeyLength is 16. Bytes 0-15 become the IV and bytes 16-31 an
        // AES-128 key. CBC needs a 16-byte IV, so init throws for any length whose half is not 16,
        // and the catch reports it.
        int halfKeyLength = trueKey.length / 2;

        // The first half of the key is used as the IV, the second half as the AES key.
        ParametersWithIV cipherParameters = new ParametersWithIV(new KeyParameter(trueKey, halfKeyLength,
                halfKeyLength), trueKey, 0, halfKeyLength);

        int length = range.getLength();
        int offset = range.getPosition();
        byte[] bytes = range.getBytes();

        try {
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
                    new CBCBlockCipher(new AESEngine()));
            cipher.init(false, cipherParameters);

            // getOutputSize is only an upper bound. doFinal strips the padding, so its count is
            // added and the array is trimmed to the real length. Bad padding ends in
            // INVALID_CIPHER_TEXT.
            byte[] ciphertextArray = new byte[cipher.getOutputSize(length)];
            int ciphertextLength = cipher.processBytes(bytes, offset, length, ciphertextArray, 0);
            ciphertextLength += cipher.doFinal(ciphertextArray, ciphertextLength);
            ciphertextArray = Arrays.copyOf(ciphertextArray, ciphertextLength);

            decryptorHandler.onDecrypted(new ByteArrayResource(ciphertextArray));
        } catch (Exception e) {
            DRMException exception = new DRMException(DRMFailureReason.INVALID_CIPHER_TEXT,
                    "Could not decrypt resource", e);
            decryptorHandler.onFailed(exception);
        }
    }

    @Override
    public boolean isEmbedded() {
        return false;
    }
}
