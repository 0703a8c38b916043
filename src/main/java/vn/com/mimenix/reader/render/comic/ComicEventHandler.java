/*
 * Callbacks a comic renderer makes to the app. They cover readiness and loading, and page changes
 * reported as a CFI string. They also cover taps with screen coordinates and license requests that
 * pass the key system and request with a LicenseUpdater. The rest report license receipt, DRM and
 * resource failures, and closing. All return void.
 */
package vn.com.mimenix.reader.render.comic;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.drm.DRMFailure;
import vn.com.mimenix.reader.drm.LicenseUpdater;
import vn.com.mimenix.reader.render.ResourceFailure;

@ObjectiveCName("ComicEventHandler")
public interface ComicEventHandler {

    @ObjectiveCName("onRenderReady")
    void onRenderReady();

    @ObjectiveCName("onLoaded")
    void onLoaded();

    @ObjectiveCName("onPageChanged:")
    void onPageChanged(String cfi);

    @ObjectiveCName("onUserTapped:screenY:")
    void onUserTapped(double screenX, double screenY);

    @ObjectiveCName("onLicenseRequested:keyRequest:licenseUpdater:")
    void onLicenseRequested(String keySystem, String keyRequest, LicenseUpdater licenseUpdater);

    @ObjectiveCName("onLicensesReceived")
    void onLicensesReceived();

    @ObjectiveCName("onDRMFailure:")
    void onDRMFailure(DRMFailure failure);

    @ObjectiveCName("onResourceFailure:")
    void onResourceFailure(ResourceFailure failure);

    @ObjectiveCName("onClosed")
    void onClosed();

}
