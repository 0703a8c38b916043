/*
 * Contract for one family of content algorithms: list the URIs handled, optionally derive a key,
 * decrypt into a callback, and say via isEmbedded whether getKey supplies the key.
 */
package vn.com.mimenix.reader.drm.internal;

import com.google.j2objc.annotations.ObjectiveCName;

import java.util.List;

import vn.com.mimenix.reader.store.Resource;

@ObjectiveCName("ContentDecryptor")
public interface ContentDecryptor {

    List<String> getSupportedAlgorithms();

    @ObjectiveCName("getKeyWithIdentifier:keyId:")
    byte[] getKey(String identifier, String keyString);

    @ObjectiveCName("decryptWithKey:resource:decryptorHandler:")
    void decrypt(byte[] key, Resource encryptedResource, ContentDecryptorHandler decryptorHandler);

    boolean isEmbedded();
}
