/*
 * Serves the book's resources to a renderer over HTTP on a loopback socket. The constructor picks
 * a random port and starts the embedded NanoHTTPD server at once. resolve and loadResource only
 * build URLs under that server; the bytes are fetched later, when a client requests a URL and
 * serve runs. Each request is answered from the in-memory maps if the path is already there.
 * Otherwise the path is loaded from the EPubContainer while the server thread waits. close stops
 * the server and empties both maps.
 */
package vn.com.mimenix.reader.render;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import vn.com.mimenix.reader.concurrent.CompletableFuture;
import vn.com.mimenix.reader.concurrent.FutureTask;
import vn.com.mimenix.reader.epub.EPubContainer;
import vn.com.mimenix.reader.store.Resource;
import vn.com.mimenix.reader.store.ResourceException;
import vn.com.mimenix.reader.store.ResourceLoaderHandler;

public class LocalHttpResourceServer extends AbstractResourceServer {

    /**
     * Shared by every instance; it is used only to choose the listening port.
     */
    private static final Random random = new Random();
    /**
     * Keyed by resource path without a leading slash. The maps are synchronized because NanoHTTPD
     * answers requests on its own threads, while close runs on the caller's thread.
     */
    private final Map<String, Resource> resources = Collections.synchronizedMap(new HashMap<String, Resource>());
    /**
     * Holds the content type reported by the loader for each cached path; it is filled and cleared
     * together with resources.
     */
    private final Map<String, String> mimeTypes = Collections.synchronizedMap(new HashMap<String, String>());
    private final HttpServer server;

    public LocalHttpResourceServer(EPubContainer ePubContainer) {
        super(ePubContainer);
        int port = random.nextInt(11920) + 8080; // port = 8080 - 19999
        // Building the server starts it listening, so the constructor fails with a
        // ResourceException if the chosen port cannot be bound.
        server = new HttpServer(port);
    }

    @Override
    public String resolve(String internalPath, boolean addSid) {
        String resourcePath = internalPath.startsWith(ePubContainer.getBaseURI()) ? internalPath.substring(ePubContainer.getBaseURI().length() + 1) : internalPath;
        return server.baseUrl + resourcePath;
    }

    @Override
    protected String loadResource(final String resourcePath, final String requestPath, boolean addSid, final Resource resource) {
        // Nothing is read at this point; the returned URL makes the client fetch the resource
        // through serve.
        return resolve(resourcePath, false);
    }

    @Override
    public void close() {
        server.stop();
        resources.clear();
        mimeTypes.clear();
    }

    private class HttpServer extends NanoHTTPD {
        private String baseUrl;

        public HttpServer(int port) {
            // Binds to the IPv4 loopback address only, so other hosts cannot reach the server.
            super("127.0.0.1", port);
            this.baseUrl = "http://localhost:" + port + "/";
            try {
                // The second argument, false, makes NanoHTTPD run its listener thread as a
                // non-daemon thread; close must stop it.
                start(SOCKET_READ_TIMEOUT, false);
            } catch (IOException e) {
                throw new ResourceException(e);
            }
        }

        @Override
        public Response serve(final IHTTPSession session) {
            // The URI arrives with a leading "/", which is stripped so the key matches the form
            // stored by cacheResource.
            String resourcePath = session.getUri().substring(1);

            if (resources.containsKey(resourcePath)) {
                return buildCachedResponse(resourcePath);
            }

            return loadAndServe(session, resourcePath);
        }

        private Response buildCachedResponse(String resourcePath) {
            String mimeType = mimeTypes.get(resourcePath);
            Resource resource = resources.get(resourcePath);

            // Any type ending in "xml", such as an XHTML type, is sent as a UTF-8 decoded string
            // through the one-argument overload, which uses NanoHTTPD's default HTML type. Every
            // other type is streamed as raw bytes with its stored type and length.
            if (mimeType.endsWith("xml")) {
                return newFixedLengthResponse(new String(resource.asBinary().getBytes(), Charset.forName("UTF-8")));
            } else {
                ByteArrayInputStream inp = new ByteArrayInputStream(resource.asBinary().getBytes());
                return newFixedLengthResponse(Response.Status.OK, mimeType, inp, resource.getContentLength());
            }
        }

        private Response loadAndServe(final IHTTPSession session, final String uri) {
            // The type is taken from the requested path before loading, not from the content type
            // the loader reports.
            final String mimeType = ePubContainer.getMimeTypeResolver().resolve(uri);

            final CompletableFuture<Resource, ResourceException> future =
                    CompletableFuture.start(new FutureTask<Resource, ResourceException>() {
                        @Override
                        public void execute(final CompletableFuture<Resource, ResourceException> future) {
                            ePubContainer.loadResource(uri, new ResourceLoaderHandler() {
                                @Override
                                public void onLoaded(String resourcePath, String contentType, Object resource) {
                                    // The loader reports its own resourcePath, and that path, not
                                    // the requested uri, becomes the cache key.
                                    cacheResource(resourcePath, contentType, (Resource) resource);
                                }

                                @Override
                                public void onFailed(ResourceException e) {
                                    future.fail(e);
                                }

                                public void cacheResource(String resourcePath, String contentType, Resource resource) {
                                    resources.put(resourcePath, resource);
                                    mimeTypes.put(resourcePath, contentType);

                                    // Completing the future releases the server thread that is
                                    // blocked in future.get below.
                                    future.complete(resource);
                                }
                            });
                        }
                    });

            try {
                // Blocks the request thread until onLoaded or onFailed runs.
                Resource resource = future.get();
                if (mimeType.endsWith("xml")) {
                    return newFixedLengthResponse(new String(resource.asBinary().getBytes(), Charset.forName("UTF-8")));
                } else {
                    ByteArrayInputStream inp = new ByteArrayInputStream(resource.asBinary().getBytes());
                    return newFixedLengthResponse(Response.Status.OK, mimeType, inp, resource.getContentLength());
                }
            } catch (ResourceException e) {
                // Load failures go to the shared exception handler; the request then falls through
                // to the default response below.
                resourceExceptionHandler.onException(e, uri);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Reached only after a failure or an interrupt; it returns NanoHTTPD's base response
            // instead of resource content.
            return super.serve(session);
        }
    }
}
