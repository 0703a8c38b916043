package vn.com.mimenix.reader.drm.internal;

import vn.com.mimenix.reader.drm.DRMException;
import vn.com.mimenix.reader.drm.DRMFailureReason;

/**
 * Decrypts the licence key that the licence server returns. That key is sealed with the reader's
 * client key, which this build does not hold (it is not known), so no licence key can be decrypted
 * here: every call answers onFailed with INVALID_LICENSE, synchronously.
 */
public class LicenseKeyDecryptorImpl implements LicenseKeyDecryptor {

  @Override
  public void decryptLicenseKey(String encryptedLicenseKey, LicenseKeyDecryptorHandler handler) {
    handler.onFailed(new DRMException(DRMFailureReason.INVALID_LICENSE, "No client key to decrypt the license key"));
  }
}
