/*
 * Builds an InternalDRMSessionImpl from the book id, encryption document and license store, then
 * wraps it in DRMSessionImpl. Callers therefore receive only the DRMSession interface.
 */
package vn.com.mimenix.reader.drm;

import vn.com.mimenix.reader.drm.internal.InternalDRMSessionImpl;
import vn.com.mimenix.reader.epub.xml.EncryptionDocument;

/**
 * Default Factory for {@link DRMSession}
 *
 */
public class DRMSessionFactoryImpl implements DRMSessionFactory {

    @Override
    public DRMSession build(
            String bookId,
            EncryptionDocument encryptionDocument,
            LicenseStore licenseStore) {
        InternalDRMSessionImpl internalDRMSession = new InternalDRMSessionImpl(
                bookId, encryptionDocument, licenseStore);
        return new DRMSessionImpl(internalDRMSession);
    }

}
