package com.norlatro.layout.widget.plugin.tablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tab of YLTabLayout: its page title.
 */
public class TabView extends TextView {

    /**
     * One centred line per tab; padding and text size come from YLTabLayout.
     */
    public TabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }
}
