/*
 * Hosts a two-player match. A background thread broadcasts this machine's address over UDP every
 * few seconds, while the constructor blocks until one client connects on TCP port 5000. After the
 * client connects, it closes the wait window, opens the game window and places the connection's
 * reader and writer in the static input and output fields. Those fields are filled on a separate
 * thread after the frame is created, so code that reads them must allow for them not being set
 * yet.
 */
package Game;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Server extends JComponent {
    static BufferedReader input;
    static PrintWriter output;
    Server() {
        final int serverPort = 5000;
        final String serverIP;

        try {
            // The local host address is used in the broadcast, in the console message and on the
            // clipboard.
            serverIP = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            throw new RuntimeException("Could not determine server IP!", e);
        }
        new Thread(() -> {
            try {
                DatagramSocket broadcastSocket = new DatagramSocket();
                // Setting the broadcastIP system property changes the target. Otherwise the
                // limited broadcast address is used, and clients listen on port 8888.
                InetAddress broadcastAddress = InetAddress.getByName(System.getProperty("broadcastIP", "255.255.255.255"));
                String message = "GameServer:" + serverIP;
                DatagramPacket packet = new DatagramPacket(message.getBytes(), message.length(),
                        broadcastAddress, 8888);

                // The loop has no exit. Only an IOException from send ends the broadcast thread,
                // and an interrupt is turned into a RuntimeException.
                while (true) {
                    broadcastSocket.send(packet);
                    Thread.sleep(5123); // Send the broadcast about every 5 seconds
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }).start();
        // try-with-resources closes the listening socket when the block ends, so only the first
        // client accepted is served.
        try (ServerSocket serverSocket = new ServerSocket(serverPort)) {
            System.out.println("Server started on " + serverIP + ":" + serverPort);

            JFrame window = new JFrame("WAIT");
            window.setBounds(300, 300, 300, 300);

            JPanel panel = new JPanel();
            JButton button = new JButton("Waiting for a player to join");
            // Sends a line made of "ip", this host's address and the text area's contents through
            // frame.client.output.
            frame.client.output.println("ip "+serverIP+" "+multi1.textArea.getText());
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Clicking the button copies the server address to the system clipboard so it
                    // can be passed to the other player.
                    StringSelection selection = new StringSelection(serverIP);
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);                }
            });

            panel.add(button);
            window.setVisible(true);

            window.add(panel);
            window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            window.pack();

            try {
                // accept blocks the constructing thread until a client connects.
                Socket client = serverSocket.accept();
                System.out.println("Client connected: " + client.getInetAddress());
                window.dispose();
                new frame();
                new Thread(() -> {
                    try {
                        Server.input = new BufferedReader(new InputStreamReader(client.getInputStream()));
                        output = new PrintWriter(client.getOutputStream(), true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }).start();
            }

            catch (IOException e) {
                // If accepting a client fails, the whole process exits.
                System.exit(0);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        }
    }
