/*
 * Supplies views to a marquee widget: each string is shown in a view inflated from notice_item.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.gongwen.marqueen.MarqueeFactory;

public class NoticeMFBean extends MarqueeFactory<TextView, String> {

    private LayoutInflater inflater;

    public NoticeMFBean(Context mContext) {
        super(mContext);
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public TextView generateMarqueeItemView(String data) {
        // The layout's root must be a TextView or this cast throws; with no parent the view comes
        // back detached for the marquee to attach.
        final TextView item = (TextView) inflater.inflate(R.layout.notice_item, null);
        item.setText(data);
        return item;
    }
}
