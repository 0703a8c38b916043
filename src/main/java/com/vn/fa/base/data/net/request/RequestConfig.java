/*
 * Holds one lazily created shared instance that carries a logged flag for callers to read and set.
 */
package com.vn.fa.base.data.net.request;

public class RequestConfig {
    private static RequestConfig singleton;
    private static RequestType requestType;
    /**
     * Starts false until setLogged is called on the shared instance.
     */
    private boolean isLogged = false;

    public static RequestConfig getInstance(){
        if(singleton == null){
            singleton = new RequestConfig();
        }

        return singleton;
    }

    public boolean isLogged(){
        return this.isLogged;
    }

    public void setLogged(boolean logged){
        this.isLogged = logged;
    }
}
