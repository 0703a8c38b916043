/*
 * Builds sessions with the injected factory and license store. The handler is attached to the
 * session before onCreated runs, so any session call made inside onCreated can already report back
 * to that handler.
 */
package vn.com.mimenix.reader.drm;

import vn.com.mimenix.reader.epub.xml.EncryptionDocument;

/**
 * {@link ReaderDRM} Implementation
 * 
 */
public class ReaderDRMImpl implements ReaderDRM{
    
    private LicenseStore licenseStore;
    private DRMSessionFactory drmSessionFactory;
    
    public ReaderDRMImpl(LicenseStore licenseStore, DRMSessionFactory drmSessionFactory) {
        this.licenseStore = licenseStore;
        this.drmSessionFactory = drmSessionFactory;
    }

    @Override
    public void createSession(String bookId, EncryptionDocument document,
            DRMSessionHandler sessionHandler) {
        DRMSession drmSession = drmSessionFactory.build(bookId, document, licenseStore);
        drmSession.setDRMSessionHandler(sessionHandler);
        sessionHandler.onCreated(drmSession);
    }
  
}
