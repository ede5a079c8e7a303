/*
 * Lists history video records in a ListView row layout, reusing recycled rows through a holder
 * kept in each row's tag. Each row shows the channel, begin time, end time and a file size. The
 * size string is read as a byte count and shown in whole megabytes. Calling notifyDataSetChanged
 * with a list swaps in that list and redraws.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.HistoryVideoBean;
import com.zalnolor.CarManagementCommon.holder.HistoryVideoHolder;

import java.util.List;

/**
 * 历史视频适配器
 */

public class HistoryVideoAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment.
     */
    private HistoryVideoHolder historyVideoHolder;
    Context context;
    List<HistoryVideoBean> historyVideoBeanList;
    private LayoutInflater layoutInflater;

    public HistoryVideoAdapter(Context context, List<HistoryVideoBean> historyVideoBeanList){
        historyVideoHolder = null;
        this.context = context;
        this.historyVideoBeanList = historyVideoBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null here, since no null check is made.
        return historyVideoBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return historyVideoBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they move when items shift.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HistoryVideoBean  historyVideoBean = historyVideoBeanList.get(i);
        // A new row is inflated only when no recycled view is passed in; its holder is then stored
        // in the tag.
        if (null == view){
            historyVideoHolder = new HistoryVideoHolder();
            view = layoutInflater.inflate(R.layout.item_history_video, null);
            historyVideoHolder.txt_channelID = (TextView) view.findViewById(R.id.item_history_vidoe_channel);
            historyVideoHolder.txt_beginTime = (TextView) view.findViewById(R.id.item_history_vidoe_beginTime);
            historyVideoHolder.txt_endTime = (TextView) view.findViewById(R.id.item_history_vidoe_endTime);
            historyVideoHolder.txt_fileSize = (TextView) view.findViewById(R.id.item_history_vidoe_fileSize);
            view.setTag(historyVideoHolder);
        }else{
            // A recycled row already carries its holder from when it was first inflated.
            historyVideoHolder = (HistoryVideoHolder) view.getTag();
        }
        historyVideoHolder.txt_channelID.setText(historyVideoBean.getChannelID());
        historyVideoHolder.txt_beginTime.setText(historyVideoBean.getBeginTime());
        historyVideoHolder.txt_endTime.setText(historyVideoBean.getEndTime());
        // A null or empty size string shows "0" instead of being parsed.
        if (null != historyVideoBean.getFileSize() && historyVideoBean.getFileSize().length() > 0){
            // Integer division truncates, so "5242880" becomes 5 and "1048575" becomes 0; text
            // that is not numeric makes Long.valueOf throw NumberFormatException.
            long fileSize = Long.valueOf(historyVideoBean.getFileSize())/(1024*1024);
            historyVideoHolder.txt_fileSize.setText(String.valueOf(fileSize));
        }else{
            historyVideoHolder.txt_fileSize.setText("0");
        }
        return view;
    }
    /**
     * Replaces the backing list and redraws.
     */
    public void notifyDataSetChanged(List<HistoryVideoBean> historyVideoBeanList){
        this.historyVideoBeanList = historyVideoBeanList;
        notifyDataSetChanged();
    }
}
