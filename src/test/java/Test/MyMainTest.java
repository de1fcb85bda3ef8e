/*
 * Runs MyMain.main on a background thread and captures System.out so the tests can check its
 * messages. enterPort finds the showing dialog, types a port path and clicks OK on the Swing event
 * thread, and waitFor polls a condition until a deadline. One test expects a missing device to
 * fail to open. The other starts a Python stub that prints a port path, writes two frames of
 * readings to it, and checks that MyMain's nine static text fields show each frame in turn.
 */
package Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs MyMain.main as the program runs it, answering its port prompt the way a user does.
 */
public class MyMainTest {

    /**
     * Holds the real stream so restoreOutput can put it back after each test.
     */
    private final PrintStream original = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void captureOutput() {
        // Autoflush makes text printed by the main thread reach the buffer at once, so the waitFor
        // polls can see it.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOutput() {
        System.setOut(original);
    }

    @Test
    public void portThatDoesNotExistFailsToOpen() throws Exception {
        Thread main = startMain();
        enterPort("/dev/ttyNoLoadBank");
        // The timeout makes a hung main fail the next assertion instead of blocking the suite.
        main.join(20000);
        assertFalse("main returns", main.isAlive());
        assertTrue(out.toString().contains("Failed to open port :("));
    }

    @Test
    public void framesFromTheLoadBankAreShownInTurn() throws Exception {
        Process loadBank = new ProcessBuilder("python3", "stubs/loadbank.py").start();
        try {
            // Blocks until the stub prints its first line, which is used as the port path.
            String path = new BufferedReader(new InputStreamReader(loadBank.getInputStream())).readLine();
            Thread main = startMain();
            enterPort(path);
            waitFor(20, () -> out.toString().contains("Port is open :)"));

            Writer readings = new OutputStreamWriter(loadBank.getOutputStream());
            readings.write("415 416 414 12 11 13 50 110.5 25.0\n");
            readings.write("398 401 399 5 6 7 49 98.2 9.5\n");
            readings.flush();

            waitFor(20, () -> !MyMain.tf9.getText().isEmpty());
            // The expected values pad short numbers, so 12 becomes 012 and 98.2 becomes 098.2.
            assertFields("415", "416", "414", "012", "011", "013", "050", "110.5", "25.0");
            assertTrue(out.toString().contains("Received new data:"));

            waitFor(40, () -> MyMain.tf1.getText().equals("398"));
            // A new tf1 value alone does not show that the other fields are set yet, so tf9 is
            // checked again before asserting.
            waitFor(5, () -> !MyMain.tf9.getText().isEmpty());
            assertFields("398", "401", "399", "005", "006", "007", "049", "098.2", "09.5");
            assertTrue(main.isAlive());
        } finally {
            loadBank.destroy();
        }
    }

    private static void assertFields(String... expected) {
        JTextField[] boxes = {MyMain.tf1, MyMain.tf2, MyMain.tf3, MyMain.tf4, MyMain.tf5,
                MyMain.tf6, MyMain.tf7, MyMain.tf8, MyMain.tf9};
        for (int i = 0; i < boxes.length; i++) {
            assertEquals("tf" + (i + 1), expected[i], boxes[i].getText());
        }
    }

    private static Thread startMain() {
        Thread main = new Thread(() -> {
            try {
                MyMain.main(new String[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Daemon, so a main still running after the test cannot keep the JVM alive.
        main.setDaemon(true);
        main.start();
        return main;
    }

    /** Types the port name into the showing input dialog and presses OK. */
    private static void enterPort(String port) throws Exception {
        // A one-element array lets the lambda store the dialog it finds.
        JDialog[] dialog = new JDialog[1];
        waitFor(20, () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    dialog[0] = (JDialog) w;
                }
            }
            return dialog[0] != null;
        });
        // invokeAndWait touches the components on the event thread and returns only after the
        // click has run.
        SwingUtilities.invokeAndWait(() -> {
            find(dialog[0], JTextField.class, null).setText(port);
            find(dialog[0], JButton.class, "OK").doClick();
        });
    }

    private static <T extends Component> T find(Container in, Class<T> type, String text) {
        for (Component c : in.getComponents()) {
            // Casts to JButton whenever text is non-null, so callers may pass text only together
            // with JButton.class.
            if (type.isInstance(c) && (text == null || text.equals(((JButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(int seconds, Callable<Boolean> condition) throws Exception {
        // Multiplies by a long so the millisecond count is computed in long arithmetic.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            // The condition is always checked once before the deadline can fail the test.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
