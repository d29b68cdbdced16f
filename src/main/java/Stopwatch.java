/**
 * Measures the time between start() and stop(); while running, the elapsed time counts up to now.
 */
public class Stopwatch
{
    private long m_lStartTime = 0;
    private long m_lStopTime = 0;
    private boolean m_bIsRunning = false;

    public void start()
    {
        m_lStartTime = System.nanoTime();
        m_bIsRunning = true;
    }

    public void stop()
    {
        m_lStopTime = System.nanoTime();
        m_bIsRunning = false;
    }

    public long getElapsedTimeMills()
    {
        // nanoTime rather than the wall clock, so a clock change during a run doesn't skew it.
        long end = m_bIsRunning ? System.nanoTime() : m_lStopTime;
        return (end - m_lStartTime) / 1000000;
    }

    /**
     * Minutes:seconds.milliseconds as the label shows it; for example, 65432 ms gives "01:05.432".
     */
    public String getElapsedTime()
    {
        long mills = getElapsedTimeMills();
        return String.format("%02d:%02d.%03d", mills / 60000, mills / 1000 % 60, mills % 1000);
    }
}
