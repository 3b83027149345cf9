/*
 * A ListView that sizes itself to the full height of all its rows, and is built on the base
 * context whenever it is given a ProxyContextImpl.
 */
package com.norlatro.layout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.raldanor.resloader.ProxyContextImpl;

/**
 * 自定义ListView避免滑动
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl)context).getBaseContext() : context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl)context).getBaseContext() : context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl)context).getBaseContext() : context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replacing the parent's height spec with AT_MOST and a very large size makes ListView
        // measure every child and sum their heights, so the view grows to fit its content. The
        // right shift keeps the size inside the bits a MeasureSpec can hold.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
