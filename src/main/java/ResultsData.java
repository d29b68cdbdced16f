/*
 * Stores finished runs keyed by their computed start time and turns them into numbered text rows
 * for the results table.
 */
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ResultsData
{
    private static final SimpleDateFormat m_dateFormat = new SimpleDateFormat("kk:mm:ss");
    private Map<Date, Long> m_mResults = new TreeMap<Date, Long>();

    public void add(long time)
    {
        // The start time is now minus the elapsed time. Because the map is a TreeMap, rows come
        // out in start order, and two runs with the same start millisecond keep only the later
        // one.
        Date date = new Date(new Date().getTime() - time);
        m_mResults.put(date, time);
    }

    public void clear()
    {
        m_mResults.clear();
    }

    public int getSize()
    {
        return m_mResults.size();
    }

    public List<List<String>> getData()
    {
        List<List<String>> data = 
            new ArrayList<List<String>>(getSize());

        int n = 1;
        for (Map.Entry<Date, Long> entry : m_mResults.entrySet())
        {
            List<String> row = new ArrayList<String>();

            row.add(String.valueOf(n++));
            row.add(m_dateFormat.format(entry.getKey()));

            // For example, 65432 ms splits into 65 and 432 and is shown as 65.432.
            long seconds = entry.getValue() / 1000;
            long mills = entry.getValue() % 1000;

            row.add(String.format("%d.%03d", seconds, mills));
            data.add(row);
        }

        return data;
    }
}
