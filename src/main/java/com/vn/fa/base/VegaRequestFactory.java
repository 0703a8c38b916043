package com.vn.fa.base;

/**
 * Base of the app's request factory; init() runs once when the factory is created.
 */
public abstract class VegaRequestFactory {

    protected VegaRequestFactory() {
        init();
    }

    public abstract void init();
}
