/*
 * Checks that the stopwatch counts while running, holds its value after stop, and restarts from
 * zero.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StopwatchTest
{
    @Test
    public void countsWhileRunningStopFreezesAndStartBeginsFromZero() throws Exception
    {
        Stopwatch stopwatch = new Stopwatch();
        stopwatch.start();
        Thread.sleep(50);
        assertTrue(stopwatch.getElapsedTimeMills() >= 50);
        Thread.sleep(50);
        stopwatch.stop();

        long elapsed = stopwatch.getElapsedTimeMills();
        assertTrue(elapsed >= 100);
        Thread.sleep(50);
        assertEquals(elapsed, stopwatch.getElapsedTimeMills());
        // About 100 ms is under a second, so the format gives 00:00. and three digits, for example
        // 103 ms as 00:00.103.
        assertEquals(String.format("00:00.%03d", elapsed), stopwatch.getElapsedTime());

        stopwatch.start();
        assertTrue(stopwatch.getElapsedTimeMills() < elapsed);
    }
}
