import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JLabel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.melloware.jintellitype.JIntellitype;

public class WindowsStartTest
{
    @Rule
    public TemporaryFolder m_tempFolder = new TemporaryFolder();

    @Test
    public void startOnWindowsExtractsLibraryAndOpensMainWindow() throws Exception
    {
        // Runs in a JVM of its own, so the changed os.name and temp folder reach no other test.
        File tempDir = m_tempFolder.newFolder();
        MainWindow window = SwingTestSupport.startOnWindows(tempDir);

        File library = new File(tempDir, "yostopwatch/JIntellitype64.dll");
        assertTrue(library.isFile());
        assertEquals(library.getPath(), JIntellitype.getLibraryLocation());
        assertEquals("00:00.000", SwingTestSupport.findAll(window, JLabel.class).get(0).getText());
    }
}
