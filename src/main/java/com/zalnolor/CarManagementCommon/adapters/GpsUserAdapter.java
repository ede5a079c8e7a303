/*
 * Binds GpsUserBean rows into the given layout, showing each user's name and platform id and a
 * marker image on the currently bound user. Rows reuse a GpsUserHolder kept in each view's tag, so
 * views are looked up only once per inflated row.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.CarManagementCommon.holder.GpsUserHolder;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;

import java.util.List;

public class GpsUserAdapter extends BaseMyAdapter<GpsUserBean> {
    public GpsUserAdapter(Context context, List<GpsUserBean> list, int layoutReID) {
        super(context, list, layoutReID);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GpsUserBean gpsUserBean = mList.get(position);
        GpsUserHolder holder = null;
        if (convertView == null) {
            holder = new GpsUserHolder();
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder.tvGpsUserName = (TextView) convertView.findViewById(R.id.item_gps_user_tv_gpsName);
            holder.txt_Gps_Id = (TextView)convertView.findViewById(R.id.item_gps_user_tv_gpsId);
            holder.imgIsBind = (ImageView)convertView.findViewById(R.id.item_gps_user_imgViewBind);
            convertView.setTag(holder);
        } else {
            holder = (GpsUserHolder)convertView.getTag();
        }

        holder.tvGpsUserName.setText(gpsUserBean.getGpsUserName());
        // Concatenating with an empty string turns the id into text, whatever its type, so the
        // CharSequence overload of setText is used.
        holder.txt_Gps_Id.setText(""+gpsUserBean.getPlatformID());
        // Both branches set visibility because a recycled row keeps its previous state. INVISIBLE,
        // unlike GONE, keeps the marker's space, so rows stay aligned.
        if(gpsUserBean.isCurrentBindUser()) {
            holder.imgIsBind.setVisibility(View.VISIBLE);
        }
        else {
            holder.imgIsBind.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
