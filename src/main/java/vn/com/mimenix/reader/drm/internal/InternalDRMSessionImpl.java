/*
 * Fetches a license for each encrypted key of a book on a background thread and reports failures
 * to the session handler. Each key counts down a shared counter, and onLicensesReceived fires once
 * the counter reaches zero. Stored licenses that are unexpired and already decrypted count down at
 * once. Others go through requestDRMLicense, whose callbacks also count down, so the event can
 * follow a failure report. A missing stored license reports INVALID_LICENSE and stops the loop.
 */
package vn.com.mimenix.reader.drm.internal;

import vn.com.mimenix.reader.drm.DRMException;
import vn.com.mimenix.reader.drm.DRMFailure;
import vn.com.mimenix.reader.drm.DRMFailureReason;
import vn.com.mimenix.reader.drm.DRMLicense;
import vn.com.mimenix.reader.drm.LicenseStore;
import vn.com.mimenix.reader.epub.xml.EncryptionDocument;
import vn.com.mimenix.reader.utils.ReaderLogger;

public class InternalDRMSessionImpl extends InternalDRMSession {

  public InternalDRMSessionImpl(
      String bookId,
      EncryptionDocument encryptionDoc,
      LicenseStore licenseStore) {
    super(bookId, encryptionDoc, licenseStore);
  }

  @Override
  public void fetchAllKeys() {
    // fetchAllKeys returns at once, and the handler callbacks come from this thread or from
    // wherever requestDRMLicense calls back.
    new Thread(new Runnable() {
      @Override
      public void run() {
        // The counter starts at the key count, so with 2 keys the second decrease returns true.
        // With no keys the loop never runs and no event is published.
        final CountDown remainLicenses = new CountDown(keyElements.size());
        for (EncryptionDocument.EncryptedKey key : keyElements.values()) {
          String license = licenseStore.getLicense(bookId, key.getId());
          if (null == license) {
            // Cancel requesting more licenses if DRM failure occurs
            DRMFailure failure = DRMFailure.valueOf(DRMFailureReason.INVALID_LICENSE);
            sessionHandler.onDRMFailure(failure);
            decreaseAndPublishLicensesReceivedEventIfNeeded(remainLicenses);
            return;
          }
          DRMLicense drmLicense = DRMLicense.parse(license);
          // Both conditions are needed to skip the request, so an expired license is requested
          // even if it is decrypted.
          if (!drmLicense.isExpired() && drmLicense.isDecrypted()) {
            decreaseAndPublishLicensesReceivedEventIfNeeded(remainLicenses);
            continue;
          }
          requestDRMLicense(drmLicense, key.getId(), new RequestDRMLicenseHandler() {
            @Override
            public void onDecrypted(DRMLicense license) {
              ReaderLogger.debug("InternalDRMSessionImpl", "drm license is decrypted. License: " + license);
              decreaseAndPublishLicensesReceivedEventIfNeeded(remainLicenses);
            }

            @Override
            public void onFailed(DRMException exception) {
              // Each of the three listed reasons maps to the failure reason of the same name, and
              // any other reason becomes UNDEFINED.
              switch (exception.getReason()) {
                case FAILED_TO_CONNECT_TO_SERVER: {
                  DRMFailure failure =
                      DRMFailure.valueOf(DRMFailureReason.FAILED_TO_CONNECT_TO_SERVER);
                  sessionHandler.onDRMFailure(failure);
                  break;
                }
                case UNAUTHORIZED_USER: {
                  DRMFailure failure = DRMFailure.valueOf(DRMFailureReason.UNAUTHORIZED_USER);
                  sessionHandler.onDRMFailure(failure);
                  break;
                }
                case NETWORK_UNREACHABLE: {
                  DRMFailure failure = DRMFailure.valueOf(DRMFailureReason.NETWORK_UNREACHABLE);
                  sessionHandler.onDRMFailure(failure);
                  break;
                }
                default: {
                  DRMFailure failure = DRMFailure.valueOf(DRMFailureReason.UNDEFINED);
                  sessionHandler.onDRMFailure(failure);
                }
              }
              decreaseAndPublishLicensesReceivedEventIfNeeded(remainLicenses);
            }
          });
        }
      }
    }).start();
  }

  /**
   * The counter only falls, so it reaches zero and publishes at most once.
   */
  private void decreaseAndPublishLicensesReceivedEventIfNeeded(CountDown remainLicenses) {
    if (remainLicenses.decrease()) {
      sessionHandler.onLicensesReceived();
    }
  }

  private static class CountDown {

    int value;

    CountDown(int value) {
      this.value = value;
    }

    /**
     * This is synchronized so that decreases from the fetch thread and from request callbacks
     * don't lose updates.
     */
    synchronized boolean decrease() {
      --value;
      return value == 0;
    }
  }
}
