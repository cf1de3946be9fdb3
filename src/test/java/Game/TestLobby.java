package Game;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

// The lobby a test serves on 127.0.0.1:5001 before frame loads, with the helpers the frame tests share.
class TestLobby {
    /**
     * Holds lines from all connections in arrival order; tests call take to block until the next
     * one.
     */
    final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();

    // reply gives the answer to a line, or null for none.
    TestLobby(Function<String, String> reply) throws IOException {
        // Throws IOException if the port is already bound, so a test fails at construction rather
        // than talking to another listener.
        ServerSocket server = new ServerSocket(5001, 50, InetAddress.getByName("127.0.0.1"));
        // Accept loop; each connection gets its own reader thread so several clients are served at
        // once.
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    // Autoflush makes each println reach the client at once; without it replies
                    // would wait in the buffer.
                    PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                    new Thread(() -> {
                        try {
                            for (String line; (line = in.readLine()) != null; ) {
                                lines.add(line);
                                String r = reply.apply(line);
                                // A null reply sends nothing, leaving the client without an answer
                                // to that line.
                                if (r != null) {
                                    out.println(r);
                                }
                            }
                        } catch (IOException e) {
                        }
                    }).start();
                }
            } catch (IOException e) {
            }
        });
        // Daemon, so this accept thread does not keep the JVM alive after the tests.
        t.setDaemon(true);
        t.start();
    }

    static void account(String line) throws IOException {
        // Creates img if missing, and writeString replaces any earlier account file.
        Files.createDirectories(Path.of("img"));
        Files.writeString(Path.of("img/account.txt"), line + "\n");
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 300 times, 50 ms apart (about 15 s), then asserts once more so a still-false
        // condition fails the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first and exact-text; a button whose text does not match is still searched as a
     * container.
     */
    static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton b && b.getText().equals(text)) {
                return b;
            }
            if (child instanceof Container inner) {
                AbstractButton b = button(inner, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    // Clicks as a player does, once the 2 s lock of the last click is gone.
    static void click(Container c, String text) throws Exception {
        waitFor(() -> !frame.buttonClicked && button(c, text) != null);
        // The button is looked up again on the Swing thread, and invokeAndWait returns only after
        // doClick's listeners have run.
        SwingUtilities.invokeAndWait(() -> button(c, text).doClick());
    }
}
