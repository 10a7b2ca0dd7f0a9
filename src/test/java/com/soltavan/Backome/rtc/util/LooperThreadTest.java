package com.soltavan.Backome.rtc.util;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The looper thread the WebRTC code can run its work on: it can be stopped and started again. */
@RunWith(RobolectricTestRunner.class)
public class LooperThreadTest {
    @Test
    public void startsAgainAfterStop() throws Exception {
        LooperThread t = new LooperThread();
        t.startLooper();
        t.stopLooper();
        t.startLooper();
        CountDownLatch ran = new CountDownLatch(1);
        t.execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        t.stopLooper();
    }
}
