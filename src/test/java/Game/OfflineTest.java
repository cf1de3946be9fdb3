/*
 * Checks that when nothing answers on the lobby port, frame.main returns only after at least 10 s
 * of retries, a visible window titled "Failed to connect to the server" appears, and its "Play
 * offline" button shows frame.window and starts player1 moving.
 */
package Game;

import static Game.TestLobby.click;
import static Game.TestLobby.waitFor;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

// No lobby answers.
class OfflineTest {

    @Test
    void afterFiveFailedTriesPlayOfflineOpensTheMatch() throws Exception {
        long start = System.nanoTime();
        frame.main(new String[0]);
        // Integer division truncates to whole seconds, so a 9.9 s run counts as 9 and fails.
        assertTrue((System.nanoTime() - start) / 1_000_000_000 >= 10, "five tries, 2 s apart");
        JFrame failed = (JFrame) Arrays.stream(Frame.getFrames())
                .filter(f -> f.isVisible() && f.getTitle().equals("Failed to connect to the server")).findFirst().get();
        click(failed.getContentPane(), "Play offline");
        waitFor(() -> frame.window.isVisible() && frame.fr.getParent() != null);
        // The start value is captured first so the later wait passes once player1's y has changed.
        int y = frame.fr.players.player1.y;
        waitFor(() -> frame.fr.players.player1.y != y);
    }
}
