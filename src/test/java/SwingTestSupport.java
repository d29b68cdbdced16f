import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Finds the program's components and waits for the event thread, for the tests that open windows.
 */
final class SwingTestSupport
{
    private SwingTestSupport()
    {
    }

    /**
     * The components of that type below the root, in the order in which they were added.
     */
    static <T extends Component> List<T> findAll(Container root, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (Component child : root.getComponents())
        {
            if (type.isInstance(child))
            {
                found.add(type.cast(child));
            }
            if (child instanceof Container)
            {
                found.addAll(findAll((Container) child, type));
            }
        }
        return found;
    }

    /**
     * Checks the condition on the event thread until it holds, for at most ten seconds.
     */
    static void waitFor(BooleanSupplier condition) throws Exception
    {
        AtomicBoolean holds = new AtomicBoolean();
        for (int i = 0; i < 200; i++)
        {
            SwingUtilities.invokeAndWait(() -> holds.set(condition.getAsBoolean()));
            if (holds.get())
            {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met within ten seconds");
    }

    static JDialog showingDialog() throws Exception
    {
        waitFor(() -> findShowing(JDialog.class) != null);
        return findShowing(JDialog.class);
    }

    /**
     * Starts the program as stubs/WindowsLauncher.java does, and returns its main window. The
     * library is extracted to the given temp folder, so no copy left by another run is reused.
     */
    static MainWindow startOnWindows(File tempDir) throws Exception
    {
        System.setProperty("java.io.tmpdir", tempDir.getPath());
        GraphicsEnvironment.getLocalGraphicsEnvironment();
        System.setProperty("os.name", "Windows 10");
        App.main(new String[0]);
        waitFor(() -> findShowing(MainWindow.class) != null);
        return findShowing(MainWindow.class);
    }

    private static <T extends Window> T findShowing(Class<T> type)
    {
        for (Window window : Window.getWindows())
        {
            if (type.isInstance(window) && window.isShowing())
            {
                return type.cast(window);
            }
        }
        return null;
    }
}
