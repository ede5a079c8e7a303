/*
 * Lists photo albums, each row showing the album's creation time and an inner grid of its photos.
 * For every row bound, getView builds an InnerTakePhotoDetailAdapter over that album's photo list
 * and installs a click listener on the grid. A tap on a grid cell, unless dropped as a repeat,
 * passes that photo's URL to the GridViewListener registered through setGridViewListener; with no
 * listener set the tap does nothing.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AblumBean;
import com.zalnolor.CarManagementCommon.bean.TakePhotoNowBean;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.holder.TakePhotoDetailHolder;
import com.zalnolor.CarManagementCommon.view.InnerGridView;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class TakePhotoDetailAdapter extends BaseMyAdapter {
    /**
     * May be null; getView's click handler checks it at tap time, so a listener set after rows are
     * bound still receives taps.
     */
    public GridViewListener gridViewListener;

    public TakePhotoDetailAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Items must be AblumBean objects, since the raw list is cast here.
        AblumBean ablumBean = (AblumBean) mList.get(position);
        TakePhotoDetailHolder takePhotoDetailHolder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            takePhotoDetailHolder = new TakePhotoDetailHolder();
            takePhotoDetailHolder.innerGridView = (InnerGridView) view.findViewById(R.id.item_take_photo_detail_innerGridView);
            takePhotoDetailHolder.txt_dateTime = (TextView) view.findViewById(R.id.item_take_photo_detail_txt_dateTime);
            view.setTag(takePhotoDetailHolder);
        } else {
            takePhotoDetailHolder = (TakePhotoDetailHolder) view.getTag();
        }
        List<TakePhotoNowBean> takePhotoNowBeanList = ablumBean.getTakePhotoNowBeanList();
        // A new inner adapter is created on every bind, because a recycled grid may still hold the
        // previous album's photos.
        InnerTakePhotoDetailAdapter takePhotoNowAdapter = new InnerTakePhotoDetailAdapter(mContext, takePhotoNowBeanList, R.layout.item_inner_take_photo_detail);
        takePhotoDetailHolder.innerGridView.setAdapter(takePhotoNowAdapter);

        takePhotoDetailHolder.txt_dateTime.setText(ablumBean.getCreateTime());
        takePhotoDetailHolder.innerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/TakePhotoDetailAdapter$1",
                        "onItemClick", new Object[]{parent, view, position, id});
                // A true result marks the tap as a repeat and ends it here.
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }
                if (gridViewListener != null) {
                    // position here is the cell index within this album's grid, shadowing the
                    // outer row position, and indexes the photo list captured at bind time.
                    gridViewListener.onItemClick(takePhotoNowBeanList.get(position).getPhotoUrl());
                }
            }
        });
        return view;
    }

    public void setGridViewListener(GridViewListener gridViewListener) {
        this.gridViewListener = gridViewListener;
    }

    public interface GridViewListener {
        /**
         * Receives the tapped photo's URL as returned by getPhotoUrl.
         */
        public abstract void onItemClick(String filePath);
    }

}
