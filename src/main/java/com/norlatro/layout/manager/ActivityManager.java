package com.norlatro.layout.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's live activities; BaseActivity adds each one on create and removes it on destroy.
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are not checked; one activity added twice stays listed twice.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes one entry; an activity not listed is ignored.
        activities.remove(activity);
    }

    /**
     * The newest live activity of that class name, or null.
     */
    public Activity getActivity(String className) {
        // Searched from the end, so the latest added wins; the class name must match exactly, and
        // subclasses do not count.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getName().equals(className)) {
                return activities.get(i);
            }
        }
        return null;
    }

    public void closeAllActivity() {
        // Works on a copy: each finished activity removes itself later, on destroy.
        for (Activity activity : new ArrayList<>(activities)) {
            // finish only starts closing; the activity is destroyed later.
            activity.finish();
        }
        // Emptied now, so the later removeActivity calls on destroy find nothing.
        activities.clear();
    }
}
