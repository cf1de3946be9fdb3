/*
 * Drives the logged-in flow against a TestLobby on port 5001. The test writes a saved account and
 * starts frame, then checks that the account line is sent first and that the menu appears without
 * a login button. It then refreshes the server list, filters it, clears the filter and leaves with
 * Back. A second visit checks that the list is shown again. Each step waits on the shared click
 * lock through the TestLobby helpers.
 */
package Game;

import static Game.TestLobby.button;
import static Game.TestLobby.click;
import static Game.TestLobby.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

// Start, the saved account, the server list (twice) and the Back buttons.
class SavedAccountTest {

    /**
     * Casts every child to JButton, so a panel holding anything else throws ClassCastException;
     * use it only on panels filled with server buttons.
     */
    static List<String> names(Container panel) {
        List<String> names = new ArrayList<>();
        for (Component c : panel.getComponents()) {
            names.add(((JButton) c).getText());
        }
        return names;
    }

    /**
     * Returns the first JTextArea directly in multi1.panel, or null, in which case the setText
     * calls below throw.
     */
    static JTextArea search() {
        for (Component c : multi1.panel.getComponents()) {
            if (c instanceof JTextArea t) {
                return t;
            }
        }
        return null;
    }

    @Test
    void savedAccountLogsInAndTheServerListRefreshesFiltersAndGoesBack() throws Exception {
        TestLobby lobby = new TestLobby(line -> switch (line) {
            case "alice pw" -> "1 alice pw";
            case "ips" -> "127.0.0.1 127.0.0.2\narena bridge";
            default -> "0";
        });
        TestLobby.account("alice pw");
        frame.main(new String[0]);
        // take blocks until the first received line arrives, proving the saved account is sent
        // exactly as stored.
        assertEquals("alice pw", lobby.lines.take());
        waitFor(() -> frame.logged && button(frame.wiindow, "Single Player") != null);
        assertNull(button(frame.wiindow, "login"));

        click(frame.wiindow, "Multiplayer");
        click(frame.wiindow, "join a server");
        click(frame.wiindow, "Refresh");
        waitFor(() -> names(multi1.scrollPanel).equals(List.of("arena", "bridge")));
        assertEquals(List.of("127.0.0.1", "127.0.0.2"), frame.ips);

        // setText is not guarded by click's wait, so the pause outlasts the 2 s lock before the
        // field is touched.
        Thread.sleep(2100);
        search().setText("ar");
        click(frame.wiindow, "Search");
        waitFor(() -> multi1.scrollPane.getViewport().getView() == multi1.searchPanel);
        assertEquals(List.of("arena"), names(multi1.searchPanel));

        Thread.sleep(4100);
        search().setText("");
        click(frame.wiindow, "Search");
        waitFor(() -> multi1.scrollPane.getViewport().getView() == multi1.scrollPanel
                && names(multi1.scrollPanel).equals(List.of("arena", "bridge")));

        Thread.sleep(4100);
        click(frame.wiindow, "Back");
        waitFor(() -> button(frame.wiindow, "create a server") != null);

        // A second visit: the list the user sees (the pane on top inside its bounds) holds the names.
        Thread.sleep(2100);
        click(frame.wiindow, "join a server");
        click(frame.wiindow, "Refresh");
        // All three checks must hold in the same poll: the pane is on top, it shows the full list
        // rather than the search panel, and the names are refilled.
        waitFor(() -> multi1.panel.getComponentAt(250, 400) == multi1.scrollPane
                && multi1.scrollPane.getViewport().getView() == multi1.scrollPanel
                && names(multi1.scrollPanel).equals(List.of("arena", "bridge")));

        Thread.sleep(2100);
        click(frame.wiindow, "Back");
        waitFor(() -> button(frame.wiindow, "create a server") != null);
        // The first Back left the server list for the multiplayer menu; this one returns to the
        // main menu.
        click(frame.wiindow, "Back");
        waitFor(() -> button(frame.wiindow, "Single Player") != null);
    }
}
