/*
 * Receives the outcome of a license key decryption: onDecrypted gets the key bytes, and onFailed
 * gets the DRMException.
 */
package vn.com.mimenix.reader.drm.internal;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.drm.DRMException;

@ObjectiveCName("LicenseKeyDecryptorHandler")
public interface LicenseKeyDecryptorHandler {
  @ObjectiveCName("onDecrypted:")
  void onDecrypted(byte[] key);

  @ObjectiveCName("onFailed:")
  void onFailed(DRMException exception);
}
