package com.norlatro.layout.manager;

import android.content.Context;

import com.norlatro.layout.task.TrackingReporter;

/**
 * Reports how long a page was shown, as tracking data whose type is the page's source.
 */
public class OnlineTimeReporter {

    private static OnlineTimeReporter instance;

    public static synchronized OnlineTimeReporter getInstance() {
        if (instance == null) {
            instance = new OnlineTimeReporter();
        }
        return instance;
    }

    // fromWhere: the source code of the page (e.g. "6"); seconds: the time shown.
    public void reportOnlineTime(Context context, String fromWhere, String seconds) {
        // A new reporter per call: fromWhere becomes the tracking type and seconds its value.
        new TrackingReporter(context).reportTrackingData(fromWhere, seconds, null);
    }
}
