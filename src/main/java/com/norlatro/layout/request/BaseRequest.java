package com.norlatro.layout.request;

import android.content.Context;

/**
 * Base of every request class: keeps the Context its RequestTasks run with.
 */
public class BaseRequest {
    /**
     * Kept as long as the request object; an activity given here stays alive that long.
     */
    protected Context mContext;

    public BaseRequest(Context context) {
        mContext = context;
    }
}
