/*
 * Builds a DRMSession for one book from its EncryptionDocument and a LicenseStore that holds the
 * book's licenses.
 */
package vn.com.mimenix.reader.drm;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.epub.xml.EncryptionDocument;

@ObjectiveCName("DRMSessionFactory")
public interface DRMSessionFactory {
    
    @ObjectiveCName("buildWithBookId:encryptionDocument:licenseStore:")
    public DRMSession build(String bookId, EncryptionDocument encryptionDocument, LicenseStore licenseStore);
}
