/*
 * Connects an encryption document to per-resource decryption. The constructor indexes its keys and
 * resources and seeds the license store; decrypt then picks a ContentDecryptor by algorithm URI.
 * Embedded decryptors derive their key from the book id. Other decryptors need a stored license,
 * which is refreshed through the session handler when expired or not yet decrypted, turned into a
 * content key by LICENSE_KEY_DECRYPTOR, and cached in trueKeys. Decrypt results always flow back
 * through callbacks, and setDRMSessionHandler must run before any refresh because
 * requestDRMLicense calls sessionHandler.
 */
package vn.com.mimenix.reader.drm.internal;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Splitter;
import com.google.common.collect.FluentIterable;
import com.google.common.io.BaseEncoding;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import vn.com.mimenix.reader.drm.DRMException;
import vn.com.mimenix.reader.drm.DRMFailureReason;
import vn.com.mimenix.reader.drm.DRMLicense;
import vn.com.mimenix.reader.drm.DRMSession;
import vn.com.mimenix.reader.drm.DRMSessionHandler;
import vn.com.mimenix.reader.drm.LicenseStore;
import vn.com.mimenix.reader.drm.LicenseUpdater;
import vn.com.mimenix.reader.drm.ResourceDecryptorHandler;
import vn.com.mimenix.reader.epub.xml.EncryptionDocument;
import vn.com.mimenix.reader.epub.xml.EncryptionDocument.EncryptedData;
import vn.com.mimenix.reader.epub.xml.EncryptionDocument.EncryptedKey;
import vn.com.mimenix.reader.store.Resource;
import vn.com.mimenix.reader.utils.ReaderLogger;

public abstract class InternalDRMSession implements DRMSession {

    /**
     * Receives the outcome of requestDRMLicense: either the refreshed license, built with its
     * decrypted flag set, or the failure.
     */
    public interface RequestDRMLicenseHandler {
        void onDecrypted(DRMLicense drmLicense);

        void onFailed(DRMException e);
    }

    /**
     * Shared by every session. Its output serves as the content key and also as the first key when
     * opening a license response.
     */
    private static final LicenseKeyDecryptor LICENSE_KEY_DECRYPTOR = new LicenseKeyDecryptorImpl();

    /**
     * Source of the request ids sent with each license request.
     */
    private static final Random GENERATOR = new SecureRandom();

    /**
     * One encrypted resource from the document, joined with the key it names and looked up by
     * resourceURI.
     */
    protected static class EncryptedResourceElement {
        String algorithm;
        String keyCipher;
        String keyId;
        String resourceURI;
    }

    protected DRMSessionHandler sessionHandler;

    /**
     * Lookups by URI scan this list and treat a resource as encrypted only when exactly one
     * element matches.
     */
    protected List<EncryptedResourceElement> encryptedResourceElements = new ArrayList<EncryptedResourceElement>();

    protected Map<String, EncryptedKey> keyElements = new HashMap<String, EncryptedKey>();

    /**
     * Caches license value to the key LICENSE_KEY_DECRYPTOR produced for it, so each license is
     * decrypted once per session. Nothing here removes entries.
     */
    private Map<String, byte[]> trueKeys = new HashMap<String, byte[]>();

    protected String bookId;

    protected LicenseStore licenseStore;

    /**
     * Keys are indexed first because each resource element copies the cipher value of the key it
     * names from keyElements.
     */
    public InternalDRMSession(String bookId, EncryptionDocument encryptionDoc, LicenseStore licenseStore) {
        this.bookId = bookId;
        this.licenseStore = licenseStore;

        // Index the encrypted keys and store their licenses.
        for (EncryptedKey encryptedKey : encryptionDoc.getEncryptedKeys()) {
            keyElements.put(encryptedKey.getId(), encryptedKey);
            // Seeds a license only when the store has none, so a license refreshed in an earlier
            // session is kept.
            storeLicenseIfNotExists(bookId, encryptedKey.getId(), encryptedKey.getAlgorithm(),
                    encryptedKey.getCipherValue());
        }

        // Convert to EncryptedResourceElement objects.
        for (EncryptedData data : encryptionDoc.getEncryptedDatas()) {
            EncryptedKey encryptedKey = keyElements.get(data.getKeyId());
            EncryptedResourceElement info = new EncryptedResourceElement();
            info.algorithm = data.getAlgorithm();
            info.resourceURI = data.getCipherReferenceURI();
            info.keyId = data.getKeyId();
            info.keyCipher = encryptedKey.getCipherValue();

            encryptedResourceElements.add(info);
        }
    }

    @Override
    public void setDRMSessionHandler(DRMSessionHandler sessionHandler) {
        this.sessionHandler = sessionHandler;
    }

    @Override
    public boolean isEncrypted(final String relativeURI) {
        // Applies the same test as filterByResourceURI: no match and a duplicated URI both give
        // false.
        return FluentIterable.from(encryptedResourceElements)
                .filter(new Predicate<EncryptedResourceElement>() {
                    @Override
                    public boolean apply(EncryptedResourceElement info) {
                        return info.resourceURI.equals(relativeURI);
                    }
                }).size() == 1;
    }

    @Override
    public void decrypt(final String relativeURI, final Resource encryptedResource,
            final ResourceDecryptorHandler resourceDecryptorHandler) {
        ReaderLogger.debug("InternalDRMSession", "decrypt content with uri " + relativeURI);

        // An absent result covers both unlisted URIs and URIs listed more than once; both are
        // passed through unchanged.
        Optional<EncryptedResourceElement> info = filterByResourceURI(relativeURI);

        if (!info.isPresent()) {
            // Not encrypted: pass the resource through unchanged.
            resourceDecryptorHandler.onDecrypted(relativeURI, encryptedResource);
            return;
        }

        EncryptedResourceElement element = info.get();
        final ContentDecryptor decryptor = ContentDecryptorRegister.get(element.algorithm);
        // An algorithm with no registered decryptor throws NullPointerException here instead of
        // reaching the handler.
        Preconditions.checkNotNull(decryptor);

        // Make a decrypted resource here.
        if (decryptor.isEmbedded()) {
            decryptedEmbeddedContent(decryptor, element.keyId, element.resourceURI, encryptedResource,
                    resourceDecryptorHandler);
        } else {
            // Get license
            String licenseAsString = licenseStore.getLicense(bookId, element.keyId);
            if (licenseAsString == null) {
                resourceDecryptorHandler
                        .onFailed(new DRMException(DRMFailureReason.INVALID_LICENSE, "License is null"));
                return;
            }

            final DRMLicense license = DRMLicense.parse(licenseAsString);

            // An expired license, or one not yet decrypted, is refreshed first, and the refreshed
            // license then goes through the same decryptContent path.
            if (license.isExpired() || !license.isDecrypted()) {
                requestDRMLicense(license, element.keyId, new RequestDRMLicenseHandler() {
                    @Override
                    public void onDecrypted(DRMLicense newLicense) {
                        decryptContent(relativeURI, encryptedResource, newLicense, decryptor,
                                resourceDecryptorHandler);
                    }

                    @Override
                    public void onFailed(DRMException e) {
                        resourceDecryptorHandler.onFailed(e);
                    }
                });
            } else {
                decryptContent(relativeURI, encryptedResource, license, decryptor, resourceDecryptorHandler);
            }
        }
    }

    private Optional<EncryptedResourceElement> filterByResourceURI(final String relativeURI) {
        FluentIterable<EncryptedResourceElement> result = FluentIterable.from(encryptedResourceElements)
                .filter(new Predicate<EncryptedResourceElement>() {
                    @Override
                    public boolean apply(EncryptedResourceElement info) {
                        return info.resourceURI.equals(relativeURI);
                    }
                });

        // size() walks the whole filtered list, so a duplicate gives absent instead of the first
        // match.
        if (result.size() == 1) {
            return Optional.of(result.get(0));
        }

        return Optional.absent();
    }

    private void storeLicenseIfNotExists(String bookId, String keyId, String algorithm, String cipherKey) {
        if (!licenseStore.hasLicense(bookId, keyId)) {
            String licenseAsString = DRMLicense.buildEncryptedTextLicense(algorithm, cipherKey);
            licenseStore.storeLicense(bookId, keyId, licenseAsString);
        }
    }

    @Override
    public abstract void fetchAllKeys();

    /**
     * Asks the session handler for a fresh license and answers drmLicenseHandler once the reply is
     * decrypted and checked. The reply is opened in three steps: LICENSE_KEY_DECRYPTOR turns its
     * first part into a key, that key opens the second part into a content key, and the content
     * key opens the third part into the plain response. The new license keeps the old algorithm,
     * takes the first part as its value, and is stored before the handler is told.
     */
    protected void requestDRMLicense(final DRMLicense drmLicense, final String keyId,
            final RequestDRMLicenseHandler drmLicenseHandler) {
        // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, sent as a decimal string.
        final String requestId = Integer.toString(GENERATOR.nextInt(Integer.MAX_VALUE));

        sessionHandler.onKeyRequested(requestId, bookId, drmLicense.getValue(), new LicenseUpdater() {
            @Override
            public void onLicenseReceived(final String requestId, String message) {
                // Empty pieces are dropped, so "$a$$b$c" and "a$b$c" both give [a, b, c]. Any
                // count other than three throws IllegalArgumentException inside this callback.
                final List<String> args = Splitter.on('$').omitEmptyStrings().splitToList(message);
                Preconditions.checkArgument(args.size() == 3);

                String preparedKeyCipher = args.get(0);
                LICENSE_KEY_DECRYPTOR
                        .decryptLicenseKey(preparedKeyCipher, new LicenseKeyDecryptorHandler() {
                            @Override
                            public void onDecrypted(byte[] keyDecrypted) {
                                byte[] licenseContentKey = decryptLicenseContent(keyDecrypted, args.get(1));
                                byte[] bytes = decryptLicenseContent(licenseContentKey, args.get(2));
                                // The response is '$'-separated as well. Its first field must
                                // match the request id, and its second is the expiry, parsed as a
                                // long.
                                String responseMessage = convertToStringFromLatin1Bytes(bytes);

                                List<String> responseKeyValues = Splitter.on('$').omitEmptyStrings()
                                        .splitToList(responseMessage);
                                // requestId here is the onLicenseReceived parameter, which shadows
                                // the id generated above, so the comparison is against the id the
                                // updater passes in.
                                if (requestId.equals(responseKeyValues.get(0))) {
                                    long expireAt = Long.parseLong(responseKeyValues.get(1));

                                    DRMLicense newDRMLicense = DRMLicense
                                            .valueOf(drmLicense.getAlgorithm(),
                                                    args.get(0), expireAt, true);

                                    // Storing first lets later decrypts under this key id find the
                                    // refreshed license without another request until it expires.
                                    licenseStore.storeLicense(bookId, keyId, newDRMLicense.encode());
                                    drmLicenseHandler.onDecrypted(newDRMLicense);
                                } else {
                                    DRMException e = new DRMException(DRMFailureReason.INVALID_LICENSE,
                                            "RequestId does not match");
                                    drmLicenseHandler.onFailed(e);
                                }
                            }

                            @Override
                            public void onFailed(DRMException e) {
                                drmLicenseHandler.onFailed(e);
                            }
                        });
            }

            @Override
            public void onDRMFailure(String id, DRMFailureReason reason) {
                // The three known network and authorization reasons keep their own reason with a
                // fixed message; every other reason becomes UNDEFINED.
                switch (reason) {
                case NETWORK_UNREACHABLE:
                    DRMException e1 = new DRMException(DRMFailureReason.NETWORK_UNREACHABLE, "Network timeout");
                    drmLicenseHandler.onFailed(e1);
                    break;
                case UNAUTHORIZED_USER:
                    DRMException e2 = new DRMException(DRMFailureReason.UNAUTHORIZED_USER,
                            "User is not authorized!");
                    drmLicenseHandler.onFailed(e2);
                    break;
                case FAILED_TO_CONNECT_TO_SERVER:
                    DRMException e3 = new DRMException(DRMFailureReason.FAILED_TO_CONNECT_TO_SERVER,
                            "Could not connect to DRM license server.");
                    drmLicenseHandler.onFailed(e3);
                    break;
                default:
                    DRMException e4 = new DRMException(DRMFailureReason.UNDEFINED,
                            "Undefined exception when request license");
                    drmLicenseHandler.onFailed(e4);
                    break;
                }
            }
        });
    }

    /**
     * Each byte becomes one char by a plain cast, so ASCII bytes keep their values, which covers
     * the digits and '$' separators parsed above.
     */
    private String convertToStringFromLatin1Bytes(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            chars[i] = (char) bytes[i];
        }

        return new String(chars);
    }

    /**
     * Uses the same key split as AESContentDecryptor: with a 32-byte key, the first 16 bytes are
     * the IV and the last 16 the AES key. The content is URL-safe Base64. Any decoding or cipher
     * failure is rethrown as an unchecked RuntimeException to the caller.
     */
    private byte[] decryptLicenseContent(byte[] keyDecrypted, String content) {
        int keyLength = keyDecrypted.length;
        int halfKeyLength = keyLength / 2;

        // The first half of the key is used as the IV, the second half as the AES key.
        ParametersWithIV cipherParameters = new ParametersWithIV(
                new KeyParameter(keyDecrypted, halfKeyLength, halfKeyLength),
                keyDecrypted, 0, halfKeyLength);

        byte[] contentBytes = BaseEncoding.base64Url().decode(content);

        try {
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
                    new CBCBlockCipher(new AESEngine()));
            cipher.init(false, cipherParameters);

            byte[] ciphertextArray = new byte[cipher.getOutputSize(contentBytes.length)];
            int ciphertextLength = cipher.processBytes(contentBytes, 0, contentBytes.length, ciphertextArray, 0);
            ciphertextLength += cipher.doFinal(ciphertextArray, ciphertextLength);
            return Arrays.copyOf(ciphertextArray, ciphertextLength);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Embedded decryptors need no license. The key comes from getKey with the book id and keyId,
     * and the result is relayed under the element's resource URI.
     */
    private void decryptedEmbeddedContent(ContentDecryptor decryptor, String keyId, final String resourceURI,
            final Resource encryptedResource, final ResourceDecryptorHandler decryptorHandler) {
        byte[] trueKey = decryptor.getKey(bookId, keyId);

        // get the content decryptor to decrypt the resource.
        decryptor.decrypt(trueKey, encryptedResource, new ContentDecryptorHandler() {
            @Override
            public void onDecrypted(Resource decryptedResource) {
                decryptorHandler.onDecrypted(resourceURI, decryptedResource);
            }

            @Override
            public void onFailed(DRMException e) {
                decryptorHandler.onFailed(e);
            }
        });
    }

    private void decryptContent(final String resourceURI, final Resource encryptedResource,
            final DRMLicense license, final ContentDecryptor contentDecryptor,
            final ResourceDecryptorHandler decryptorHandler) {
        // The license value is both the cache key and the input to LICENSE_KEY_DECRYPTOR, so a
        // refreshed license with a new value misses the cache and is decrypted again.
        if (trueKeys.containsKey(license.getValue())) {
            byte[] trueKey = trueKeys.get(license.getValue());
            ReaderLogger.debug("InternalDRMSession", "license key is loaded.");
            decryptContentWithKey(trueKey, contentDecryptor, encryptedResource, resourceURI, decryptorHandler);
        } else {
            // Decrypt the license key and cache it.
            LICENSE_KEY_DECRYPTOR
                    .decryptLicenseKey(license.getValue(), new LicenseKeyDecryptorHandler() {
                        @Override
                        public void onDecrypted(byte[] key) {
                            // Cached before decrypting so later resources under the same license
                            // skip the license key decryption.
                            trueKeys.put(license.getValue(), key);
                            decryptContentWithKey(key, contentDecryptor, encryptedResource, resourceURI,
                                    decryptorHandler);
                        }

                        @Override
                        public void onFailed(DRMException e) {
                            e.printStackTrace();
                            decryptorHandler.onFailed(e);
                        }
                    });
        }
    }

    /**
     * Wraps the content decryptor's callback to add the resource URI that ResourceDecryptorHandler
     * expects.
     */
    private void decryptContentWithKey(byte[] trueKey, ContentDecryptor decryptor, Resource encryptedResource,
            final String resourceURI, final ResourceDecryptorHandler decryptorHandler) {
        decryptor.decrypt(trueKey, encryptedResource, new ContentDecryptorHandler() {
            @Override
            public void onDecrypted(Resource decryptedResource) {
                ReaderLogger.debug("InternalDRMSession", "content is decrypted.");
                decryptorHandler.onDecrypted(resourceURI, decryptedResource);
            }

            @Override
            public void onFailed(DRMException e) {
                decryptorHandler.onFailed(e);
            }
        });

    }
}
