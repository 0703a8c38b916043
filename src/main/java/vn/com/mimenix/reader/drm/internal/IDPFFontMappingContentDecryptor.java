package vn.com.mimenix.reader.drm.internal;

import java.util.Collections;
import java.util.List;

import org.bouncycastle.crypto.digests.SHA1Digest;

import vn.com.mimenix.reader.store.ByteArrayRange;
import vn.com.mimenix.reader.store.ByteArrayResource;
import vn.com.mimenix.reader.store.Resource;

public class IDPFFontMappingContentDecryptor implements ContentDecryptor {

    private static final List<String> ALGORITHMS = Collections
            .unmodifiableList(Collections.singletonList("http://www.idpf.org/2008/embedding"));

    @Override
    public List<String> getSupportedAlgorithms() {
        return ALGORITHMS;
    }

    @Override
    public byte[] getKey(String userId, String keyString) {
        return userId == null ? null : makeXORMask(userId.replace(" ", ""));
    }

    private byte[] makeXORMask(String id) {
        SHA1Digest digest = new SHA1Digest();
        // Each char is cut to its low 8 bits, so only characters up to U+00FF hash as themselves.
        byte[] idBytes = new byte[id.length()];

        for (int i = 0; i < idBytes.length; i++) {
            idBytes[i] = (byte) id.charAt(i);
        }

        digest.update(idBytes, 0, idBytes.length);

        // SHA-1 always yields 20 bytes, and that is the mask length decrypt cycles through.
        byte[] mask = new byte[20];
        digest.doFinal(mask, 0);
        return mask;
    }

    @Override
    public void decrypt(byte[] key, Resource encryptedResource, ContentDecryptorHandler decryptorHandler) {
        int keyLength = key.length;
        ByteArrayRange range = encryptedResource.asBinary();
        byte[] bytes = range.getBytes();

        // At most 1040 bytes are XORed. With the 20-byte mask, byte i uses key[i % 20], and bytes
        // past the limit stay unchanged.
        int length = Math.min(range.getLength(), 1040);
        int index = range.getPosition();

        for (int i = 0; i < length; i++, index++) {
            int maskCharacter = key[i % keyLength];
            bytes[index] ^= maskCharacter;
        }

        decryptorHandler.onDecrypted(new ByteArrayResource(bytes));
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }
}
