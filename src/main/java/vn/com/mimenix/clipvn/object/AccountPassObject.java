package vn.com.mimenix.clipvn.object;

/**
 * The account a quick registration answers with; the answer also carries "password_md5".
 */
public class AccountPassObject extends VegaIDAccountObject {
}
