/*
 * Robolectric tests that drive a TimerManager with short delays and record each expired id,
 * checking that expiry arrives on the main thread, that rescheduling an id yields one expiry, and
 * that cancelling prevents it. Each test waits by sleeping and idling the main looper so posted
 * callbacks run.
 */
package com.inmobi.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TimerManagerTest {

    private final List<Byte> expired = new ArrayList<>();
    /**
     * Asserting the thread here makes any callback delivered off the main thread fail the test.
     */
    private final TimerManager manager = new TimerManager(id -> {
        assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
        expired.add(id);
    });

    private void waitMillis(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            // Idling after each 20 ms sleep runs whatever the timers posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void scheduledTimerExpiresOnMainThread() throws Exception {
        assertEquals(true, manager.schedule((byte) 3, 50));
        waitMillis(1000);
        assertEquals(List.of((byte) 3), expired);
        assertEquals("Timer with id 3 triggered.", ShadowLog.getLogsForTag("do").get(0).msg);
    }

    @Test
    public void reschedulingReplacesPendingTimer() throws Exception {
        manager.schedule((byte) 3, 50);
        manager.schedule((byte) 3, 100);
        waitMillis(1000);
        assertEquals(List.of((byte) 3), expired);
    }

    @Test
    public void cancelledTimerNeverExpires() throws Exception {
        // Cancelling an id that was never scheduled comes first, before any timer exists.
        manager.cancel((byte) 7);
        manager.schedule((byte) 3, 50);
        manager.cancel((byte) 3);
        waitMillis(1000);
        assertEquals(List.of(), expired);
    }
}
