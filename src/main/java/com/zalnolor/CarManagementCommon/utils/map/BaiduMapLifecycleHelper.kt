/*
 * Ties a Baidu MapView's create, resume, pause and destroy calls to an Android Lifecycle through
 * one observer, so bindBaiduMapToLifecycle is called once, before the owner reaches those states.
 */
package com.zalnolor.CarManagementCommon.utils.map

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.baidu.mapapi.map.MapView

object BaiduMapLifecycleHelper {
    fun bindBaiduMapToLifecycle(mapView: MapView, lifecycle: Lifecycle, context: Context, savedInstanceState: Bundle?) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                mapView.onCreate(context, savedInstanceState)
            }

            override fun onResume(owner: LifecycleOwner) {
                mapView.onResume()
            }

            override fun onPause(owner: LifecycleOwner) {
                mapView.onPause()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                mapView.onDestroy()
                // Removing itself after destroy keeps the lifecycle from holding this observer and
                // the map view it captures.
                lifecycle.removeObserver(this)
            }
        })
    }
}
