/*
 * Lists cars by their car mark, one text view per row, reusing recycled rows through a holder kept
 * in the view tag. setListCarThread swaps the backing list and redraws.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.holder.VideoCarHolder;

import java.util.List;

public class HistoryVideoCarAdapter extends BaseAdapter {
    List<CarThreadBean> listCarThread;
    Context context;
    private LayoutInflater layoutInflater;
    /**
     * Overwritten on each getView call with the item being bound.
     */
    CarThreadBean carThreadBean = null;
    private VideoCarHolder videoCarHolder = null;
    /**
     * Replaces the backing list reference and asks attached views to redraw.
     */
    public void setListCarThread(List<CarThreadBean> listCarThread) {
        this.listCarThread = listCarThread;
        notifyDataSetChanged();
    }
    public HistoryVideoCarAdapter(Context context, List<CarThreadBean> listCarThread){
        this.context = context;
        this. listCarThread = listCarThread;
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
        // Ids come from the car's ID rather than its position, so an id follows the car when the
        // list order changes.
        return listCarThread.get(position).getCarID();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        carThreadBean = listCarThread.get(position);
        // A row is inflated only when no recycled view is passed in; otherwise its holder is read
        // back from the tag.
        if (null == view){
            videoCarHolder = new VideoCarHolder();
            view = layoutInflater.inflate(R.layout.item_video_car, null);
            videoCarHolder.tv_carMark = (TextView) view.findViewById(R.id.item_video_car_txt_carMark);
            view.setTag(videoCarHolder);
        }else{
            videoCarHolder = (VideoCarHolder) view.getTag();
        }
        // Only the car mark is shown; the other bean fields are not bound.
        videoCarHolder.tv_carMark.setText(carThreadBean.getCarMark());
        return view;
    }


}
