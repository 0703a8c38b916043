/*
 * Declares Realm getter and setter pairs for a stored key record tied to a userId and a bookId;
 * version is a String here, and bookId is an int.
 */
package io.realm;

public interface KeyStoreRealmRealmProxyInterface {
    public String realmGet$keyId();
    public void realmSet$keyId(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$content_type();
    public void realmSet$content_type(String value);
    public String realmGet$version();
    public void realmSet$version(String value);
    public int realmGet$bookId();
    public void realmSet$bookId(int value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
}
