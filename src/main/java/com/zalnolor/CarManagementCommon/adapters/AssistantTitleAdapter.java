package com.zalnolor.CarManagementCommon.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 离线地图页（下载管理 / 城市列表）的 Fragment 分页适配器
 */
public class AssistantTitleAdapter extends FragmentPagerAdapter {

    private List<Fragment> listFragment;

    public AssistantTitleAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        listFragment = list;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }
}
