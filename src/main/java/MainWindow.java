/*
 * Shows a small always-on-top window with a running time and a Show Results label, and turns a
 * global hotkey into start/stop toggles of a Stopwatch. A start clears the label and starts both
 * the stopwatch and a 50 ms Swing timer that keeps redrawing the elapsed time. A stop shows the
 * final time, stops the timer and appends the elapsed milliseconds to the shared ResultsData.
 * Clicking the label opens ResultsWindow, which reads that same ResultsData. Closing the window
 * releases JIntellitype before the program exits.
 */
import com.melloware.jintellitype.HotkeyListener;
import com.melloware.jintellitype.JIntellitype;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.Timer;

public class MainWindow extends JFrame
{    
    private static final long serialVersionUID = -7018142967304183953L;

    /**
     * Milliseconds between label refreshes while running, about 20 per second.
     */
    private static final int M_REFRESH_TIMEOUT = 50;

    private static final Color M_LBL_COLOR = new Color(170, 170, 170);
    private static final Color M_ACTIVE_LBL_COLOR = Color.WHITE;
    private static final Dimension M_MIN_SIZE = 
        new Dimension(150, 80);

    private JLabel m_lblTime = new JLabel("00:00.000");
    private JLabel m_lblResults = new JLabel("Show Results");

    private final ResultsData m_results;
    private final ResultsWindow m_resultsWindow;

    private final Stopwatch m_stopwatch = new Stopwatch();
    private final Timer m_timer = 
        new Timer(M_REFRESH_TIMEOUT, new RefreshActionListener());
    /**
     * Flipped at the end of changeState; the refresh listener updates the label only while it is
     * true.
     */
    private boolean m_bIsRunning = false;

    public MainWindow(ResultsData results)
    {
        super("ё");

        this.setSize(M_MIN_SIZE);
        this.setResizable(false);
        this.setAlwaysOnTop(true);
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        this.addWindowListener(new WindowListener());

        m_lblTime.setFont(new Font("Arial", Font.BOLD, 28));
        m_lblTime.setForeground(new Color(30, 234, 0));
        m_lblTime.setAlignmentX(Component.CENTER_ALIGNMENT);
        m_lblResults.setForeground(M_LBL_COLOR);
        m_lblResults.setAlignmentX(Component.CENTER_ALIGNMENT);
        m_lblResults.addMouseListener(new ShowResultsListener());

        m_results = results;
        m_resultsWindow = new ResultsWindow(this, results);

        Container pane = this.getContentPane();

        // BoxLayout stacks the two labels top to bottom in the order they are added, centered by
        // their alignment settings.
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
        pane.add(m_lblTime, BorderLayout.NORTH);
        pane.add(m_lblResults, BorderLayout.SOUTH);

        pane.setBackground(new Color(31, 31, 31));

        pack();

        JIntellitype jit = JIntellitype.getInstance();
        // Hotkey id 1 is the ` key (Windows virtual-key code 0xC0) with no modifiers. The listener
        // ignores the id, so every registered hotkey toggles the stopwatch.
        jit.registerHotKey(1, 0, 0xC0);
        jit.addHotKeyListener(new AppHotkeyListener());

        setVisible(true);
    }

    /**
     * Each call switches between running and stopped. On stop, the label and the stored result are
     * both read only after stop is called. On start, the label is reset first so the previous time
     * does not stay visible until the first timer tick.
     */
    private void changeState()
    {
        if (m_bIsRunning)
        {
            m_stopwatch.stop();
            m_lblTime.setText(m_stopwatch.getElapsedTime());
            m_timer.stop();

            m_results.add(m_stopwatch.getElapsedTimeMills());
        }
        else
        {
            m_lblTime.setText("00:00.000");
            m_stopwatch.start();
            m_timer.start();
        }

        m_bIsRunning = !m_bIsRunning;
    }

    class ShowResultsListener extends MouseAdapter
    {
        @Override
        public void mouseClicked(MouseEvent e)
        {
            m_resultsWindow.showResults();
            // showResults blocks while the modal dialog is open, so this resets the highlight
            // after the dialog closes.
            m_lblResults.setForeground(M_LBL_COLOR);
        }

        @Override
        public void mouseEntered(MouseEvent e)
        {
            m_lblResults.setForeground(M_ACTIVE_LBL_COLOR);
        }

        @Override
        public void mouseExited(MouseEvent e)
        {
            m_lblResults.setForeground(M_LBL_COLOR);
        }
    };

    class RefreshActionListener implements ActionListener 
    {
        public void actionPerformed(ActionEvent e)
        {
            if (m_bIsRunning)
            {
                m_lblTime.setText(m_stopwatch.getElapsedTime());
            }
        }
    };

    class WindowListener extends WindowAdapter
    {
        public void windowClosing(WindowEvent e)
        {
            // Releases the hotkey hook before exiting.
            JIntellitype.getInstance().cleanUp();
            System.exit(0);
        }
    }

    class AppHotkeyListener implements HotkeyListener
    {
        public void onHotKey(int hotKeyId)
        {
            changeState();
        }
    }
}
