/*
 * Callback that receives the byte id of a timer once it expires.
 */
package com.inmobi.media;

public interface TimerListener {
    void onTimerExpired(byte timerId);
}
