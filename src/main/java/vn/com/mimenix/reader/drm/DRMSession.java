/*
 * Per-book DRM operations: attaching a handler, fetching keys, checking whether a resource URI is
 * encrypted, and decrypting a resource with the result reported through a
 * ResourceDecryptorHandler.
 */
package vn.com.mimenix.reader.drm;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.store.Resource;

@ObjectiveCName("DRMSession")
public interface DRMSession {
    
    @ObjectiveCName("setDRMSessionHandler:")
    public void setDRMSessionHandler(DRMSessionHandler drmSessionHandler);
    
    @ObjectiveCName("fetchAllKeys")
    public void fetchAllKeys();
    
    @ObjectiveCName("decryptWithResourceURI:encryptedResource:handler:")
    public void decrypt(String uri, Resource encryptedResource, ResourceDecryptorHandler handler);
    
    @ObjectiveCName("isEncrypted:")
    public boolean isEncrypted(String uri);
       
}
