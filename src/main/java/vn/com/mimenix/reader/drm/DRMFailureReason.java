/*
 * Reasons a DRM operation can fail, carried by DRMException, DRMFailure and
 * LicenseUpdater.onDRMFailure.
 */
package vn.com.mimenix.reader.drm;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("DRMFailureReason")
public enum DRMFailureReason {
    NETWORK_UNREACHABLE,
    UNAUTHORIZED_USER,
    FAILED_TO_CONNECT_TO_SERVER,
    INVALID_LICENSE,
    INVALID_CIPHER_TEXT,
    UNDEFINED
}
