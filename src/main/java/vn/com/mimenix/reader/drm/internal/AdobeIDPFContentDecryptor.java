/*
 * Removes an XOR mask from the start of a resource, building the mask from hex digits inside the
 * user id rather than from a license. getKey builds the mask and decrypt applies it, which is why
 * isEmbedded returns true.
 */
package vn.com.mimenix.reader.drm.internal;

import java.util.Collections;
import java.util.List;

import vn.com.mimenix.reader.store.ByteArrayRange;
import vn.com.mimenix.reader.store.ByteArrayResource;
import vn.com.mimenix.reader.store.Resource;

public class AdobeIDPFContentDecryptor implements ContentDecryptor {

    private static final List<String> ALGORITHMS = Collections
            .unmodifiableList(Collections.singletonList("http://ns.adobe.com/pdf/enc#RC"));

    @Override
    public List<String> getSupportedAlgorithms() {
        return ALGORITHMS;
    }

    @Override
    public byte[] getKey(String userId, String keyString) {
        String dataToMask = userId.replace(" ", "");
        return makeXORMask(dataToMask);
    }

    /**
     * Skips the first nine characters, removes hyphens, then reads hex pairs. For "ABCDEFGHI12-34"
     * the mask is {0x12, 0x34}. An odd last digit is dropped, and ids shorter than nine characters
     * give null.
     */
    private byte[] makeXORMask(String userId) {
        byte[] mask = null;

        if (userId != null && userId.length() >= 9) {
            String xorString = userId.substring(9).replace("-", "");
            int maskLength = xorString.length() / 2;
            mask = new byte[maskLength];

            for (int i = 0; i < maskLength; i++) {
                int index = i * 2;
                mask[i] = (byte) Integer.parseInt(xorString.substring(index, index + 2), 16);
            }
        }

        return mask;
    }

    @Override
    public void decrypt(byte[] key, Resource encryptedResource, ContentDecryptorHandler decryptorHandler) {
        final int keyLength = key.length;
        ByteArrayRange range = encryptedResource.asBinary();
        byte[] bytes = range.getBytes();

        // Only the first 1024 bytes are XORed, or fewer if the range is shorter, cycling through
        // the mask. The backing array is changed in place.
        int length = Math.min(range.getLength(), 1024);
        int index = range.getPosition();

        for (int i = 0; i < length; ++i, ++index) {
            int dataByte = bytes[index] & 0x0ff;
            int maskCharacter = key[i % keyLength] & 0x0ff;
            bytes[index] = (byte) (dataByte ^ maskCharacter);
        }

        decryptorHandler.onDecrypted(new ByteArrayResource(bytes));
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }
}
