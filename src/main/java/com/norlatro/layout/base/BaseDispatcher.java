package com.norlatro.layout.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norlatro.layout.activity.Float$TransPluginActivity;

/**
 * Opens a module's page in the float menu activity: showFragment makes the page and shows it,
 * initView then tells the subclass through initFragment that the page is in place.
 */
public class BaseDispatcher {
    private Float$TransPluginActivity activity;

    // The float menu activity the pages are shown in.
    public void setActivity(Float$TransPluginActivity activity) {
        this.activity = activity;
    }

    // Makes the page with its no-argument constructor and the given arguments.
    public void showFragment(Class<?> fragmentClass, Bundle args) {
        Fragment fragment;
        try {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fragment.setArguments(args);
        activity.showModulePage(fragment);
    }

    public void initView() {
        initFragment();
    }

    public void initFragment() {
    }
}
