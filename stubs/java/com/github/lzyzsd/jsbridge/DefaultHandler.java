/*
 * Stand-in for JsBridge's DefaultHandler (com.github.lzyzsd.jsbridge, not served on Maven
 * Central): answers any message with a plain reply.
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
