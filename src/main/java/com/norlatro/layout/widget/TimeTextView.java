package com.norlatro.layout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "get code" button: starRun counts 60 seconds down on its text and keeps it disabled so it
 * cannot be tapped again; stopRun, or the end of the count, restores the text and enables it.
 */
public class TimeTextView extends TextView {
    private static final int SECONDS = 60;
    private CharSequence idleText;
    private int left;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The text reads "60s" at start, then 59s down to 1s; the tick that brings left to 0
            // restores the button, 60 seconds in.
            if (--left <= 0) {
                stopRun();
            } else {
                setText(left + "s");
                postDelayed(this, 1000);
            }
        }
    };

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void starRun() {
        // A second tap is ignored, so idleText never captures the "60s" text itself.
        if (running) {
            return;
        }
        running = true;
        idleText = getText();
        left = SECONDS;
        setEnabled(false);
        setText(left + "s");
        postDelayed(tick, 1000);
    }

    public void stopRun() {
        // Callbacks are removed even when idle, so calling stopRun twice is harmless.
        removeCallbacks(tick);
        if (running) {
            running = false;
            setText(idleText);
            setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
