/*
 * Entry point that creates a DRMSession for a book and hands it to the caller's DRMSessionHandler.
 */
package vn.com.mimenix.reader.drm;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.epub.xml.EncryptionDocument;

/**
 * Use to create {@link DRMSession}
 * 
 */
@ObjectiveCName("ReaderDRM")
public interface ReaderDRM {
    
    @ObjectiveCName("createSessionWithBookId:document:sessionHandler:")
    public void createSession(
            String bookId, EncryptionDocument document, DRMSessionHandler sessionHandler);
}
