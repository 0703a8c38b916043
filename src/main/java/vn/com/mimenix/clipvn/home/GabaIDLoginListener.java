package vn.com.mimenix.clipvn.home;

/**
 * Login listener of the GABAID service builds.
 */
public interface GabaIDLoginListener {
}
