/*
 * Shared static registry of activities: CoverActivity adds itself on creation and removes itself
 * on destruction.
 */
package com.zalverex.tm.cpe.monitor.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ActivityRegistry {
    public static final List<Activity> activities = new ArrayList<Activity>();
    /**
     * Scheduled pool with two threads, created once when the class loads.
     */
    private static ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) Executors
            .newScheduledThreadPool(2);
    @SuppressWarnings("unused")
    private static final String className = ActivityRegistry.class.getName();
}
