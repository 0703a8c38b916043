/*
 * A pass-through DRMSession: every method forwards its arguments unchanged to the session given to
 * the constructor and returns that session's result. Any state or threading behaviour therefore
 * belongs to the wrapped session.
 */
package vn.com.mimenix.reader.drm;

import vn.com.mimenix.reader.store.Resource;

/**
 * {@link DRMSession} that delegates every call to another {@link DRMSession}.
 * 
 */
public class DRMSessionImpl implements DRMSession {

    private final DRMSession internalDRMSession;

    public DRMSessionImpl(DRMSession drmSession) {
        this.internalDRMSession = drmSession;
    }

    @Override
    public void setDRMSessionHandler(DRMSessionHandler drmSessionHandler) {
        internalDRMSession.setDRMSessionHandler(drmSessionHandler);
    }

    @Override
    public void fetchAllKeys() {
        internalDRMSession.fetchAllKeys();
    }

    @Override
    public void decrypt(
            String uri, Resource encryptedResource, ResourceDecryptorHandler handler) {
        internalDRMSession.decrypt(uri, encryptedResource, handler);
    }

    @Override
    public boolean isEncrypted(String uri) {
        return internalDRMSession.isEncrypted(uri);
    }

}
