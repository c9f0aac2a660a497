package com.sytetor.blasttrivia;

/**
 * Basic callback for async string results.
 */
public interface ResultCallback {
    /**
     * Called with the result string.
     * 
     * @param result - the result
     */
    void onResult(String result);
}
