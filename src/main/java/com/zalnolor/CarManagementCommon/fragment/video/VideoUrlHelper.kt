/*
 * Stateless helpers that take parts out of stream addresses with regular expressions. Both return
 * null, never throwing, when the input is null, blank or does not match. The first helper trims
 * its input, logs blank input and exceptions through Android Log, and trims its result. The second
 * helper matches against the untrimmed input and returns the value as found.
 */
package com.zalnolor.CarManagementCommon.fragment.video

import android.util.Log
import java.util.regex.Pattern

class VideoUrlHelper {
    companion object {
        /**
         * 使用正则表达式提取 flv格式url 的核心段
         *
         * @param rtmpUrl RTMP 地址
         * @return 核心段，若未提取到则返回 null
         */
        fun extractRtmpCoreSegmentByRegex(rtmpUrl: String?): String? {
            if (rtmpUrl == null) {
                return null
            }

            try {
                // 去除首尾空格
                val trimmedUrl = rtmpUrl.trim()
                if (trimmedUrl.isEmpty()) {
                    Log.w("video", "地址为空")
                    return null
                }

                // 正则表达式匹配 /live/ 之后的内容
                // ([^#]+)     - 捕获组，匹配一个或多个非 # 字符（核心段）
                val regex = Regex("/live/([^#]+)", RegexOption.IGNORE_CASE)
                val matchResult = regex.find(trimmedUrl)

                return matchResult?.groups?.get(1)?.value?.trim() // 获取第一个捕获组（核心段）

            } catch (e: Exception) {
                // Any exception during matching is logged and turned into null.
                Log.e("video", "正则匹配地址失败", e)
                return null
            }
        }

        fun extractTagValue(wssUrl:String?):String? {
            // 检查输入是否合法
            if (wssUrl == null || wssUrl.trim { it <= ' ' }.isEmpty()) {
                return null
            }
            
            // 使用正则表达式匹配 tag= 参数
            // 匹配模式：tag= 后面跟非&字符序列，直到遇到&符号或字符串结束
            val regex = "tag=([^&]+)"
            // The pattern is compiled again on every call.
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(wssUrl)
            
            // 如果找到匹配项，返回第一个捕获组的内容
            return if (matcher.find()) {
                matcher.group(1)
            } else {
                null
            }
        }
    }
}
