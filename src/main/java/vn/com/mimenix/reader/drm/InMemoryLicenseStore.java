/*
 * Keeps licenses in a HashMap that lives only as long as this object. Each entry is keyed by book
 * id and key id joined with a colon; for example, book b1 and key k2 use the key b1:k2. getLicense
 * returns null for an absent pair, and hasLicense checks key presence, so a stored null license
 * still counts as present.
 */
package vn.com.mimenix.reader.drm;

import java.util.HashMap;
import java.util.Map;

import vn.com.mimenix.reader.utils.ReaderLogger;

/**
 * Simple Implementation to store licenses in memory
 * 
 */
public class InMemoryLicenseStore implements LicenseStore {

    private Map<String, String> storage = new HashMap<String, String>();

    @Override
    public boolean hasLicense(String bookId, String keyId) {
        return storage.containsKey(buildKey(bookId, keyId));
    }

    @Override
    public void storeLicense(String bookId, String keyId, String license) {
        ReaderLogger.debug("InMemoryLicenseStore",
                "store license with bookId:" + bookId + " - keyId:" + keyId);

        storage.put(buildKey(bookId, keyId), license);
    }

    @Override
    public void removeLicense(String bookId, String keyId) {
        ReaderLogger.debug("InMemoryLicenseStore",
                "remove license with bookId:" + bookId + " - keyId:" + keyId);
        storage.remove(buildKey(bookId, keyId));
    }

    @Override
    public String getLicense(String bookId, String keyId) {
        return storage.get(buildKey(bookId, keyId));
    }

    private String buildKey(String bookId, String keyId) {
        return bookId + ":" + keyId;
    }
}
