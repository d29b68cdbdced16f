/*
 * Opens a results dialog over two recorded runs and checks its table through the event thread: the
 * rows it lists, that Clear empties both the table and the ResultsData behind it, and that the
 * table's Ctrl+C action puts the selected cells on the system clipboard.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ResultsWindowTest
{
    private final ResultsData m_results = new ResultsData();
    private ResultsWindow m_window;
    private JTable m_table;

    @Before
    public void showResults() throws Exception
    {
        m_results.add(65432);
        m_results.add(1500);
        // Built on the event thread; invokeAndWait returns only once the window exists, so the
        // next lines can use it.
        SwingUtilities.invokeAndWait(() -> m_window = new ResultsWindow(new JFrame(), m_results));
        // Modal: showResults returns only when the dialog closes.
        SwingUtilities.invokeLater(m_window::showResults);
        // Waiting here keeps the table search from running before the dialog's components are
        // showing.
        SwingTestSupport.waitFor(() -> m_window.isShowing());
        m_table = SwingTestSupport.findAll(m_window, JTable.class).get(0);
    }

    @After
    public void closeResults() throws Exception
    {
        SwingUtilities.invokeAndWait(m_window::dispose);
    }

    @Test
    public void listsResultsAndClearEmptiesTableAndResults() throws Exception
    {
        assertEquals(2, m_table.getRowCount());
        assertEquals("65.432", m_table.getValueAt(0, 2));
        assertEquals("2", m_table.getValueAt(1, 0));

        // The table's scroll bars hold buttons too.
        JButton clear = SwingTestSupport.findAll(m_window, JButton.class).stream()
            .filter(button -> "Clear".equals(button.getText())).findFirst().get();
        SwingUtilities.invokeAndWait(clear::doClick);

        assertEquals(0, m_table.getRowCount());
        assertEquals(0, m_results.getSize());
    }

    @Test
    public void ctrlCCopiesSelectedCellsAsLinesOfTabs() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            m_table.setRowSelectionInterval(0, 1);
            // Columns 0 and 2 skip the start-time column, whose value depends on the clock, so the
            // expected text stays fixed.
            m_table.setColumnSelectionInterval(0, 0);
            m_table.addColumnSelectionInterval(2, 2);

            // The action that the table binds to Ctrl+C.
            KeyStroke ctrlC = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
            Object copy = m_table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(ctrlC);
            m_table.getActionMap().get(copy).actionPerformed(
                new ActionEvent(m_table, ActionEvent.ACTION_PERFORMED, "copy"));
        });

        Object text = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        // 1500 ms reads 1.500; the cells in a row are joined by a tab, and each row, the last
        // included, ends with a newline.
        assertEquals("1\t65.432\n2\t1.500\n", text);
    }
}
