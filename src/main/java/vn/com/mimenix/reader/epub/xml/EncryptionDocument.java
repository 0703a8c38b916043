/*
 * Holds the parsed encryption data: a list of encrypted keys and a list of encrypted data entries.
 * The two nested value types can be built only through valueOf, which rejects null or empty fields
 * with IllegalArgumentException, so every instance has all three strings set. For a data entry,
 * keyId holds the fragment of a local reference without its leading '#', as set by the parser.
 */
package vn.com.mimenix.reader.epub.xml;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.List;

public class EncryptionDocument {

  /**
   * The only relevant encrypted keys.
   */
  private List<EncryptedKey> encryptedKeys;

  /**
   * The encrypted data elements.
   */
  private List<EncryptedData> encryptedDatas;

  /**
   * Stores the given lists as they are, so the getters return those same list objects and later
   * changes to them show through.
   */
  public EncryptionDocument(
      List<EncryptedKey> encryptedKeys,
      List<EncryptedData> encryptedDatas) {
    this.encryptedKeys = encryptedKeys;
    this.encryptedDatas = encryptedDatas;
  }

  /**
   * Return the list of relevant encrypted keys.
   *
   * @return The list of relevant encrypted keys.
   */
  public List<EncryptedKey> getEncryptedKeys() {
    return encryptedKeys;
  }

  /**
   * Return the list of encrypted data elements.
   *
   * @return The list of encrypted data elements.
   */
  public List<EncryptedData> getEncryptedDatas() {
    return encryptedDatas;
  }

  /**
   * Represents the relevant encrypted keys of the encryption document.
   */
  public static class EncryptedKey {

    /**
     * The checks run in argument order, so the first null or empty field raises the exception.
     */
    public static EncryptedKey valueOf(String id, String algorithm, String cipherValue) {
      Preconditions.checkArgument(!Strings.isNullOrEmpty(id));
      Preconditions.checkArgument(!Strings.isNullOrEmpty(algorithm));
      Preconditions.checkArgument(!Strings.isNullOrEmpty(cipherValue));
      return new EncryptedKey(id, algorithm, cipherValue);
    }

    private String id;

    private String algorithm;

    private String cipherValue;

    /**
     * Private, so valueOf and its checks are the only way to build a key.
     */
    private EncryptedKey(
        String id,
        String algorithm,
        String cipherValue) {
      this.id = id;
      this.algorithm = algorithm;
      this.cipherValue = cipherValue;
    }

    public String getId() {
      return id;
    }

    public String getAlgorithm() {
      return algorithm;
    }

    public String getCipherValue() {
      return cipherValue;
    }
  }

  /**
   * Represents the relevant encrypted data elements.
   */
  public static class EncryptedData {

    /**
     * Example: an empty keyId fails the third check even when the other two fields are set.
     */
    public static EncryptedData valueOf(
        String algorithm,
        String cipherReferenceURI, String keyId) {
      Preconditions.checkArgument(!Strings.isNullOrEmpty(algorithm));
      Preconditions.checkArgument(!Strings.isNullOrEmpty(cipherReferenceURI));
      Preconditions.checkArgument(!Strings.isNullOrEmpty(keyId));
      return new EncryptedData(algorithm, cipherReferenceURI, keyId);
    }

    private String algorithm;

    private String cipherReferenceURI;

    private String keyId;

    private EncryptedData(
        String algorithm,
        String cipherReferenceURI,
        String keyId) {
      this.algorithm = algorithm;
      this.cipherReferenceURI = cipherReferenceURI;
      this.keyId = keyId;
    }

    public String getAlgorithm() {
      return algorithm;
    }

    public String getCipherReferenceURI() {
      return cipherReferenceURI;
    }

    public String getKeyId() {
      return keyId;
    }
  }
}
