/*
 * Shows login records as list rows, filling each row's text views from a UserLoginRecordBean in
 * the list kept by BaseMyAdapter and inflating rows from the layout id given to the constructor.
 * Count, item and id lookups pass through unchanged to the base class, and rows are recycled
 * through a holder stored in the view's tag.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UserLoginRecordBean;
import com.zalnolor.CarManagementCommon.holder.UserLoginRecordHolder;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;

import java.util.List;

public class UserLoginRecordAdapter extends BaseMyAdapter {
    public UserLoginRecordAdapter(Context context, List list, int layoutId) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every element of the list passed in must be a UserLoginRecordBean, or this cast throws
        // ClassCastException when the row is built.
        UserLoginRecordBean entity = (UserLoginRecordBean) mList.get(position);
        UserLoginRecordHolder holder = null;
        // A new row is inflated and its two text views are looked up once; a recycled row reuses
        // the holder saved in its tag, which avoids repeating the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new UserLoginRecordHolder();
            holder.txt_userName = (TextView) convertView.findViewById(R.id.item_user_login_record_txt_userName);
            holder.txt_record_time = (TextView) convertView.findViewById(R.id.item_user_login_record_txt_record_time);
            convertView.setTag(holder);
        } else {
            holder = (UserLoginRecordHolder) convertView.getTag();
        }

        // Empty values clear the field, so a recycled row does not keep the text of whatever record
        // it showed before.
        if (!TextUtils.isEmpty(entity.getUserName()))
            holder.txt_userName.setText(entity.getUserName());
        else
            holder.txt_userName.setText("");

        if (!TextUtils.isEmpty(entity.getLoginTime()))
            holder.txt_record_time.setText(entity.getLoginTime());
        else
            holder.txt_record_time.setText("");

        return convertView;
    }
}
