import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Copies the selected cells of a table as plain text: a line per selected row, its selected cells
 * separated by tabs, so that they paste into a spreadsheet as they stand in the table.
 */
public class SimpleTableTransferHandler extends TransferHandler
{
    private static final long serialVersionUID = 5309640823414380470L;

    @Override
    public int getSourceActions(JComponent c)
    {
        return COPY;
    }

    @Override
    protected Transferable createTransferable(JComponent c)
    {
        JTable table = (JTable) c;
        int[] columns = table.getSelectedColumns();
        StringBuilder text = new StringBuilder();

        for (int row : table.getSelectedRows())
        {
            for (int i = 0; i < columns.length; i++)
            {
                if (i > 0)
                {
                    text.append('\t');
                }
                text.append(table.getValueAt(row, columns[i]));
            }
            text.append('\n');
        }

        return new StringSelection(text.toString());
    }
}
