/*
 * Feeds a ViewPager from an in-memory list of fragments, refreshing through notifyDataSetChanged
 * on every add, remove or list swap. Since getItemPosition answers POSITION_NONE, each refresh
 * makes the pager treat every page as changed, and destroyItem passes to the base class only the
 * fragment last handed to removeFragment.
 */
package com.norlatro.layout.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;
import java.util.List;

public class EditableFragmentPagerAdapter extends FragmentStatePagerAdapter {
    //fragment集合
    List<Fragment> fragments;
    private Fragment currentFragment = null;
    private FragmentManager mFragmentManager;

    public EditableFragmentPagerAdapter(FragmentManager fm){
        super(fm);
        // Boolean.FALSE unboxes to false, so the body never runs; it only puts a reference to
        // AntilazyLoad in the class.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.mFragmentManager = fm;
        fragments = new ArrayList<>();
    }

    public void removeFragment(Fragment fragment){
        // Set before notifying, so that the destroyItem calls following the refresh can match this
        // fragment.
        currentFragment = fragment;
        this.fragments.remove(fragment);
        notifyDataSetChanged();
    }

    public void addFragment(Fragment fragment,String tag){
        this.fragments.add(fragment);
        notifyDataSetChanged();
    }

    public void setFragments(List<Fragment> fragments, ArrayList<String> titles) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Calls for any other fragment return without reaching super; after a match the field is
        // cleared, so a repeat call for the same object is dropped too.
        if (currentFragment != null && currentFragment.equals(object)) {
            super.destroyItem(container, position, object);
            currentFragment = null;
        }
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
}
