/*
 * Keeps one process-wide list of activities so that groups of them can be finished together. It
 * also holds a depth counter, which push advances only after the counter has been set above zero.
 */
package com.jalrivik.commuterbus.ezboarding.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static ActivityStack instance;

    private List<Activity> activities = new ArrayList<Activity>();

    private int depth = 0;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (null == instance) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Finishes the -depth most recently added activities, so finishTop(-2) closes the last two,
     * and the list must hold at least that many. Zero or a positive value closes none, and the
     * stored depth is reset to 0 in every case.
     */
    public void finishTop(int depth) {
        this.depth = 0;
        while (depth < 0) {
            Activity activity = activities.get(activities.size() - 1);
            activity.finish();
            activities.remove(activity);
            depth += 1;
        }
    }

    public void push(Activity activity) {
        // Counting starts only after setDepth gives a positive value; for example, setDepth(1)
        // followed by two pushes leaves 3.
        if (depth > 0) {
            depth += 1;
        }

        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }
}
