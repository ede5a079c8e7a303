/*
 * Shows a list of media URLs in a RecyclerView whose rows each hold an image view and a video
 * view, with only one of the two made visible depending on whether the URL contains "mp4". Glide
 * loads images at bind time, but video rows get no source until playVideo is called with an
 * adapter position and a URL. Every bound holder is appended to viewHolder2ArrayList, which the
 * play, stop and hide methods search or walk. setListData clears that list before swapping in new
 * URLs, so those methods only reach holders bound since the last reset. The MediaController and
 * error listener given to the constructor are shared by all video views.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnolor.CarManagementCommon.R;

import java.util.ArrayList;

public class AdasAndDSMDetailAdapter extends RecyclerView.Adapter<AdasAndDSMDetailAdapter.ViewHolder2> {
    /**
     * The item count is the size of this list; setListData replaces the reference instead of
     * copying the contents.
     */
    ArrayList<String> urls;
    Context context;
    MediaController mediaController;
    MediaPlayer.OnErrorListener onErrorListener;
    /**
     * Video views of rows bound with an mp4 URL, appended on each such bind and cleared by
     * setListData.
     */
    ArrayList<VideoView> mediaViewArrayList = new ArrayList<>();
    /**
     * One entry is added per bind call, so a recycled holder can appear more than once; lookups
     * match by current adapter position rather than by this list's index.
     */
    ArrayList<ViewHolder2> viewHolder2ArrayList = new ArrayList<>();

    public AdasAndDSMDetailAdapter(ArrayList<String> mlist,
                                   Context context,
                                   MediaController mediaController, MediaPlayer.OnErrorListener onErrorListener
    ) {
        urls = mlist;
        this.context = context;
        this.mediaController = mediaController;
        this.onErrorListener = onErrorListener;
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adas_and_dsm_detail, parent, false);
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder2 holder, int position) {
        // Any URL containing "mp4" anywhere, for example "a/clip.mp4?t=1", takes the video branch;
        // every other URL is loaded as an image.
        if (urls.get(position).contains("mp4")) {
            holder.img.setVisibility(View.GONE);
            holder.video.setVisibility(View.VISIBLE);
            mediaViewArrayList.add(holder.video);
        } else {
            holder.img.setVisibility(View.VISIBLE);
            holder.video.setVisibility(View.GONE);
            // URLs may carry HTML-escaped ampersands; "a?x=1&amp;y=2" becomes "a?x=1&y=2" before
            // loading.
            String path = urls.get(position).replaceAll("&amp;", "&");
            Glide.with(context)
                    .load(path)
                    .placeholder(R.mipmap.icon_glide_loading)
                    .into(holder.img);
        }
        // Holders are recorded after either branch, so image rows are also walked by the stop and
        // hide methods.
        viewHolder2ArrayList.add(holder);

        // The error listener is attached only when one was supplied; otherwise the VideoView keeps
        // its default error handling.
        if (onErrorListener != null) {
            holder.video.setOnErrorListener(onErrorListener);
        }
        holder.video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    public void setListData(ArrayList<String> mlist) {
        mediaViewArrayList.clear();
        viewHolder2ArrayList.clear();
        urls = mlist;
        notifyDataSetChanged();
    }

    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        ImageView img;
        VideoView video;

        public ViewHolder2(View view) {
            super(view);
            img = view.findViewById(R.id.item_adas_and_dsm_detail_img);
            video = view.findViewById(R.id.item_adas_and_dsm_detail_vv);
        }
    }

    /**
     * 设置播放视频
     * @param i 索引
     * @param url 播放视频路径
     */
    public void playVideo(int i, String url) {
        // Does nothing until at least one holder has been bound. The URL gets the same "&amp;"
        // unescaping as images, and the target row is found by adapter position; if no recorded
        // holder sits at i, nothing plays.
        if (viewHolder2ArrayList.size() > 0) {
            String path = url.replaceAll("&amp;", "&");
            ViewHolder2 holder = findHolderAt(i);
            if (holder == null) {
                return;
            }
            holder.video.setVisibility(View.VISIBLE);
            holder.video.setVideoPath(path);
            holder.video.requestFocus();
            holder.video.setMediaController(mediaController);
            holder.video.start();
        }
    }

    private ViewHolder2 findHolderAt(int position) {
        // Walks from the newest entry back and returns the first holder whose current adapter
        // position equals position, or null when none matches.
        for (int k = viewHolder2ArrayList.size() - 1; k >= 0; k--) {
            ViewHolder2 holder = viewHolder2ArrayList.get(k);
            if (holder.getAdapterPosition() == position) {
                return holder;
            }
        }
        return null;
    }

    /**
     * 设置停止播放视频
     * @param i 索引
     */
    public void stopVideoPlay(int i) {
        // Has no effect when no recorded holder is at adapter position i.
        ViewHolder2 holder = findHolderAt(i);
        if (holder != null) {
            holder.video.stopPlayback();
        }
    }

    /**
     * 设置关闭所有播放视频
     */
    public void stopAllVideoPlay() {
        if (viewHolder2ArrayList.size() > 0) {
            for (int i = 0; i < viewHolder2ArrayList.size(); i++) {
                // Stops playback on the video view of every recorded holder, including image rows
                // and repeated entries.
                viewHolder2ArrayList.get(i).video.stopPlayback();
            }
        }
    }

    /**
     * 让视频消失
     * @param location 索引
     */
    public void setVideoHide(int location){
        if (viewHolder2ArrayList.size() > 0) {
            // location is an index into the recorded holder list, so it follows bind order rather
            // than adapter position, and it must be below that list's size.
            viewHolder2ArrayList.get(location).video.setVisibility(View.GONE);
        }
    }

    /**
     * 让所有视频消失
     */
    public void setALLVideoHide(){
        // Hides the video view of every recorded holder, whatever kind of row it is.
        for (int i = 0; i < viewHolder2ArrayList.size(); i++) {
            viewHolder2ArrayList.get(i).video.setVisibility(View.GONE);
        }
    }
}
