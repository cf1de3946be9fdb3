package Game;

import static Game.TestLobby.button;
import static Game.TestLobby.click;
import static Game.TestLobby.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// One game hosts a server, a joining player takes it from the server list; both in
// this JVM, over loopback sockets.
@TestMethodOrder(OrderAnnotation.class)
class HostedMatchTest {
    static TestLobby lobby;
    static DatagramSocket announcements;
    static frome host;
    static player p1, p2;

    @BeforeAll
    static void logIn() throws Exception {
        lobby = new TestLobby(line -> line.equals("host pw") ? "1 host pw" : line.equals("ips") ? "127.0.0.1\narena" : null);
        announcements = new DatagramSocket(8888, InetAddress.getByName("127.0.0.1"));
        TestLobby.account("host pw");
        frame.main(new String[0]);
        assertEquals("host pw", lobby.lines.take());
        waitFor(() -> frame.logged && button(frame.wiindow, "Multiplayer") != null);
        host = frame.fr;
        p1 = host.players.player1;
        p2 = host.players.player2;
    }

    @Test
    @Order(1)
    void createRegistersAnnouncesAndTheJoiningPlayerOpensTheHostsMatch() throws Exception {
        click(frame.wiindow, "Multiplayer");
        multi1.textArea.setText("arena");
        click(frame.wiindow, "create a server");
        assertEquals("ip 127.0.0.1 arena", lobby.lines.poll(10, TimeUnit.SECONDS));
        DatagramPacket packet = new DatagramPacket(new byte[100], 100);
        announcements.receive(packet);
        assertEquals("GameServer:127.0.0.1", new String(packet.getData(), 0, packet.getLength()));

        SwingUtilities.invokeAndWait(() -> new multi1().servers());
        click(frame.wiindow, "Refresh");
        waitFor(() -> multi1.serv.size() == 1 && multi1.serv.get(0).getText().equals("arena"));
        SwingUtilities.invokeAndWait(() -> multi1.serv.get(0).doClick());
        waitFor(() -> frameClient.window.isVisible() && frame.window.isVisible() && Server.output != null);
    }

    @Test
    @Order(2)
    void stateLineDrawsTheHostsMatchOnTheJoiningScreen() throws Exception {
        waitFor(() -> p1.y == 900 && p2.y == 900);
        waitFor(() -> clientFrame.player.x == p1.x && clientFrame.player.y == p1.y && clientFrame.x == p2.x && clientFrame.y == p2.y);
        assertEquals(host.players.map1.MOVINGwall1.y, clientFrame.Mw1y);
        assertTrue(Math.abs(host.players.map1.MOVINGwall1.x - clientFrame.Mw1x) < 10);
        assertEquals(11, clientFrame.arMagazinenr);

        // Player 1 aims far at player 2 and fires the sniper, then the AR.
        p1.cursorPointx = p2.x + 32;
        p1.cursorPointy = p1.y + 55;
        Weapons.isShooting1 = true;
        waitFor(() -> clientFrame.sniperEx);
        waitFor(() -> clientFrame.health == 220);
        Weapons.isShooting1 = false;
        p1.cursorPointx = p1.x + 832;
        Thread.sleep(100);
        Weapons.isShooting1 = true;
        waitFor(() -> {
            List<Integer> centerX = clientFrame.arCenterX;
            return !centerX.isEmpty() && centerX.get(0) == p1.x + 32;
        });
        Weapons.isShooting1 = false;

        // In full darkness player 2's view cone, aimed down through its body, stays lit at any screen size.
        p2.darkIntensity = 1;
        clientFrame.cursorPointx2 = clientFrame.x + 32;
        clientFrame.cursorPointy2 = clientFrame.y + 455;
        waitFor(() -> clientFrame.darkIntensity == 1);
        clientFrame fr = frameClient.fr;
        BufferedImage screen = new BufferedImage(fr.screenWidth, fr.screenHeight, BufferedImage.TYPE_INT_RGB);
        fr.paintComponent(screen.createGraphics());
        assertEquals(Color.GRAY.getRGB(), screen.getRGB((int) (fr.scaleX * (clientFrame.x + 40)), (int) (fr.scaleY * (clientFrame.y + 135))));
    }

    @Test
    @Order(3)
    void inputLineMovesPlayer2AndItBuilds() throws Exception {
        keyHandler keys = frameClient.fr.keyHandler;
        int x = p2.x;
        keys.aPressed = true;
        waitFor(() -> host.keyH.aPressedClient && p2.x < x - 30);
        keys.aPressed = false;
        clientFrame.cursorPointx2 = p2.x - 300;
        clientFrame.cursorPointy2 = p2.y + 55;
        waitFor(() -> p2.cursorPointx == clientFrame.cursorPointx2);
        clientFrame.buildClient = true;
        waitFor(() -> Build.globalSet.containsValue(p2) && !clientFrame.builds.isEmpty());
        clientFrame.buildClient = false;
        clientFrame.isShooting = true;
        waitFor(() -> Weapons.isShooting2);
        clientFrame.isShooting = false;
    }

    @Test
    @Order(4)
    void theWinnerShowsOnTheJoiningScreen() throws Exception {
        p1.health = 0;
        waitFor(() -> String.valueOf(clientFrame.Winner).startsWith("player2"));
    }
}
