/*
 * Turns coordinates into Chinese address text through Baidu's GeoCoder. reverseGeoCode sends one
 * request per point and passes the text built by buildBaiduAddress to a callback. The two batch
 * methods run on a worker thread and call reverseGeoCode for every bean. Each answer is written
 * into the bean's location and counted down on a CountDownLatch. When the count reaches zero, the
 * collected beans go to GeocodingCallback.onCompleted on the main thread, where the shared
 * geoCoder is also destroyed.
 */
package com.zalnolor.CarManagementCommon.utils.map

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean
import com.zalnolor.CarManagementCommon.bean.CarThreadBean
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object MapReverseGeoHelper {

    /**
     * Built lazily on first access, with a listener that drops both kinds of result.
     */
    internal val geoCoder by lazy {
        GeoCoder.newInstance()
            .also { coder ->
                coder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
                    override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {}
                    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {}
                })
            }
    }

    /**
     * 封装百度逆地理编码回调
     */
    fun reverseGeoCode(point: LatLng, callback: (String) -> Unit) {
        val coder = GeoCoder.newInstance()
        val listener = object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {}
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                // A null result or null address gives the fixed no-match text, which is not blank,
                // so the batch methods still store it in the bean.
                val address = when {
                    result == null || result.address == null -> {
                        "未匹配到位置"
                    }
                    else -> {
                        buildBaiduAddress(result)
                    }
                }
                callback(address)
                // The coder is destroyed only after the callback returns, once its single answer
                // has been passed on.
                coder.destroy()
            }
        }

        // A coder holds one listener, so each request gets its own coder and its own answer.
        coder.setOnGetGeoCodeResultListener(listener)
        coder.reverseGeoCode(ReverseGeoCodeOption().location(point))
    }

    /**
     * 构建百度地址字符串
     */
    fun buildBaiduAddress(result: ReverseGeoCodeResult): String {
        // Only the first POI is used, and its direction is mirrored (东 becomes 西, 东南 becomes 西北),
        // with any other value becoming empty. With no POI list or an empty one, the plain address
        // is returned, or the no-match text when that is null too.
        return result.poiList?.firstOrNull()?.let { poi ->
            val direction = when (poi.direction) {
                "东" -> "西"
                "南" -> "北"
                "西" -> "东"
                "北" -> "南"
                "东南" -> "西北"
                "东北" -> "西南"
                "西南" -> "东北"
                "西北" -> "东南"
                else -> ""
            }

            // The POI name is left out when the address already contains it. Example: address
            // 某路1号, POI 某大厦, direction 东 and distance 50 give 某路1号某大厦  西50米, with two spaces
            // before the direction.
            if (result.address?.contains(poi.name) == true) {
                "${result.address}  $direction${poi.distance}米"
            } else {
                "${result.address}${poi.name}  $direction${poi.distance}米"
            }
        } ?: result.address ?: "未匹配到位置"
    }

    /**
     * The list handed over holds the caller's own bean objects, changed in place, not copies.
     */
    interface GeocodingCallback<T> {
        fun onCompleted(result: List<T>)
    }

    fun getBaiduAddressesForSubscribeCarInfoBean(
        beanList: List<SubscribeCarInfoBean>,
        callback: GeocodingCallback<SubscribeCarInfoBean>
    ) {
        // The handler is bound to the main looper, so onCompleted runs on the main thread for the
        // success, empty and error paths alike.
        Handler(Looper.getMainLooper()).let { handler ->
            Thread {
                try {
                    val results = mutableListOf<SubscribeCarInfoBean>()
                    // One count per bean; an empty list is delivered at once as an empty result.
                    val latch = CountDownLatch(beanList.size)
                    if (beanList.isEmpty()) {
                        handler.post { callback.onCompleted(results) }
                        return@Thread
                    }

                    beanList.forEach { bean ->
                        val latLng = LatLng(
                            bean.Lat,
                            bean.Lon
                        )
                        reverseGeoCode(
                            latLng
                        ) { address ->
                            if (address.isNotBlank()) bean.location = address
                            // Beans are appended as answers arrive, so the order of results can
                            // differ from the order of beanList.
                            results.add(
                                bean
                            )
                            latch.countDown()

                            // Only the answer that brings the count to zero posts the result.
                            if (latch.count == 0L) {
                                handler
                                    .post {
                                        callback.onCompleted(
                                            results
                                        )
                                        geoCoder.destroy()
                                    }
                            }
                        }
                    }
                    // Blocks the worker thread for at most 10 seconds while answers arrive on the
                    // coders' listeners. The thread then ends whether or not the count reached
                    // zero.
                    latch.await(
                        10,
                        TimeUnit.SECONDS
                    )
                } catch (e: Exception) {
                    Log.e(
                        "MapReverseGeoHelper",
                        "Error in getBaiduAddressesForHistory: ${e.message}"
                    )
                    // On an exception the whole input list is posted instead, with whatever
                    // locations were already written into its beans.
                    handler
                        .post {
                            callback.onCompleted(
                                beanList
                            )
                            geoCoder.destroy()
                        }
                }
            }.start()
        }
    }

    /**
     * 异步批量地址解析
     * @param beanList 数据源列表
     * @param callback 带回调的异步操作
     */
    fun getBaiduAddressesForHistory(beanList: List<CarThreadBean>, callback: GeocodingCallback<CarThreadBean>) {
        // Same flow as getBaiduAddressesForSubscribeCarInfoBean for CarThreadBean, reading
        // latitude and longitude, with the same latch, timeout and main-thread delivery.
        Handler(Looper.getMainLooper())
            .let { handler ->
                Thread {
                    try {
                        val results = mutableListOf<CarThreadBean>()
                        val latch = CountDownLatch(beanList.size)
                        if (beanList.isEmpty()) {
                            handler.post { callback.onCompleted(results) }
                            return@Thread
                        }

                        beanList.forEach { bean ->
                            val latLng = LatLng(bean.latitude, bean.longitude)
                            reverseGeoCode(latLng) { address ->
                                if (address.isNotBlank()) bean.location = address
                                results.add(
                                    bean
                                )
                                latch.countDown()

                                if (latch.count == 0L) {
                                    handler.post {
                                        callback.onCompleted(
                                            results
                                        )
                                        geoCoder.destroy()
                                    }
                                }
                            }
                        }

                        // 设置超时机制
                        latch
                            .await(
                                10,
                                TimeUnit.SECONDS
                            )
                    } catch (e: Exception) {
                        Log.e(
                            "MapReverseGeoHelper",
                            "Error in getBaiduAddressesForHistory: ${e.message}"
                        )
                        // The error path also hands back the original list, so beans already
                        // answered keep their new location.
                        handler.post {
                            callback.onCompleted(
                                beanList
                            )
                            geoCoder.destroy()
                        }
                    }
                }.start()
            }
    }

}
