package com.norlatro.layout.manager;

/**
 * Holds the two show listeners that UserInfoTask tells whether the protocol red dot is shown.
 */
public class ListenerManager {

    /** Told View.VISIBLE or View.GONE. */
    public interface OnShowListener {
        void onShow(int visibility);
    }

    private static ListenerManager instance;
    private OnShowListener primaryShowListener;
    private OnShowListener secondaryShowListener;

    public static synchronized ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public OnShowListener getPrimaryShowListener() {
        return primaryShowListener;
    }

    public void setPrimaryShowListener(OnShowListener listener) {
        primaryShowListener = listener;
    }

    public OnShowListener getSecondaryShowListener() {
        return secondaryShowListener;
    }

    public void setSecondaryShowListener(OnShowListener listener) {
        secondaryShowListener = listener;
    }
}
