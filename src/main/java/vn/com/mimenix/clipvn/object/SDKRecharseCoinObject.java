/*
 * Empty class with no fields or methods of its own.
 */
package vn.com.mimenix.clipvn.object;

public class SDKRecharseCoinObject {
}
