package com.weldabex.cloudcheck.smartifi.timers;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's timeout timers, each under a number. A stopped or removed timer is forgotten, so a
 * later start under the same number begins a new countdown.
 */
public class TimersManager {

    private final Map<Integer, ResumeableCountdownTimer> mTimers = new HashMap<Integer, ResumeableCountdownTimer>();

    public synchronized boolean contains(int id) {
        return mTimers.containsKey(id);
    }

    public synchronized void put(int id, ResumeableCountdownTimer timer) {
        ResumeableCountdownTimer old = mTimers.put(id, timer);
        if (old != null && old != timer) {
            old.stop();
        }
    }

    public synchronized void start(int id) {
        ResumeableCountdownTimer timer = mTimers.get(id);
        if (timer != null) {
            timer.start();
        }
    }

    public synchronized void pause(int id) {
        ResumeableCountdownTimer timer = mTimers.get(id);
        if (timer != null) {
            timer.pause();
        }
    }

    public synchronized void stop(int id) {
        remove(id);
    }

    public synchronized void remove(int id) {
        ResumeableCountdownTimer timer = mTimers.remove(id);
        if (timer != null) {
            timer.stop();
        }
    }
}
