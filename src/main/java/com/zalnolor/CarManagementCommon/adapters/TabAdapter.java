/*
 * Serves a list of fragments to a ViewPager, one page per list entry, with page titles taken from
 * a string array.
 */
package com.zalnolor.CarManagementCommon.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabAdapter extends FragmentPagerAdapter {

    private List<Fragment> listFragment;

    /**
     * Stays null with the two-argument constructor, so titles must be set through setPageTilte
     * before getPageTitle is called; the array needs at least as many entries as there are
     * fragments.
     */
    private String[] listTitle;

    public TabAdapter(FragmentManager fm, List<Fragment> list, String[] listTitle) {
        super(fm);
        listFragment = list;
        this.listTitle = listTitle;
    }

    public TabAdapter(FragmentManager fm, List<Fragment> list) {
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

    @Override
    public CharSequence getPageTitle(int position) {
        return listTitle[position];
    }

    public void setPageTilte(String[] tilte) {
        listTitle = tilte;
        notifyDataSetChanged();
    }
}
