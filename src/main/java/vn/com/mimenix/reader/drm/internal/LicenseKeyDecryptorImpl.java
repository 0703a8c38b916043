package vn.com.mimenix.reader.drm.internal;

import com.google.common.io.BaseEncoding;

import java.util.Arrays;

import org.gwtcrypto.crypto.engines.AESEngine;
import org.gwtcrypto.crypto.modes.CBCBlockCipher;
import org.gwtcrypto.crypto.paddings.PaddedBufferedBlockCipher;
import org.gwtcrypto.crypto.params.KeyParameter;
import org.gwtcrypto.crypto.params.ParametersWithIV;

import vn.com.mimenix.reader.drm.DRMException;
import vn.com.mimenix.reader.drm.DRMFailureReason;

/**
 * Decrypts the licence key that the licence server returns (the first '$' field of its answer, also
 * stored as the licence value). The key arrives base64url-encoded and AES-CBC encrypted with the
 * reader's client key; the result is the content key, laid out like the client key: IV first, AES
 * key second. It calls the handler synchronously.
 */
public class LicenseKeyDecryptorImpl implements LicenseKeyDecryptor {

  /**
   * Client key shared with the licence server: the first 16 bytes are the IV, the last 16 the
   * AES-128 key.
   */
  private static final byte[] CLIENT_KEY = BaseEncoding.base16()
      .decode("6B7F1DDA8FD06BDBE845750864C3D085BE84C7E42FB5D852B097DF85C4DCA52C");

  @Override
  public void decryptLicenseKey(String encryptedLicenseKey, LicenseKeyDecryptorHandler handler) {
    byte[] key;
    try {
      byte[] cipherBytes = BaseEncoding.base64Url().decode(encryptedLicenseKey);
      int half = CLIENT_KEY.length / 2;
      PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine()));
      cipher.init(false, new ParametersWithIV(new KeyParameter(CLIENT_KEY, half, half), CLIENT_KEY, 0, half));
      byte[] out = new byte[cipher.getOutputSize(cipherBytes.length)];
      int length = cipher.processBytes(cipherBytes, 0, cipherBytes.length, out, 0);
      length += cipher.doFinal(out, length);
      key = Arrays.copyOf(out, length);
    } catch (Exception e) {
      handler.onFailed(new DRMException(DRMFailureReason.INVALID_LICENSE, "Could not decrypt license key", e));
      return;
    }
    // An odd or empty key cannot be split into IV and AES key.
    if (key.length == 0 || key.length % 2 != 0) {
      handler.onFailed(new DRMException(DRMFailureReason.INVALID_LICENSE, "Invalid license key length"));
      return;
    }
    handler.onDecrypted(key);
  }
}
