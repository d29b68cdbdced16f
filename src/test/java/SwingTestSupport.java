import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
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
        waitFor(() -> findShowingDialog() != null);
        return findShowingDialog();
    }

    private static JDialog findShowingDialog()
    {
        for (Window window : Window.getWindows())
        {
            if (window instanceof JDialog && window.isShowing())
            {
                return (JDialog) window;
            }
        }
        return null;
    }
}
