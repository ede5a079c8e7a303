/*
 * Shows a list of live video channels, one row per title and link pair, each row holding a
 * HlsLivePlayer web view and a title. addData and clearData change the list and redraw every row.
 * Each bind sets a WebViewClient that hands the row's link to the player once the player's page
 * has finished loading. It also sets a chrome client whose default poster is a 1x1 bitmap. The
 * holder's pageLoaded flag lets a reused holder, whose page has already loaded, get the new link
 * straight away during binding.
 */
package com.zalnolor.CarManagementCommon.fragment.video

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolor.CarManagementCommon.R

/**
 * 数据第一个对象是标题，第二个对象是链接
 */
class GsyVideoAdapter : RecyclerView.Adapter<GsyVideoAdapter.GsyVideoHolder>() {

    /**
     * Row order follows the order of addData calls; the pair's second value is the link handed to
     * the player.
     */
    private val dataList = ArrayList<Pair<String, String>>()
    fun addData(data: Pair<String, String>) {
        this.dataList.add(data)
        notifyDataSetChanged()
    }

    fun clearData() {
        dataList.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GsyVideoHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_video_gsyvideo, parent, false)
        return GsyVideoHolder(itemView)
    }

    override fun onBindViewHolder(holder: GsyVideoHolder, position: Int) {
        holder.videoPlayer.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                holder.pageLoaded = true
                // A position of -1 means the holder is no longer tied to a row, so no link is
                // passed; pageLoaded is still set, so the next bind passes the link itself.
                if (holder.bindingAdapterPosition == -1) return
                // The URL is read when the page finishes, so the JS player function exists and the
                // holder's current row is used; a page that already finished gets it at bind time.
                holder.videoPlayer.setHlsUrl(dataList[holder.bindingAdapterPosition].second)
            }
        }

        holder.videoPlayer.webChromeClient = object : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap {
                //屏蔽视频缩略图
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
        }
        // Before the page finishes, the link waits for onPageFinished; calling earlier would reach
        // no JS function, and the guard in the player would turn the call into a no-op.
        if (holder.pageLoaded) holder.videoPlayer.setHlsUrl(dataList[position].second)
        // The title is the first value after a fixed prefix, so a pair ("1", link) shows 通道1.
        holder.title.text = "通道${dataList[holder.adapterPosition].first}"
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    class GsyVideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoPlayer: HlsLivePlayer = itemView.findViewById(R.id.videoPlayer)
        val title: TextView = itemView.findViewById(R.id.title)
        /**
         * Once set, this flag stays true because the holder keeps the same web view and page
         * across rebinds.
         */
        var pageLoaded = false
    }

}
