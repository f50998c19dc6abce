/*
 * Runs one-shot delays keyed by a byte id, each on its own java.util.Timer thread, and reports
 * each expiry to the listener on the Android main thread. Scheduling an id that already has a
 * timer cancels the old one first.
 */
package com.inmobi.media;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {

    private static final String TAG = "do";
    TimerListener listener;

    /**
     * Holds at most one Timer per id; a fired timer stays mapped until its id is scheduled or
     * cancelled again.
     */
    private HashMap<Byte, Timer> timers = new HashMap<Byte, Timer>();

    public TimerManager(TimerListener timerListener) {
        this.listener = timerListener;
    }

    public final boolean schedule(final byte timerId, long delayMillis) {
        if (timers.containsKey(timerId)) {
            cancel(timerId);
        }
        try {
            Timer timer = new Timer(TAG);
            timers.put(timerId, timer);
            timer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    // A fired timer's thread is done; stop it so that it does not linger
                    timer.cancel();
                    // Deliver the expiry on the main thread
                    new Handler(Looper.getMainLooper()).post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    Logger.log((byte) 1, TAG, "Timer with id " + timerId + " triggered.");
                                    listener.onTimerExpired(timerId);
                                }
                            });
                }
            }, delayMillis);
            return true;
        } catch (OutOfMemoryError e) {
            Logger.log((byte) 1, TAG, "Could not execute timer due to OutOfMemory.");
            listener.onTimerExpired(timerId);
        }
        return false;
    }

    /**
     * Unknown ids are ignored; cancelling stops the timer before it fires.
     */
    public final void cancel(byte timerId) {
        Timer timer = timers.get(timerId);
        if (timer != null) {
            timer.cancel();
            timers.remove(timerId);
        }
    }
}
