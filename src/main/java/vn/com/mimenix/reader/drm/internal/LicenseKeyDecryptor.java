/*
 * Turns an encrypted license key string into key bytes, which are delivered to the given handler.
 */
package vn.com.mimenix.reader.drm.internal;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("LicenseKeyDecryptor")
public interface LicenseKeyDecryptor {
  public void decryptLicenseKey(String encryptedLicenseKey, LicenseKeyDecryptorHandler handler);
}
