/*
 * Provides a modal dialog that lists recorded runs in a read-only three-column table with a Clear
 * button. The table model keeps a text snapshot taken from ResultsData.getData and refreshes it on
 * each showResults call, so runs added while the dialog is hidden appear the next time it opens.
 * Clear empties both ResultsData and the snapshot and notifies the table.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class ResultsWindow extends JDialog
{
    private static final long serialVersionUID = -7018142967304183953L;

    private static final Dimension M_MIN_SIZE = new Dimension(200, 135);

    private final ResultModel m_model;
    private final JTable m_tblResults;
    private final JButton m_btnClear;

    public ResultsWindow(JFrame parent, ResultsData results)
    {
        // Modal, so setVisible(true) in showResults returns only after the dialog is closed.
        super(parent, "Results", true);

        this.setSize(M_MIN_SIZE);
        this.setMinimumSize(M_MIN_SIZE);
        m_model = new ResultModel(results);

        m_tblResults = new JTable();
        m_tblResults.setModel(m_model);
        m_tblResults.setTransferHandler(new SimpleTableTransferHandler());
        m_tblResults.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        // Row selection is also on by default, so together these let single cells be selected
        // instead of whole rows.
        m_tblResults.setColumnSelectionAllowed(true);
        m_tblResults.setPreferredScrollableViewportSize(new Dimension(50, 30));

        JScrollPane tableScroll = new JScrollPane(m_tblResults);
        JPanel resultsPanel = new JPanel();
        resultsPanel.setLayout(new BoxLayout(resultsPanel, BoxLayout.Y_AXIS));
        resultsPanel.add(tableScroll);

        m_btnClear = new JButton("Clear");
        m_btnClear.addActionListener(new ClearActionListener());

        Container pane = this.getContentPane();
        pane.add(resultsPanel, BorderLayout.CENTER);
        pane.add(m_btnClear, BorderLayout.SOUTH);

        pack();
    }

    public void showResults()
    {
        m_model.update();

        // getParent is the owning frame passed in, so the dialog opens directly below it with the
        // left edges aligned. For example, a frame at (100, 200) that is 80 high puts the dialog
        // at (100, 280).
        Container parent = getParent();
        Point parentLoc = parent.getLocation();
        Point currentLoc = new Point(parentLoc.x, 
            parentLoc.y + parent.getSize().height);

        this.setLocation(currentLoc);
        this.setVisible(true);
    }

    class ClearActionListener implements ActionListener 
    {
        public void actionPerformed(ActionEvent e)
        {
            m_model.clear();
        }
    };

    public class ResultModel extends AbstractTableModel 
    {
        private static final long serialVersionUID = 2831797371123982881L;

        private final String[] m_aColumnNames = { "No", "Start", "Time" };
        private final ResultsData m_results;

        /**
         * Starts empty, so the first update or clear has nothing to remove.
         */
        private List<List<String>> m_lRows = Collections.emptyList();

        public ResultModel(ResultsData results)
        {
            m_results = results;
        }

        public void update()
        {
            clearData();
            m_lRows = m_results.getData();
            fireTableDataChanged();
        }

        public void clear()
        {
            // Clears the stored results as well, so the rows are gone from later updates too and
            // not just from the view.
            m_results.clear();
            clearData();
            fireTableDataChanged();
        }

        /**
         * Empties each row and then the outer list. These lists are built by getData, so the
         * results stored in ResultsData are not affected.
         */
        private void clearData()
        {
            for (int i = 0; i < m_lRows.size(); i++)
            {
                m_lRows.get(i).clear();
            }

            m_lRows.clear();
        }

        public String getColumnName(int col) { return m_aColumnNames[col];  }
        public int getColumnCount() { return m_aColumnNames.length;  }
        public int getRowCount() { return m_lRows.size(); }

        public Object getValueAt(int row, int col) 
        {  
            return m_lRows.get(row).get(col); 
        }

        public boolean isCellEditable(int row, int col) 
        {  
            return false; 
        }
    }
}
