/*
 * Base for asynchronous SOAP requests, holding a timespan and a result callback.
 */
package com.sytetor.blasttrivia.soap;

public abstract class AbstractRequest extends BlastSoapClient {

    protected int timespan;
    protected DataCallback callback;    
    
    public abstract void execute();
}
