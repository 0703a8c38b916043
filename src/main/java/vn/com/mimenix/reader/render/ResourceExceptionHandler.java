/*
 * Callback that receives a ResourceException together with the URI of the resource that caused it.
 */
package vn.com.mimenix.reader.render;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.store.ResourceException;

@ObjectiveCName("ResourceExceptionHandler")
public interface ResourceExceptionHandler
{
    @ObjectiveCName("onException:resourceURI:")
    void onException(ResourceException re, String resourceURI);
}
