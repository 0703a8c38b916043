/*
 * Wraps another EPubContainer and decrypts the resources that a DRM session marks as encrypted.
 * Every method except loadResource and loadResourceAsText forwards straight to the wrapped
 * container. loadResource checks the path against the session, loads encrypted bytes from the
 * wrapped container, decrypts them and only then calls the caller's handler. loadResourceAsText
 * goes through loadResource, so text resources are decrypted before UTF-8 conversion.
 */
package vn.com.mimenix.reader.epub;

import vn.com.mimenix.reader.drm.DRMException;
import vn.com.mimenix.reader.drm.DRMSession;
import vn.com.mimenix.reader.drm.ResourceDecryptorHandler;
import vn.com.mimenix.reader.store.InvalidUTF8ResourceException;
import vn.com.mimenix.reader.store.Resource;
import vn.com.mimenix.reader.store.ResourceException;
import vn.com.mimenix.reader.store.ResourceLoaderHandler;
import vn.com.mimenix.reader.utils.ResourceHelper;

public class DRMEPubContainer implements EPubContainer {

	private DRMSession drmSession;
	private EPubContainer ePubContainer;

	public DRMEPubContainer(EPubContainer ePubContainer,
							DRMSession drmSession) {
		this.ePubContainer = ePubContainer;
		this.drmSession = drmSession;
	}

	@Override
	public MimeTypeResolver getMimeTypeResolver() {
		return ePubContainer.getMimeTypeResolver();
	}

	@Override
	public void setMimeTypeResolver(MimeTypeResolver mimeTypeResolver) {
		ePubContainer.setMimeTypeResolver(mimeTypeResolver);
	}

	@Override
	public boolean getIsLoadEpubFailed() {
		return ePubContainer.getIsLoadEpubFailed();
	}

	@Override
	public void setIsLoadEpubFailed(boolean isLoadEpubFailed) {
		ePubContainer.setIsLoadEpubFailed(isLoadEpubFailed);
	}

	@Override
	public String getBaseURI() {
		return ePubContainer.getBaseURI();
	}

	@Override
	public void loadContainerResource(ResourceLoaderHandler<String> handler) {
		ePubContainer.loadContainerResource(handler);
	}

	@Override
	public void loadPackageResource(String packageURI, ResourceLoaderHandler<String> handler) {
		ePubContainer.loadPackageResource(packageURI, handler);
	}

	@Override
	public void loadEncryptionResource(ResourceLoaderHandler<String> handler) {
		ePubContainer.loadEncryptionResource(handler);
	}

	/**
	 * A URI that starts with the base URI is cut down to a relative path, so base "book/" and
	 * "book/OEBPS/a.xhtml" give "OEBPS/a.xhtml". That relative path is used for the session check,
	 * the inner load and decryption. Resources that are not encrypted are loaded with the URI as
	 * given.
	 */
	@Override
	public void loadResource(String resourceURI, ResourceLoaderHandler<Resource> handler) {
		String relativeResourceURI;
		if (resourceURI.startsWith(getBaseURI())) {
			relativeResourceURI = resourceURI.substring(getBaseURI().length());
		} else {
			relativeResourceURI = resourceURI;
		}
		if (drmSession.isEncrypted(relativeResourceURI)) {
			ePubContainer.loadResource(relativeResourceURI, new ResourceLoaderHandler<Resource>() {

				@Override
				public void onLoaded(String resourceURI, String mimeType, Resource encryptedResource) {
					drmSession.decrypt(
							relativeResourceURI,
							encryptedResource,
							new ResourceDecryptorHandler() {

								@Override
								public void onDecrypted(String resourceURI, Resource decryptedResource) {
									// The handler gets the URI reported by the decryptor together
									// with the MIME type from the inner load.
									handler.onLoaded(resourceURI, mimeType, decryptedResource);
								}

								@Override
								public void onFailed(DRMException drmException) {
									// A decryption failure reaches the caller as an ordinary load
									// failure through the same onFailed.
									handler.onFailed(drmException);
								}

							}
					);
				}

				@Override
				public void onFailed(ResourceException loadResourceException) {
					handler.onFailed(loadResourceException);
				}

			});
		} else {
			ePubContainer.loadResource(resourceURI, handler);
		}
	}

	/**
	 * Calls this class's loadResource rather than the wrapped container's, so encrypted text is
	 * decrypted before conversion. Bytes that are not valid UTF-8 are reported through onFailed as
	 * InvalidUTF8ResourceException.
	 */
	@Override
	public void loadResourceAsText(String resourceURI, final ResourceLoaderHandler<String> handler) {
		loadResource(resourceURI, new ResourceLoaderHandler<Resource>() {
			@Override
			public void onLoaded(String resourceURI, String mimeType, Resource resource) {
				try {
					String responseText = ResourceHelper.castAsUTF8String(resource);
					handler.onLoaded(resourceURI, mimeType, responseText);
				} catch (InvalidUTF8ResourceException e) {
					handler.onFailed(e);
				}
			}

			@Override
			public void onFailed(ResourceException loadResourceException) {
				handler.onFailed(loadResourceException);
			}
		});
	}

	@Override
	public void close() {
		ePubContainer.close();
	}

}
