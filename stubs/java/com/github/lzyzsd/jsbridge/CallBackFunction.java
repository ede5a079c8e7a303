/*
 * Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd.jsbridge, not served on Maven
 * Central): the reply channel given to a BridgeHandler.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
