/**
 * Stand-in for the Windows host: lets AWT start as it does on Linux, then gives os.name a Windows
 * name and calls App.main, so that the program's own start runs unchanged. Started with the
 * program's jar on the class path and the native stand-in built (see the README):
 *     java -cp target/yostopwatch.jar stubs/WindowsLauncher.java
 */
import java.awt.GraphicsEnvironment;

public class WindowsLauncher
{
    public static void main(String[] args)
    {
        // The Linux JDK reads os.name when AWT loads its fonts, and fails on a Windows name.
        GraphicsEnvironment.getLocalGraphicsEnvironment();
        System.setProperty("os.name", "Windows 10");
        App.main(args);
    }
}
