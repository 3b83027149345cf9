/*
 * An ImageView that clips its drawing to a rectangle with 6dp rounded corners. It rebuilds the
 * clip path from the current size on every draw, before ImageView paints the image.
 */
package com.norlatro.layout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PayRoundImageView extends ImageView {
    /**
     * Eight values, an x and a y radius for each of the four corners. The initializer runs after
     * the super constructor, so getContext is already usable here.
     */
    private float[] radii =
            {
                dp2px(6), dp2px(6), dp2px(6),dp2px(6), dp2px(6),
                dp2px(6), dp2px(6), dp2px(6)
            };
    private Path mPath;
    private RectF mRectF;

    private int dp2px(float dp) {
        // Rounds to the nearest pixel: at density 2.0, 6dp gives 12.5, truncated to 12; at density
        // 1.5 it gives 9.5, so 9.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public PayRoundImageView(Context context) {
        super(context);
        init();
    }

    public PayRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PayRoundImageView(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mPath = new Path();
        mRectF = new RectF();
    }

    @Override protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mRectF.set(0, 0, w, h);

        mPath.reset();                                         //重置path
        mPath.addRoundRect(mRectF, radii, Path.Direction.CW); //添加path
        canvas.clipPath(mPath);                                 //切割画布
        super.onDraw(canvas);                                  //执行绘制
    }
}
