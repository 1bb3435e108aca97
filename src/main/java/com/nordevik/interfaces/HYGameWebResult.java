/*
 * A single callback for a web fetch, invoked by nordevikGetInitConfig on the main thread.
 */
package com.nordevik.interfaces;

public interface HYGameWebResult {
    // res is null when the server can't be reached or doesn't answer with HTTP 200
    void result(String res);
}
