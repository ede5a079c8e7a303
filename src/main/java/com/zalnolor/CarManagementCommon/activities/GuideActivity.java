/*
 * Builds a paged guide from the image URIs returned by TApplication.getGuidList. It inflates one
 * item_guide view per URI and hands the views to a GuideAdapter on a NoPreloadViewPager. It also
 * adds the action_to_guide_page action to the base class's broadcast filter and moves the pager
 * forward one page each time that broadcast arrives.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.GuideAdapter;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.widget.NoPreloadViewPager;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseFragmentActivity {

    private NoPreloadViewPager vwp_lead;
    private LayoutInflater inflater;
    private List<View> viewlist;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void findViews() {
        vwp_lead = findViewById(R.id.guid_vwp_lead);
        inflater = LayoutInflater.from(this);
    }

    @Override
    protected void init() {
        viewlist = new ArrayList<View>();
        List<String> guidList = TApplication.getInstance().getGuidList();
        View view;
        SimpleDraweeView imageView;
        // The list size is read once before the loop. An empty list produces no pages, and each
        // URI produces exactly one page in the same order.
        for (int i = 0, len = guidList.size(); i < len; i++) {
            // The view is inflated without a parent because the pager attaches it when the page is
            // shown.
            view = inflater.inflate(R.layout.item_guide, null);
            imageView = view.findViewById(R.id.guid_sdv_lead);
            imageView.setImageURI(Uri.parse(guidList.get(i)));
            viewlist.add(view);
        }
        GuideAdapter adapter = new GuideAdapter(this, viewlist);
        vwp_lead.setAdapter(adapter);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void setFilterActions() {
        // Calling super first keeps whatever actions the base class already put in the filter;
        // this action is added on top of them.
        super.setFilterActions();
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_to_guide_page");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        // The filter may hold other actions as well, so only this action moves the pager. For
        // example, on page 0 it moves to page 1.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_to_guide_page")) {
            vwp_lead.setCurrentItem(vwp_lead.getCurrentItem() + 1);
        }
    }

    @Override
    protected void widgetListener() {

    }

}
