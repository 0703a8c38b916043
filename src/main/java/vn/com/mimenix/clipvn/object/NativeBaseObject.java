package vn.com.mimenix.clipvn.object;

/**
 * An item of a NativeBaseResponseObject list.
 */
public class NativeBaseObject {
}
