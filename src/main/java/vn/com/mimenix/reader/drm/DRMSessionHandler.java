/*
 * Callbacks a DRMSession user implements. onCreated delivers the session, onKeyRequested passes a
 * LicenseUpdater for answering a key request, and the failure methods report DRM and resource
 * errors.
 */
package vn.com.mimenix.reader.drm;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.render.ResourceFailure;

@ObjectiveCName("DRMSessionHandler")
public interface DRMSessionHandler {
    
    @ObjectiveCName("onCreated:")
    public void onCreated(DRMSession drmSession);
    
    @ObjectiveCName("onKeyRequested:bookId:keyRequest:licenseUpdater:")
    public void onKeyRequested(String authorization, String bookId, String keyRequest,
            LicenseUpdater licenseUpdater);
    
    @ObjectiveCName("onDRMFailure:")
    public void onDRMFailure(DRMFailure drmFailure);

    @ObjectiveCName("onResourceFailure:")
    public void onResourceFailure(ResourceFailure resourceFailure);

    public void onLicensesReceived();
}
