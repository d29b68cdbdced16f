/*
 * Starts the stopwatch program. It rejects any system whose os.name does not start with Windows,
 * copies the matching hotkey DLL from the jar's dll resources into a yostopwatch folder under the
 * temp directory and registers that copy with JIntellitype. Only then does it build MainWindow
 * with an empty ResultsData on the Swing event thread. Any exception on the way, including the
 * platform check, ends in an error dialog instead of a window.
 */
import com.melloware.jintellitype.JIntellitype;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class App
{
    public static void main(String[] args)
    {
        try
        {
            if (!System.getProperty("os.name").startsWith("Windows")) {
                throw new Exception("Only Windows is supported at this time.");
            }

            extractLibsFromJar();

            // The window is built after extraction, so the library location is already set when
            // MainWindow asks JIntellitype for its instance.
            SwingUtilities.invokeLater( 
                new Runnable() {
                    public void run() {
                        new MainWindow(new ResultsData());
                    }
                }
            );
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    private static void extractLibsFromJar() throws IOException
    {
        String path = String.format("%s/yostopwatch", System.getProperty("java.io.tmpdir"));
        File tempDir = new File(path);
        tempDir.mkdirs();

        // JIntellitype requires DLL file to be loaded from real disk file system
        if ("x86".equals(System.getProperty("os.arch")))
        {
            extractDll(tempDir, "JIntellitype.dll");
        }
        else // x64
        {
            extractDll(tempDir, "JIntellitype64.dll");
        }
    }

    private static void extractDll(File tempDir, String name) throws IOException
    {
        File tempFile = new File(tempDir, name);
        // createNewFile returns false when a file of that name already exists, so the copy is
        // skipped and the existing file is used as is.
        if (tempFile.createNewFile())
        {
            InputStream in = App.class.getResourceAsStream("dll/" + name);
            FileOutputStream out = new FileOutputStream(tempFile);

            int read = -1;
            byte[] buffer = new byte[1024];
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }

            in.close();
            out.close();
        }

        JIntellitype.setLibraryLocation(tempFile.toString());
        // deleteOnExit deletes in reverse order of registration, so the DLL is removed before its
        // folder.
        tempDir.deleteOnExit();
        tempFile.deleteOnExit();
    }
}
