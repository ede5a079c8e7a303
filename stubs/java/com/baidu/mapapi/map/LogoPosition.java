/* Stand-in for Baidu Map SDK's LogoPosition (not served on Maven Central): written from the app's
   callers, which use only this position (the spelling is the SDK's). */
package com.baidu.mapapi.map;

/**
 * Where the map draws its logo.
 */
public enum LogoPosition {
    logoPostionleftTop
}
