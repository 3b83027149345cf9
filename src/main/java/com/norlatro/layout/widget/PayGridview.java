/*
 * A GridView whose onMeasure swaps the height spec for AT_MOST with a very large size, so the grid
 * measures all its rows and takes their total height instead of a scrollable viewport.
 */
package com.norlatro.layout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView避免滑动
 */
public class PayGridview extends GridView {

    public PayGridview(Context context) {
        super(context);
    }

    public PayGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
