package com.norlatro.layout.manager;

/**
 * Holds the show listener that UserInfoTask tells whether the protocol red dot is shown; UserInfoTask
 * also asks for a second one, which nothing sets.
 */
public class ListenerManager {

    /** Told View.VISIBLE or View.GONE. */
    public interface OnShowListener {
        void onShow(int visibility);
    }

    private static ListenerManager instance;
    private OnShowListener primaryShowListener;

    public static synchronized ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public OnShowListener getPrimaryShowListener() {
        return primaryShowListener;
    }

    /**
     * A later set replaces the listener; SessionManager sets it once, when it is created.
     */
    public void setPrimaryShowListener(OnShowListener listener) {
        primaryShowListener = listener;
    }

    /**
     * Always null, so a caller must check before calling onShow.
     */
    public OnShowListener getSecondaryShowListener() {
        return null;
    }
}
