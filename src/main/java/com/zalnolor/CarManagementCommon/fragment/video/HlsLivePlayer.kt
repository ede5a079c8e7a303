/*
 * A WebView that loads a bundled HTML player page from assets as soon as it is created, then
 * passes stream links into that page by calling a JavaScript function. JavaScript, DOM storage and
 * file access are turned on, and media may play without a user gesture. A link sent before the
 * page has loaded does nothing, because the call is guarded.
 */
package com.zalnolor.CarManagementCommon.fragment.video

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class HlsLivePlayer(
    context: Context,
    attrs: AttributeSet?,
) : WebView(context, attrs) {

    init {
        settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            mediaPlaybackRequiresUserGesture = false
        }
        loadUrl("file:////android_asset/flv_player_http_live.html")
    }

    fun setHlsUrl(url: String) {
        this.executeJsFunction("setFlvPlayerUrl", url)
    }

    /**
     * 安全地执行JavaScript函数
     */
    private fun executeJsFunction(functionName: String, vararg args: String) {
        // 构建安全的函数调用字符串
        val functionCall = buildString {
            // If the function is not yet defined on window, the snippet does nothing instead of
            // raising a script error.
            append("if (window.$functionName) { $functionName(")
            if (args.isNotEmpty()) {
                // Backslashes are escaped before quotes so the added ones are not doubled, so
                // a'b\c becomes 'a\'b\\c'.
                append("'${args[0].replace("\\", "\\\\").replace("'", "\\'")}'")
                for (i in 1 until args.size) {
                    append(", '${args[i].replace("\\", "\\\\").replace("'", "\\'")}'")
                }
            }
            append("); }")
        }

        // The script runs asynchronously with no callback, so its result is discarded.
        evaluateJavascript(functionCall, null)
    }
}
