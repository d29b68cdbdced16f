import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppTest
{
    @Rule
    public TemporaryFolder m_tempFolder = new TemporaryFolder();

    @Test
    public void startOnOtherSystemShowsErrorAndWritesNoLibrary() throws Exception
    {
        // Runs in a JVM of its own, so the changed temp folder reaches no other test.
        File tempDir = m_tempFolder.newFolder();
        System.setProperty("java.io.tmpdir", tempDir.getPath());

        // The message dialog is modal and blocks the thread that shows it.
        Thread main = new Thread(() -> App.main(new String[0]));
        main.start();

        JDialog dialog = SwingTestSupport.showingDialog();
        JOptionPane pane = SwingTestSupport.findAll(dialog, JOptionPane.class).get(0);
        assertEquals("Error", dialog.getTitle());
        assertEquals("Only Windows is supported at this time.", pane.getMessage());
        assertEquals(JOptionPane.ERROR_MESSAGE, pane.getMessageType());

        SwingUtilities.invokeAndWait(dialog::dispose);
        main.join(10000);
        assertFalse(main.isAlive());
        assertFalse(new File(tempDir, "yostopwatch").exists());
    }
}
