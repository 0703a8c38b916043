/*
 * Base for resource servers that keeps an index of registered resources and their MIME types,
 * keyed by URI relative to the container, and sends fallback requests to fixed pages. Subclasses
 * supply the uri-based loadResource and resolve. The public loadResource shortens the uri, records
 * it, then delegates. loadFallbackResource stores the resource and type for its kind before
 * resolving the page name, and close empties both maps.
 */
package vn.com.mimenix.reader.render;

import java.util.HashMap;
import java.util.Map;

import vn.com.mimenix.reader.epub.EPubContainer;
import vn.com.mimenix.reader.store.Resource;
import vn.com.mimenix.reader.utils.ReaderLogger;

public abstract class AbstractResourceServer implements ResourceServer
{
	/**
	 * lookup index
	 */
    protected final Map<String, Resource> resourceMap = new HashMap<String, Resource>();
    
	/**
	 * hold mimeType for url mapping
	 */
    protected final Map<String, String> mimeTypeMap = new HashMap<String, String>();

    protected String drmFallbackMimeType;
    protected String networkFallbackMimeType;

    protected String undefinedFallbackMimeType;

    protected final EPubContainer ePubContainer;
    protected Resource drmFallbackResource;
    protected Resource networkFallbackResource;
    protected ResourceExceptionHandler resourceExceptionHandler;
    protected Resource undefinedFallbackResource;

    public AbstractResourceServer(EPubContainer ePubContainer)
    {
        this.ePubContainer = ePubContainer;
    }

    /**
     * Receives the uri already made relative to the container base; its return value goes back to
     * the caller unchanged.
     */
    protected abstract String loadResource(String uri, String mimeType, boolean processData, Resource resource);

    @Override
    public String loadFallbackResource(ResourceServer.FallbackType fallbackType, String mimeType, Resource resource)
    {
        // Any kind other than DRM or NETWORK, including UNDEFINED, uses the undefined page. The
        // resource and type fields are set before resolve runs.
        switch (fallbackType)
        {
            case DRM:
                drmFallbackResource = resource;
                drmFallbackMimeType = mimeType;
                return resolve("drm-fallback.xhtml", false);
            case NETWORK:
                networkFallbackResource = resource;
                networkFallbackMimeType = mimeType;
                return resolve("network-fallback.xhtml", false);
            case UNDEFINED:
            default:
                undefinedFallbackResource = resource;
                undefinedFallbackMimeType = mimeType;
                return resolve("undefined-fallback.xhtml", false);
        }
    }

    @Override
    public String loadResource(String uri, String mimeType, boolean processData, boolean override, Resource resource)
    {
        if (uri.startsWith(ePubContainer.getBaseURI()))
        {
            // absolute file url
            uri = uri.substring(ePubContainer.getBaseURI().length()+1);
        }

        if (override || !resourceMap.containsKey(uri))
        {
            ReaderLogger.debug("AbstractResourceServer", "put " + uri + " into resourceMap");
            resourceMap.put(uri, resource);
            mimeTypeMap.put(uri, mimeType);
        }

        // The subclass is called with the given resource even when the map kept an earlier entry
        // for this uri.
        return loadResource(uri, mimeType, processData, resource);


    }

    public void setResourceExceptionHandler(ResourceExceptionHandler resourceExceptionHandler)
    {
        this.resourceExceptionHandler = resourceExceptionHandler;
    }

	@Override
	public void close() {
		// The fallback resources and their types are not cleared here.
		resourceMap.clear();
		mimeTypeMap.clear();
	}
}
