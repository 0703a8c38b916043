/*
 * A ResourceException that also carries a DRMFailureReason. The three constructors mirror the
 * cause, message and message-plus-cause forms, and getReason returns whatever reason was passed
 * in.
 */
package vn.com.mimenix.reader.drm;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.store.ResourceException;

@ObjectiveCName("DRMException")
public class DRMException extends ResourceException {

    private DRMFailureReason reason;

    public DRMException(DRMFailureReason reason, Throwable cause) {
        super(cause);
        this.reason = reason;
    }

    public DRMException(DRMFailureReason reason, String detailMessage) {
        super(detailMessage);
        this.reason = reason;
    }

    public DRMException(
            DRMFailureReason reason, String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        this.reason = reason;
    }

    public DRMFailureReason getReason() {
        return reason;
    }
}
