/*
 * Value that pairs a resource href with the reason loading it failed. It has no setters, and
 * instances come only from valueOf.
 */
package vn.com.mimenix.reader.render;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("ResourceFailure")
public class ResourceFailure
{
    private String itemHref;

    private Reason reason;

    private ResourceFailure(String itemHref, Reason reason)
    {
        this.itemHref = itemHref;
        this.reason = reason;
    }

    @ObjectiveCName("getItemHref")
    public String getItemHref()
    {
        return itemHref;
    }

    @ObjectiveCName("getReason")
    public Reason getReason()
    {
        return reason;
    }

    @Override
    @ObjectiveCName("description")
    public String toString()
    {
        // Guava renders this as ResourceFailure{itemHref=..., reason=...}.
        return MoreObjects.toStringHelper(this).add("itemHref", itemHref).add("reason", reason).toString();
    }

    @ObjectiveCName("valueOf:reason:")
    public static ResourceFailure valueOf(String itemHref, Reason reason)
    {
        // Guava throws IllegalArgumentException for a null or empty href and NullPointerException
        // for a null reason, so neither getter can return null.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(itemHref));
        Preconditions.checkNotNull(reason);
        return new ResourceFailure(itemHref, reason);
    }

    @ObjectiveCName("ResourceFailureReason")
    public enum Reason
    {
        RESOURCE_NETWORK_UNREACHABLE, RESOURCE_NOT_FOUND, SAX_INVALID_XML_CONTENT, UNDEFINED;
        private Reason()
        {
        }

    }

}
