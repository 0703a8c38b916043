/*
 * Produces API service objects for a base URL and logging flag. Request.Builder gathers the
 * settings, and each create call either builds a new ApiService from them or, when a Factory was
 * added, hands them to that factory.
 */
package com.vn.fa.net.adapter;

import com.vn.fa.net.ApiService;

public class Request {

    private String baseUrl;
    private boolean isLogging;
    private Factory requestFactory;

    public Request(String baseUrl, boolean isLogging, Factory requestFactory){
        this.baseUrl=baseUrl;
        this.isLogging=isLogging;
        this.requestFactory=requestFactory;
    }

    /**
     * The Factory path wins whenever one was set; without one, every call builds a fresh
     * ApiService.
     */
    public <T> T create(final Class<T> clazz){
        if (requestFactory==null) {
            return new ApiService.Builder()
                    .baseUrl(baseUrl)
                    .logging(isLogging)
                    .build().create(clazz);
        }else
            return requestFactory.create(baseUrl,isLogging,clazz);
    }

    public static final class Builder{
        private String baseUrl;
        private boolean isLogging;
        private Factory requestFactory;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder logging(boolean logging) {
            isLogging = logging;
            return this;
        }

        public Request build(){
            return new Request(baseUrl,isLogging,requestFactory);
        }

        public Builder addRequestAdapterFactory(Factory requestFactory) {
            this.requestFactory = requestFactory;
            return this;
        }
    }

    public static abstract class Factory{
        protected String baseUrl;
        protected boolean isLogging;

        /**
         * Stores the arguments, runs init, then returns this factory with an unchecked cast to T,
         * so a subclass must itself be of the requested type or the caller gets a
         * ClassCastException; the fields are overwritten on each call.
         */
        public <T> T create(final String baseUrl, final boolean isLogging, final Class<T> clazz){
            this.baseUrl=baseUrl;
            this.isLogging=isLogging;
            init();
            return (T) this;
        }

        protected void init(){
        }
    }
}
