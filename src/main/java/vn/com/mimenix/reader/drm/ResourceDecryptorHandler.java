/*
 * Receives the outcome of DRMSession.decrypt: the decrypted resource for its URI, or a
 * DRMException carrying the failure reason.
 */
package vn.com.mimenix.reader.drm;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.store.Resource;

@ObjectiveCName("ResourceDecryptorHandler")
public interface ResourceDecryptorHandler {
    
    @ObjectiveCName("onDecryptedWithResourceURI:decryptedResource:")
    public void onDecrypted(String uri, Resource decryptedResource);
    
    @ObjectiveCName("onFailed:")
    public void onFailed(DRMException exception);

}
