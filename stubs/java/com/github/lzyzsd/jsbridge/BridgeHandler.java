/*
 * Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd.jsbridge, not served on Maven
 * Central): handles a message from the page and answers through the CallBackFunction.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
