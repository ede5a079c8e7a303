/*
 * Single-choice list of industry categories with one radio button per row. It does not use the
 * recycled view passed in. It caches one inflated view per position in a map and reuses that view
 * whenever the same position is drawn again. Each row's radio state is drawn from its bean's check
 * flag. Each click on a radio button goes through a debounce proxy first. It then moves the check
 * flag from the bean at oldPostion to the clicked bean and passes the view map and position to the
 * registered OnAddClickListener.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.IndustryCategoryBean;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.holder.IndustryCategoryHolder;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.List;

public class IndustryCategoryAdapter extends BaseMyAdapter<IndustryCategoryBean> {
    OnAddClickListener onItemAddClick;
    int industryCategoryID;
    /**
     * Index in mList of the bean currently flagged as checked; it must be a valid index when a
     * click arrives, because the click handler clears that bean's flag.
     */
    int oldPostion = 0;
    /**
     * Maps position to its inflated row view; entries are never removed, so every row ever drawn
     * stays held for the adapter's life.
     */
    HashMap<Integer, View> industryCategoryMap = new HashMap<>();
    public IndustryCategoryAdapter(Context context, List<IndustryCategoryBean> mList, int mLayoutId) {
        super(context, mList, mLayoutId);
    }

    /**
     * Lets the caller say which position starts out checked, so the first click clears the right
     * bean.
     */
    public IndustryCategoryAdapter(Context context, List<IndustryCategoryBean> mList, int mLayoutId, int industryCategoryID, int oldPostion) {
        super(context, mList, mLayoutId);
        this.industryCategoryID = industryCategoryID;
        this.oldPostion = oldPostion;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        IndustryCategoryHolder industryCategoryHolder;
        View mConvertView;
        final IndustryCategoryBean mIndustryCategoryBean = mList.get(position);
        // Keyed by position, so each position is inflated once and the recycled view argument is
        // ignored.
        if(industryCategoryMap.get(position) == null){
            mConvertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            industryCategoryHolder = new IndustryCategoryHolder(mConvertView);
            industryCategoryHolder.txt_categoryID = (TextView) mConvertView.findViewById(R.id.item_txt_categoryID);
            industryCategoryHolder.txt_categoryName = (TextView) mConvertView.findViewById(R.id.item_txt_categoryName);
            industryCategoryHolder.rbt_choose_industryCategory = (RadioButton) mConvertView.findViewById(R.id.rbt_industryCategroy);
            mConvertView.setTag(industryCategoryHolder);
            industryCategoryMap.put(position, mConvertView);
        }else{
            mConvertView = industryCategoryMap.get(position);
            industryCategoryHolder = (IndustryCategoryHolder) mConvertView.getTag();
        }

        industryCategoryHolder.txt_categoryID.setText(String.valueOf(mIndustryCategoryBean.getIndustryCategoryID()));
        industryCategoryHolder.txt_categoryName.setText(mIndustryCategoryBean.getIndustryCategoryName());
        // A new listener is bound on every draw and captures this row's position and the shared
        // map.
        industryCategoryHolder.rbt_choose_industryCategory.setOnClickListener(new rbt_choose_industryCategoryListener(industryCategoryMap, position));
        // Both branches set the state explicitly, because a cached view could still show an
        // earlier check.
        if (mIndustryCategoryBean.getRbt_isCheck()){
            industryCategoryHolder.rbt_choose_industryCategory.setChecked(true);
        }else{
            industryCategoryHolder.rbt_choose_industryCategory.setChecked(false);
        }
        return mConvertView;
    }
    public void setOnAddClickListener(OnAddClickListener onItemAddClick){
        this.onItemAddClick = onItemAddClick;
    }
    /**
     * Receives the map of row views and the clicked position after the check flags have been
     * updated.
     */
    public interface  OnAddClickListener{
        void onItemClick(HashMap<Integer,View> viewMap, int position);
    }
    class rbt_choose_industryCategoryListener implements View.OnClickListener{
        private ClickMethodProxy clickProxy;
        /**
         * Position of the row this listener was created for.
         */
        int postion;
        HashMap<Integer, View> viewmap;
        public rbt_choose_industryCategoryListener(HashMap<Integer, View> viewmap, int postion){
            this.viewmap = viewmap;
            this.postion = postion;
        }

        @Override
        public void onClick(View view) {
            // 防抖：重复点击时直接返回
            if (clickProxy == null) {
                clickProxy = new ClickMethodProxy();
            }
            MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/IndustryCategoryAdapter$rbt_choose_industryCategoryListener",
                    "onClick", new Object[]{view});
            // A true result from the proxy skips the click.
            if (clickProxy.onClickProxy(param)) {
                return;
            }
            // Without a registered listener the click changes nothing, not even the check flags.
            if (null != onItemAddClick){
                // Clearing the old flag before setting the new one means a repeat click on the
                // checked row leaves it checked. For example, with oldPostion 0, a click on row 2
                // sets bean 0 to false, sets bean 2 to true and makes oldPostion 2.
                mList.get(oldPostion).setRbt_isCheck(false);
                mList.get(postion).setRbt_isCheck(true);
                oldPostion = postion;
                onItemAddClick.onItemClick(viewmap, postion);
            }
        }
    }
}
