/*
 * Maps each algorithm URI to a shared decryptor instance, filled once when the class loads. The
 * three decryptors keep no per-call state, so one instance serves every resource.
 */
package vn.com.mimenix.reader.drm.internal;

import java.util.HashMap;
import java.util.Map;

public class ContentDecryptorRegister {

    private static final Map<String, ContentDecryptor> INSTANCES = new HashMap<String, ContentDecryptor>();

    static {
        AESContentDecryptor aesContentDecryptor = new AESContentDecryptor();
        for (String algorithm : aesContentDecryptor.getSupportedAlgorithms()) {
            INSTANCES.put(algorithm, aesContentDecryptor);
        }

        IDPFFontMappingContentDecryptor idpfFontMappingContentDecryptor = new IDPFFontMappingContentDecryptor();
        for (String algorithm : idpfFontMappingContentDecryptor.getSupportedAlgorithms()) {
            INSTANCES.put(algorithm, idpfFontMappingContentDecryptor);
        }

        AdobeIDPFContentDecryptor adobeIDPFContentDecryptor = new AdobeIDPFContentDecryptor();
        for (String algorithm : adobeIDPFContentDecryptor.getSupportedAlgorithms()) {
            INSTANCES.put(algorithm, adobeIDPFContentDecryptor);
        }
    }

    /**
     * Returns null for an unregistered URI, which InternalDRMSession turns into a
     * NullPointerException through checkNotNull.
     */
    public static ContentDecryptor get(String algorithm) {
        return INSTANCES.get(algorithm);
    }
}
