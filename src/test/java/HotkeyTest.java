/*
 * Drives the program end to end as on Windows: a Robot presses the backquote key to start and stop
 * the stopwatch, then clicks the second label to open the results dialog and checks that the run
 * was recorded as the label showed it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HotkeyTest
{
    @Rule
    public TemporaryFolder m_tempFolder = new TemporaryFolder();

    private Robot m_robot;

    @Test
    public void backquoteStartsAndStopsStopwatchAndRecordsTheRun() throws Exception
    {
        // Runs in a JVM of its own, so the changed os.name reaches no other test.
        MainWindow window = SwingTestSupport.startOnWindows(m_tempFolder.newFolder());
        m_robot = new Robot();
        List<JLabel> labels = SwingTestSupport.findAll(window, JLabel.class);
        JLabel time = labels.get(0);
        JLabel showResults = labels.get(1);

        pressBackquote();
        // Leaving zero shows that the first press started the stopwatch.
        SwingTestSupport.waitFor(() -> !"00:00.000".equals(time.getText()));
        Thread.sleep(300);
        pressBackquote();
        // The native side polls the X connection at least every 100 ms.
        Thread.sleep(500);
        m_robot.waitForIdle();
        String stopped = time.getText();
        // An unchanged label after a further pause shows that the second press stopped it.
        Thread.sleep(200);
        assertEquals(stopped, time.getText());
        assertNotEquals("00:00.000", stopped);

        Point at = showResults.getLocationOnScreen();
        m_robot.mouseMove(at.x + showResults.getWidth() / 2, at.y + showResults.getHeight() / 2);
        m_robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        m_robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        JTable table = SwingTestSupport.findAll(SwingTestSupport.showingDialog(), JTable.class).get(0);

        assertEquals(1, table.getRowCount());
        // The third column holds seconds.milliseconds, and the split pattern escapes the dot. For
        // a run of 0.412 the label reads 00:00.412, which holds only for runs under a minute.
        String[] recorded = ((String) table.getValueAt(0, 2)).split("\\.");
        assertEquals(String.format("00:%02d.%s", Integer.parseInt(recorded[0]), recorded[1]), stopped);
    }

    private void pressBackquote()
    {
        m_robot.keyPress(KeyEvent.VK_BACK_QUOTE);
        m_robot.keyRelease(KeyEvent.VK_BACK_QUOTE);
    }
}
