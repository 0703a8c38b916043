package vn.com.mimenix.clipvn.screen.nhac;

import vn.com.mimenix.clipvn.screen.VegaIDFragmentLogin;

/**
 * The login page of the NHAC builds.
 */
public class VegaIDFragmentLoginNhac extends VegaIDFragmentLogin {
}
