/*
 * Checks that ResultsData numbers its rows by start time, where the start is now less the run's
 * length, and that clear leaves no rows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ResultsDataTest
{
    private final SimpleDateFormat m_startFormat = new SimpleDateFormat("kk:mm:ss");
    private final ResultsData m_results = new ResultsData();

    @Test
    public void rowsAreNumberedInOrderOfStart()
    {
        // The start is derived when add runs, so formatting it just before and just after brackets
        // the listed value even if a second ticks over in between.
        String before = startOf(65432);
        m_results.add(1005);
        // Recorded later but started earlier, so it is listed first.
        m_results.add(65432);
        String after = startOf(65432);

        List<List<String>> data = m_results.getData();
        assertEquals(2, data.size());
        assertEquals("1", data.get(0).get(0));
        assertTrue(Arrays.asList(before, after).contains(data.get(0).get(1)));
        // 65432 ms is listed as seconds with three digits of milliseconds.
        assertEquals("65.432", data.get(0).get(2));
        assertEquals(Arrays.asList("2", "1.005"), Arrays.asList(data.get(1).get(0), data.get(1).get(2)));
    }

    @Test
    public void clearEmptiesResults()
    {
        m_results.add(1005);
        m_results.clear();

        assertEquals(0, m_results.getSize());
        assertTrue(m_results.getData().isEmpty());
    }

    private String startOf(long time)
    {
        return m_startFormat.format(new Date(System.currentTimeMillis() - time));
    }
}
