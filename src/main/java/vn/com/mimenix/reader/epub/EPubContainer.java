/*
 * Asynchronous access to the files of an EPUB: the fixed container, package and encryption
 * documents, any other resource as bytes or text, and the base URI they sit under. Results and
 * failures come back through a ResourceLoaderHandler, never as return values. A MimeTypeResolver
 * can be set to map a path to a media type. The ObjectiveCName annotations give the Objective-C
 * selector names that j2objc generates for each method.
 */
package vn.com.mimenix.reader.epub;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.store.Resource;
import vn.com.mimenix.reader.store.ResourceLoaderHandler;

@ObjectiveCName("EPubContainer")
public interface EPubContainer {

	@ObjectiveCName("setMimeTypeResolver:")
	void setMimeTypeResolver(MimeTypeResolver mimeTypeResolver);

	@ObjectiveCName("getMimeTypeResolver")
	MimeTypeResolver getMimeTypeResolver();

	@ObjectiveCName("getIsLoadEpubFailed")
	boolean getIsLoadEpubFailed();

	@ObjectiveCName("setIsLoadEpubFailed")
	void setIsLoadEpubFailed(boolean isLoadEpubFailed);

	@ObjectiveCName("getBaseURI")
	String getBaseURI();

	@ObjectiveCName("loadContainerResource:")
	void loadContainerResource(ResourceLoaderHandler<String> handler);

	@ObjectiveCName("loadPackageResource:handler:")
	void loadPackageResource(String packageURI, ResourceLoaderHandler<String> handler);

	@ObjectiveCName("loadEncryptionResource:")
	void loadEncryptionResource(ResourceLoaderHandler<String> handler);

	@ObjectiveCName("loadResource:handler:")
	void loadResource(String resourceURI, ResourceLoaderHandler<Resource> handler);

	@ObjectiveCName("loadResourceAsText:handler:")
	void loadResourceAsText(String resourceURI, ResourceLoaderHandler<String> handler);

	@ObjectiveCName("close")
	void close();

	/**
	 * Maps a resource path to its media type string.
	 */
	@ObjectiveCName("EPubContainer_MimeTypeResolver")
	public static interface MimeTypeResolver {

		@ObjectiveCName("resolve:")
		String resolve(String path);

	}

}
