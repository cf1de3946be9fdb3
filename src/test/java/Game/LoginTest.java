package Game;

import static Game.TestLobby.button;
import static Game.TestLobby.click;
import static Game.TestLobby.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

// The login screen, Menu > Login and Menu > Single Player.
class LoginTest {

    static List<JTextArea> fields(Container c, List<JTextArea> found) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextArea t) {
                found.add(t);
            } else if (child instanceof Container inner) {
                fields(inner, found);
            }
        }
        return found;
    }

    static void logIn(TestLobby lobby, String name, String password) throws Exception {
        List<JTextArea> fields = fields(frame.wiindow.getContentPane(), new ArrayList<>());
        fields.get(0).setText(name);
        fields.get(1).setText(password);
        click(frame.wiindow, "login");
        assertEquals(name + " " + password, lobby.lines.take());
    }

    @Test
    void refusedLoginStaysAcceptedOneIsSavedLoginChangesAccountAndSinglePlayerOpensTheMatch() throws Exception {
        TestLobby lobby = new TestLobby(line -> line.equals("ips") ? "127.0.0.1\narena"
                : line.equals("bob good") || line.equals("amy pw") ? "1 " + line : "0");
        TestLobby.account("");
        frame.main(new String[0]);
        assertEquals("", lobby.lines.take(), "the empty saved account is tried and refused");
        waitFor(() -> frame.wiindow.isVisible() && button(frame.wiindow, "login") != null);
        assertEquals(1, Arrays.stream(Frame.getFrames()).filter(Frame::isVisible).count(), "only the login screen is up");

        logIn(lobby, "bob", "bad");
        Thread.sleep(500);
        assertFalse(frame.logged);
        logIn(lobby, "bob", "good");
        waitFor(() -> frame.logged && button(frame.wiindow, "Single Player") != null);
        assertEquals("bob good", Files.readString(Path.of("img/account.txt")).trim());

        click(frame.wiindow, "Login");
        waitFor(() -> button(frame.wiindow, "login") != null);
        logIn(lobby, "amy", "pw");
        waitFor(() -> frame.logged && button(frame.wiindow, "Single Player") != null);
        assertEquals("amy pw", Files.readString(Path.of("img/account.txt")).trim());

        // No login reader is left to take the server list's lines.
        frame.searchServers();
        waitFor(() -> frame.names.equals(List.of("arena")));

        click(frame.wiindow, "Single Player");
        waitFor(() -> frame.window.isVisible() && frame.fr.getParent() != null);
        int y = frame.fr.players.player1.y;
        waitFor(() -> frame.fr.players.player1.y != y);
    }
}
