/*
 * Feeds a tabbed ViewPager from a fragment list and a matching list of tab titles. setData stores
 * the titles and swaps in the fragments, while clear and clearFragments empty the list in place.
 * Every change calls notifyDataSetChanged, and with POSITION_NONE the pager re-checks all pages,
 * while destroyItem keeps any fragment still listed.
 */
package com.norlatro.layout.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;
import java.util.List;

public class FaqPagerAdapter extends FragmentStatePagerAdapter {
    //fragment集合
    List<Fragment> fragments;
    private FragmentManager mFragmentManager;
    private List<String> titles;

    public FaqPagerAdapter(FragmentManager fm){
        super(fm);
        // Never runs, since Boolean.FALSE unboxes to false; it only references AntilazyLoad.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.mFragmentManager = fm;
        fragments = new ArrayList<>();
    }

    public void clear() {
        // Clears the stored list object itself, so a list the caller passed to setData or
        // setFragments is emptied as well.
        fragments.clear();
        notifyDataSetChanged();
    }

    public void setFragments(List<Fragment> fragments, ArrayList<String> titles) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public void setFragmentsAndTitles(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // While the list holds fragments, a page is destroyed only if it is no longer in the list.
        // With a null or empty list, for example after clear(), every page handed in is destroyed.
        if (fragments != null && fragments.size() != 0) {
            if (fragments.contains(object)) {
                //列表非空时只销毁被移除的fragment
                return;
            }
        }
        super.destroyItem(container, position, object);
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 获取当前位置的fragment
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    // The pages with their tab titles.
    public void setData(List<Fragment> fragments, List<String> titles) {
        this.titles = titles;
        setFragmentsAndTitles(fragments, titles);
    }

    public void clearFragments() {
        clear();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the titles given to setData by page; titles stays null until setData runs, and a
        // titles list shorter than the fragments throws IndexOutOfBoundsException for the later
        // pages.
        return titles.get(position);
    }
}
