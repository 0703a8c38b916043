/*
 * Callback for a decrypt call's result: the plaintext resource on success, or a DRMException on
 * failure.
 */
package vn.com.mimenix.reader.drm.internal;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.drm.DRMException;
import vn.com.mimenix.reader.store.Resource;

@ObjectiveCName("ContentDecryptorHandler")
public interface ContentDecryptorHandler {
    @ObjectiveCName("onDecrypted:")
    void onDecrypted(Resource decryptedResource);

    @ObjectiveCName("onFailed:")
    void onFailed(DRMException exception);
}
