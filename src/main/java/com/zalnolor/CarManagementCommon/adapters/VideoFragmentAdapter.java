package com.zalnolor.CarManagementCommon.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 视频页的 Fragment 分页适配器；SetChanged 换成新的一组 Fragment 并刷新。
 * A state pager adapter with POSITION_NONE is used so that replaced pages are dropped and the new
 * fragments are really shown.
 */
public class VideoFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;

    public VideoFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    /**
     * 替换 Fragment 列表并刷新
     */
    public void SetChanged(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
