/*
 * Contract for saving, removing, reading and checking license text, addressed by a pair of book id
 * and key id. InMemoryLicenseStore is one implementation.
 */
package vn.com.mimenix.reader.drm;

import com.google.j2objc.annotations.ObjectiveCName;

/**
 * Storage for {@link DRMLicense} Store, load and release {@link DRMLicense}
 * 
 */
@ObjectiveCName("LicenseStore")
public interface LicenseStore {
  
  @ObjectiveCName("storeLicense:keyId:content:")
  public void storeLicense(String bookId, String keyId, String license);
  
  @ObjectiveCName("removeLicense:keyId:")
  public void removeLicense(String bookId, String keyId);
  
  @ObjectiveCName("getLicense:keyId:")
  public String getLicense(String bookId, String keyId);

  @ObjectiveCName("hasLicense:keyId:")
  public boolean hasLicense(String bookId, String keyId);
}
