/*
 * An immutable holder for one DRMFailureReason, created only through valueOf. valueOf rejects a
 * null reason with NullPointerException, and toString prints the class name with its reason.
 */
package vn.com.mimenix.reader.drm;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("DRMFailure")
public class DRMFailure {
    
    private DRMFailureReason reason;
    
    private DRMFailure(DRMFailureReason reason) {
        this.reason = reason;
    }
    
    @ObjectiveCName("getReason")
    public DRMFailureReason getReason() {
        return reason;
    }
    
    @Override
    @ObjectiveCName("description")
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("reason", reason)
                .toString();
    }
    
    @ObjectiveCName("valueOf:")
    public static DRMFailure valueOf(DRMFailureReason reason) {
        Preconditions.checkNotNull(reason);
        return new DRMFailure(reason);
    }


}
