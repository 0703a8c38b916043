/*
 * Given to DRMSessionHandler.onKeyRequested so the handler can answer a key request with license
 * text or a failure reason.
 */
package vn.com.mimenix.reader.drm;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("LicenseUpdater")
public interface LicenseUpdater {
    
    @ObjectiveCName("onLicenseReceivedWithRequestId:textLicense:")
    public void onLicenseReceived(String requestID, String textLicense);
       
    @ObjectiveCName("onDRMFailureWithRequestId:reason:")
    public void onDRMFailure(String requestID, DRMFailureReason reason);
      
}
