package Game;

import static Game.TestLobby.button;
import static Game.TestLobby.waitFor;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

// A first run: an empty or missing account file sends no account, and the login screen shows.
class FirstRunTest {

    @Test
    void withNoSavedAccountTheLoginScreenShows() throws Exception {
        TestLobby lobby = new TestLobby(line -> "0");
        Files.createDirectories(Path.of("img"));
        Files.writeString(Path.of("img/account.txt"), "");
        frame.settingsM();
        Files.delete(Path.of("img/account.txt"));
        frame.main(new String[0]);
        waitFor(() -> frame.wiindow.isVisible() && button(frame.wiindow, "login") != null);
        assertTrue(lobby.lines.isEmpty(), "no account is sent");
    }
}
