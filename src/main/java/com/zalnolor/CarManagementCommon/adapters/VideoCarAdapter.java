/*
 * Lists vehicles, each with a camera icon that reflects whether its video can be watched. Unlike
 * the other adapters it extends BaseAdapter directly and keeps its own CarThreadBean list, which
 * setListCarThread can swap out and redraw. getView reuses the holder saved in each row's tag, and
 * it writes the current bean and holder into instance fields before filling the row.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.holder.VideoCarHolder;

import java.util.List;

public class VideoCarAdapter extends BaseAdapter {

    Context context;
    List<CarThreadBean> listCarThread;
    private LayoutInflater layoutInflater;

    /**
     * Overwritten on every getView call, so it only reflects the row most recently bound.
     */
    CarThreadBean carThreadBean = null;

    private VideoCarHolder videoCarHolder = null;

    public VideoCarAdapter(Context context,
                           List<CarThreadBean> listCarThread) {
        this.context = context;
        this.listCarThread = listCarThread;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listCarThread.size();
    }

    @Override
    public Object getItem(int position) {
        return listCarThread.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the car id rather than the position.
        return listCarThread.get(position).getCarID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        carThreadBean = listCarThread.get(position);
        if (convertView == null) {
            videoCarHolder = new VideoCarHolder();
            convertView = layoutInflater.inflate(R.layout.item_video_car, null);
            videoCarHolder.tv_carMark = (TextView) convertView.findViewById(R.id.item_video_car_txt_carMark);
            videoCarHolder.img_video = (ImageView) convertView.findViewById(R.id.item_video_car_img_video);
            convertView.setTag(videoCarHolder);
        } else {
            videoCarHolder = (VideoCarHolder) convertView.getTag();
        }

        videoCarHolder.tv_carMark.setText(carThreadBean.getCarMark());
        // The watch icon needs a camera channel and both statuses equal to 1. With a channel but,
        // for example, carStatus 1 and lastStatus 0, the unwatch icon shows instead. With no
        // channel the icon is hidden and takes no space.
        if (!TextUtils.isEmpty(carThreadBean.getCamerasChannel()) && carThreadBean.getCarStatus() == 1 && carThreadBean.getLastStatus() == 1) {
            videoCarHolder.img_video.setVisibility(View.VISIBLE);
            videoCarHolder.img_video.setImageResource(R.mipmap.icon_watch);
        } else if (!TextUtils.isEmpty(carThreadBean.getCamerasChannel())) {
            videoCarHolder.img_video.setVisibility(View.VISIBLE);
            videoCarHolder.img_video.setImageResource(R.mipmap.icon_unwatch);
        } else {
            videoCarHolder.img_video.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 设置listCarThread 并刷新
     */
    public void setListCarThread(List<CarThreadBean> listCarThread) {
        // Replaces the list reference, then notifies observers so the list view re-reads getCount
        // and rebinds its rows.
        this.listCarThread = listCarThread;
        notifyDataSetChanged();
    }
}
