/*
 * Loads a comic EPUB through a chain of asynchronous callbacks and reports progress to a
 * ComicEventHandler. initComicEventHandler starts the chain: container.xml is loaded and parsed,
 * then the package file it names, then encryption.xml. A parsed encryption document also starts a
 * DRM session, and finishParseBook then wraps the container in a cache and sends onLoaded. Any
 * failed load or parse becomes a ResourceFailure with the path and a reason, and the chain stops
 * there. The container field is replaced as the chain goes on, so setRenderer gets whichever
 * container is current when it is called.
 */
package vn.com.mimenix.reader.epub;

import vn.com.mimenix.reader.drm.DRMFailure;
import vn.com.mimenix.reader.drm.DRMSession;
import vn.com.mimenix.reader.drm.DRMSessionHandler;
import vn.com.mimenix.reader.drm.LicenseUpdater;
import vn.com.mimenix.reader.epub.xml.ContainerDocument;
import vn.com.mimenix.reader.epub.xml.EncryptionDocument;
import vn.com.mimenix.reader.epub.xml.PackageDocument;
import vn.com.mimenix.reader.render.ResourceFailure;
import vn.com.mimenix.reader.render.comic.ComicEventHandler;
import vn.com.mimenix.reader.render.comic.ComicRenderer;
import vn.com.mimenix.reader.sdk.ReaderFactory;
import vn.com.mimenix.reader.store.NetworkUnreachableResourceException;
import vn.com.mimenix.reader.store.NotFoundResourceException;
import vn.com.mimenix.reader.store.ResourceException;
import vn.com.mimenix.reader.store.ResourceLoaderHandler;
import vn.com.mimenix.reader.utils.ReaderLogger;
import vn.com.mimenix.reader.xml.ReaderSAXException;

public class ComicImpl implements Comic {

    /**
     * Set by initComicEventHandler; every callback in the load chain and close() call it directly.
     */
    protected ComicEventHandler comicEventHandler;
    protected ComicRenderer comicRenderer;
    protected EncryptionDocument encryptionDocument;
    protected PackageDocument packageDocument;
    protected String identifier;
    protected ReaderFactory readerFactory;
    protected EPubParser ePubParser;
    /**
     * Replaced during loading, first by a DRM wrapper when a session is created and then by a
     * caching wrapper, so its value depends on how far loading has got.
     */
    protected EPubContainer ePubContainer;
    protected String comicURI;

    /**
     * A null identifier is allowed; it is then taken from the package metadata once the package is
     * parsed.
     */
    public ComicImpl(String containerPath, String identifier, ReaderFactory readerFactory) {
        this.identifier = identifier;
        this.readerFactory = readerFactory;
        this.ePubParser = readerFactory.getEPubParser();
        // The resolver reads packageDocument when it is called, so it can only match manifest
        // items after the package step has stored that document.
        this.ePubContainer = readerFactory.createEPubContainer(containerPath, new MimeTypeResolverImpl());
        this.comicURI = ePubContainer.getBaseURI();
    }

    /**
     * Gives the renderer the handler, container and package document as they are at this moment.
     * Calling it after onLoaded means the renderer gets the cached container and a parsed package.
     */
    @Override
    public void setRenderer(ComicRenderer comicRenderer) {
        ReaderLogger.debug("ComicImpl", "set renderer");
        this.comicRenderer = comicRenderer;
        comicRenderer.setComicEventHandler(comicEventHandler);
        this.comicRenderer.init(ePubContainer, packageDocument);
    }

    @Override
    public boolean getIsLoadEpubFailed() {
        return ePubContainer.getIsLoadEpubFailed();
    }

    /**
     * Stores the handler before any loading starts, because every success and failure callback
     * reports through it.
     */
    @Override
    public void initComicEventHandler(ComicEventHandler comicEventHandler) {
        this.comicEventHandler = comicEventHandler;

        ePubContainer.loadContainerResource(new ResourceLoaderHandler<String>() {

            @Override
            public void onLoaded(String resourceURI, String mimeType, String containerXML) {
                ePubParser.parseContainer(containerXML, new EPubParser.DocumentParserHandler<ContainerDocument>() {
                    @Override
                    public void onParsed(ContainerDocument containerDocument) {
                        loadAndParsePackageResource(containerDocument);
                    }

                    @Override
                    public void onFailed(ReaderSAXException parseContentException) {
                        // Failures in this first step are reported against the fixed path
                        // "META-INF/container.xml".
                        handleReaderSAXException(parseContentException, "META-INF/container.xml");
                    }
                });
            }

            @Override
            public void onFailed(ResourceException loadResourceException) {
                handleResourceException(loadResourceException, "META-INF/container.xml");
            }

        });
    }

    @Override
    public String getTitle() {
        // Reads the field once into a local, so the null check and getMainTitle use the same
        // reference even if close() clears the field in between.
        PackageDocument document = packageDocument;
        return document != null ? document.getMainTitle() : null;
    }

    /**
     * Calls comicRenderer and comicEventHandler without null checks, so both must have been set
     * first. onClosed is sent only after the renderer and container are closed.
     */
    @Override
    public void close() {
        encryptionDocument = null;
        packageDocument = null;
        comicRenderer.close();
        ePubContainer.close();
        comicEventHandler.onClosed();
    }

    private void loadAndParsePackageResource(ContainerDocument containerDocument) {
        // The full path of the main root file is both where the package is loaded from and the
        // base for resolving the manifest hrefs.
        final String packageURI = containerDocument.getMainRootFile().getFullPath();
        ePubContainer.loadPackageResource(packageURI, new ResourceLoaderHandler<String>() {

            @Override
            public void onLoaded(String resourceURI, String mimeType, String packageXML) {
                ePubParser.parsePackage(packageXML, new EPubParser.DocumentParserHandler<PackageDocument>() {

                    @Override
                    public void onParsed(PackageDocument document) {
                        // Stores the document and rewrites its hrefs before the encryption step,
                        // so later lookups see resolved paths.
                        loadAndParsePackageResource_updateManifestItems(document, packageURI);
                        // Runs before loadAndParseEncryptionResource, which leads to
                        // initDRMBookSession, so the DRM session is created with an identifier
                        // that has already been filled in.
                        if (identifier == null) {
                            identifier = document.getMetadata().getIdentifier().getContent();
                        }
                        loadAndParseEncryptionResource();
                    }

                    @Override
                    public void onFailed(ReaderSAXException parseContentException) {
                        handleReaderSAXException(parseContentException, packageURI);
                    }

                });

            }

            @Override
            public void onFailed(ResourceException loadResourceException) {
                handleResourceException(loadResourceException, packageURI);
            }

        });
    }

    /**
     * Rewrites each manifest item's href in place by resolving it against packageURI with
     * EPubURIResolver.
     */
    private void loadAndParsePackageResource_updateManifestItems(PackageDocument packageDocument,
                                                                 String packageURI) {
        this.packageDocument = packageDocument;
        for (PackageDocument.ManifestItem manifestItem : packageDocument.getManifest().getItems()) {
            String href = manifestItem.getHref();
            href = EPubURIResolver.resolve(packageURI, href);
            manifestItem.setHref(href);
        }
    }

    /**
     * encryption.xml is handled as optional: if it cannot be loaded, loading finishes without a
     * DRM session. If it loads but cannot be parsed, a SAX failure is reported and onLoaded is
     * never sent.
     */
    private void loadAndParseEncryptionResource() {
        ePubContainer.loadEncryptionResource(new ResourceLoaderHandler<String>() {

            @Override
            public void onLoaded(String resourceURI, String mimeType, String encryptionXML) {
                ePubParser.parseEncryption(encryptionXML, new EPubParser.DocumentParserHandler<EncryptionDocument>() {

                    @Override
                    public void onParsed(EncryptionDocument document) {
                        encryptionDocument = document;
                        initDRMBookSession();
                        finishParseBook();
                    }

                    @Override
                    public void onFailed(ReaderSAXException parseContentException) {
                        handleReaderSAXException(parseContentException, "META-INF/encryption.xml");
                    }

                });
            }

            @Override
            public void onFailed(ResourceException loadResourceException) {
                finishParseBook();
            }

        });
    }

    /**
     * Forwards each DRM session event to the comic handler; onKeyRequested passes on the key id,
     * server URL and updater but not keySystem.
     */
    private void initDRMBookSession() {
        ReaderLogger.debug("ComicImpl", "init DRM book session");
        readerFactory.getReaderDRM().createSession(identifier, encryptionDocument, new DRMSessionHandler() {

            @Override
            public void onResourceFailure(ResourceFailure resourceFailure) {
                comicEventHandler.onResourceFailure(resourceFailure);
            }

            @Override
            public void onDRMFailure(DRMFailure drmFailure) {
                comicEventHandler.onDRMFailure(drmFailure);
            }

            @Override
            public void onLicensesReceived() {
                comicEventHandler.onLicensesReceived();
            }

            @Override
            public void onKeyRequested(String keyId,
                                       String keySystem,
                                       String licenseServerURL,
                                       LicenseUpdater licenseUpdater) {
                comicEventHandler.onLicenseRequested(keyId, licenseServerURL, licenseUpdater);
            }

            // Puts the DRM wrapper around the current container. The DRM wrapper ends up inside
            // the cache only if createSession calls onCreated before finishParseBook runs.
            @Override
            public void onCreated(DRMSession drmSession) {
                ePubContainer = new DRMEPubContainer(ePubContainer, drmSession);
            }
        });
    }

    /**
     * Wraps whatever container is current in CachedEPubContainer and then sends onLoaded, so a
     * renderer set after onLoaded gets the cached container.
     */
    private void finishParseBook() {
        ReaderLogger.debug("ComicImpl", "finish parse comic");
        ePubContainer = new CachedEPubContainer(ePubContainer);
        comicEventHandler.onLoaded();
    }

    /**
     * Turns a load exception into a ResourceFailure reason: NotFoundResourceException gives
     * RESOURCE_NOT_FOUND, NetworkUnreachableResourceException gives RESOURCE_NETWORK_UNREACHABLE,
     * and any other type gives UNDEFINED.
     */
    private void handleResourceException(ResourceException resourceException, String uri) {
        if (resourceException instanceof NotFoundResourceException) {
            handleNotFoundResourceException(
                    (NotFoundResourceException) resourceException,
                    uri
            );
        } else if (resourceException instanceof NetworkUnreachableResourceException) {
            handleNetworkUnreachableResourceException(
                    (NetworkUnreachableResourceException) resourceException,
                    uri
            );
        } else {
            handleOtherResourceException(resourceException, uri);
        }
    }

    private void handleNotFoundResourceException(NotFoundResourceException notFoundResourceException, String uri) {
        ReaderLogger.debug("ComicImpl", "handle not-found-resource-exception", notFoundResourceException);
        ResourceFailure failure = ResourceFailure.valueOf(uri, ResourceFailure.Reason.RESOURCE_NOT_FOUND);
        comicEventHandler.onResourceFailure(failure);
    }

    private void handleNetworkUnreachableResourceException(NetworkUnreachableResourceException networkUnreachableResourceException,
                                                           String path) {
        ReaderLogger.debug("ComicImpl", "handle network-unreachable-resource-exception",
                networkUnreachableResourceException);
        ResourceFailure failure = ResourceFailure.valueOf(path, ResourceFailure.Reason.RESOURCE_NETWORK_UNREACHABLE);
        comicEventHandler.onResourceFailure(failure);
    }

    private void handleOtherResourceException(ResourceException resourceException, String path) {
        ReaderLogger.debug("ComicImpl", "handle other resource-exception", resourceException);
        ResourceFailure failure = ResourceFailure.valueOf(path, ResourceFailure.Reason.UNDEFINED);
        comicEventHandler.onResourceFailure(failure);
    }

    /**
     * Any XML parse error, whichever file it came from, is reported with reason
     * SAX_INVALID_XML_CONTENT and the path that failed.
     */
    private void handleReaderSAXException(ReaderSAXException readerSAXException, String path) {
        ReaderLogger.debug("ComicImpl", "handle reader sax exception", readerSAXException);
        ResourceFailure failure = ResourceFailure.valueOf(path, ResourceFailure.Reason.SAX_INVALID_XML_CONTENT);
        comicEventHandler.onResourceFailure(failure);
    }

    /**
     * Inner class, so it reads the current packageDocument field of the ComicImpl that created it.
     */
    private class MimeTypeResolverImpl implements EPubContainer.MimeTypeResolver {

        @Override
        public String resolve(String href) {
            PackageDocument.ManifestItem matchedItem = null;
            for (PackageDocument.ManifestItem manifestItem : packageDocument.getManifest().getItems()) {
                // Suffix match: a full URI ending in "OEBPS/img/1.jpg" matches a manifest href of
                // "OEBPS/img/1.jpg". The first item in manifest order that matches wins.
                if (href.endsWith(manifestItem.getHref())) {
                    matchedItem = manifestItem;
                    break;
                }
            }
            // A href that matches no manifest item is treated as XHTML.
            return matchedItem != null ? matchedItem.getMediaType() : "application/xhtml+xml";
        }

    }

}
