/*
 * Contract for serving publication resources by URI: registering and loading a resource, loading a
 * fallback page for a failure kind, resolving a URI, and releasing state on close. Each load
 * method returns a String produced by the implementation.
 */
package vn.com.mimenix.reader.render;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.store.Resource;

/**
 * Resource server for publication resources.
 */
@ObjectiveCName("ResourceServer")
public interface ResourceServer
{
    /**
     * An existing entry for uri is replaced only when override is true.
     */
    @ObjectiveCName("loadResource:mimeType:processContent:overrideExisting:resource:")
    String loadResource(String uri, String mimeType, boolean processData, boolean override, Resource resource);

    /**
     * fallbackType chooses which fallback page is loaded for the given resource and MIME type.
     */
    @ObjectiveCName("loadFallbackResource:mimeType:resource:")
    String loadFallbackResource(FallbackType fallbackType, String mimeType, Resource resource);

    @ObjectiveCName("resolve:isStatic:")
    String resolve(String uri, boolean isStatic);

    @ObjectiveCName("close")
	void close();

    @ObjectiveCName("ResourceServer_FallbackType")
    enum FallbackType
    {
        DRM, NETWORK, UNDEFINED
    }

}
