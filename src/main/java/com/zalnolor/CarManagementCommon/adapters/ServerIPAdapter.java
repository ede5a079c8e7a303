/*
 * Binds ServerIPBean entries to list rows showing a server's name, its address as IP and port
 * joined by a colon, and a marker on the current server. getView reuses recycled rows through a
 * ServerIPHolder stored in the view tag, so findViewById runs only when a row is first inflated.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.ServerIPBean;
import com.zalnolor.CarManagementCommon.holder.ServerIPHolder;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;

import java.util.List;

public class ServerIPAdapter extends BaseMyAdapter<ServerIPBean> {

    public ServerIPAdapter(Context context, List<ServerIPBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ServerIPBean serverIPBean = mList.get(position);
        ServerIPHolder serverIPHolder = null;
        // A null view means no row can be recycled, so one is inflated and its child views cached
        // in the tag.
        if (view == null) {
            serverIPHolder = new ServerIPHolder();
            view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            serverIPHolder.tv_name = (TextView) view.findViewById(R.id.item_server_ip_tv_name);
            serverIPHolder.tv_ip = (TextView) view.findViewById(R.id.item_server_ip_tv_ip);
            serverIPHolder.imgIsBind = (ImageView) view.findViewById(R.id.item_server_ip_imgViewBind);
            view.setTag(serverIPHolder);
        } else
            serverIPHolder = (ServerIPHolder) view.getTag();

        serverIPHolder.tv_name.setText(serverIPBean.getServerName());
        serverIPHolder.tv_ip.setText(serverIPBean.getServerIP() + ":" + serverIPBean.getServerPort());

        // Only IsCurrent equal to 1 shows the marker; INVISIBLE keeps its space so rows line up,
        // and the else branch clears a marker left over from a recycled row.
        if (serverIPBean.IsCurrent == 1)
            serverIPHolder.imgIsBind.setVisibility(View.VISIBLE);
        else
            serverIPHolder.imgIsBind.setVisibility(View.INVISIBLE);

        return view;
    }
}
