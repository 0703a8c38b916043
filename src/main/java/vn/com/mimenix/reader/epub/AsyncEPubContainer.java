/*
 * Loads the EPUB container, package and encryption documents and other resources through the
 * superclass, but keeps that work off the Android main thread. Each load method first checks the
 * calling thread. Called from the main thread, it starts a new Thread that runs the superclass
 * method and returns at once. Called from any other thread, it runs the superclass method inline.
 * Callbacks the superclass makes synchronously therefore arrive on a worker thread, not the main
 * thread, when the load was started from the UI.
 */
package vn.com.mimenix.reader.epub;

import android.os.Looper;

import vn.com.mimenix.reader.store.Resource;
import vn.com.mimenix.reader.store.ResourceLoader;
import vn.com.mimenix.reader.store.ResourceLoaderHandler;

public class AsyncEPubContainer extends AbstractEPubContainer {

    public AsyncEPubContainer(String path, ResourceLoader resourceLoader) {
        super(path, resourceLoader);
    }

    @Override
    public void loadContainerResource(
            final ResourceLoaderHandler<String> handler) {
        // Each main-thread call gets its own new thread, so loads started together run in parallel
        // with no order between their handlers.
        if (isOnMainThread()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The qualified super reaches the parent's implementation from inside the
                    // anonymous Runnable, where a plain super would mean Object.
                    AsyncEPubContainer.super.loadContainerResource(handler);
                }
            }).start();

        } else {
            super.loadContainerResource(handler);
        }
    }

    @Override
    public void loadPackageResource(final String packagePath,
                                    final ResourceLoaderHandler<String> handler) {
        if (isOnMainThread()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    AsyncEPubContainer.super.loadPackageResource(packagePath,
                            handler);
                }
            }).start();
        } else {
            super.loadPackageResource(packagePath, handler);
        }
    }

    @Override
    public void loadEncryptionResource(
            final ResourceLoaderHandler<String> handler) {
        if (isOnMainThread()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    AsyncEPubContainer.super.loadEncryptionResource(handler);
                }
            }).start();

        } else {
            super.loadEncryptionResource(handler);
        }
    }

    @Override
    public void loadResource(final String path,
                             final ResourceLoaderHandler<Resource> handler) {
        if (isOnMainThread()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    AsyncEPubContainer.super.loadResource(path, handler);
                }
            }).start();
        } else {
            super.loadResource(path, handler);
        }
    }

    @Override
    public void loadResourceAsText(final String path,
                                   final ResourceLoaderHandler<String> handler) {
        if (isOnMainThread()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    AsyncEPubContainer.super.loadResourceAsText(path, handler);
                }
            }).start();
        } else {
            super.loadResourceAsText(path, handler);
        }
    }

    /**
     * Looper.myLooper() is null on a thread without a looper, so such threads count as off the
     * main thread and load inline.
     */
    private boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
