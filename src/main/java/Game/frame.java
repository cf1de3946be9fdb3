/*
 * Builds the Swing launcher: a borderless maximized window that checks for a saved account, then
 * shows either a login form or a three-button menu that opens the game windows. At startup start()
 * shows wiindow, settingsM() sends the first line of img/account.txt through client, and
 * isLogged() starts a background thread that reads replies until one is accepted, saves the
 * returned credentials to that file and builds the menu. The single-player, multiplayer and login
 * actions all share the static buttonClicked flag, which a one-shot Timer clears after 2000 ms.
 * searchServers() asks the server for "ips", reads back a line of addresses and a line of names,
 * and fills multi1's scroll panel with one button per server, each of which opens frameClient.
 */
package Game;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

public class frame extends JComponent {
    static frome fr = new frome();
    static JFrame window = new JFrame("yes");

    static JFrame wiindow = new JFrame("luposTheLime");

    Dimension dim1;
    static boolean isConnected = false;
    /**
     * Reference resolution that every layout number is written for; scaleX and scaleY map it to
     * the real screen, e.g. a 1920x1080 screen gives 0.75 for both, so a 400-unit button becomes
     * 300 pixels wide.
     */
    static int baseWidth = 2560;
    static int baseHeight = 1440;
    /**
     * Read once when the class loads, so the scale factors stay fixed for the run.
     */
    static int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
    static int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
    static double scaleX = (double) screenWidth / baseWidth;
    static double scaleY = (double) screenHeight / baseHeight;

    /**
     * Opens the single-player window: it calls startGameThread on fr, places fr at the scaled full
     * size inside window with no layout manager, and shows window maximized without decorations.
     */
    frame() {
        fr.startGameThread();

        dim1 = new Dimension(baseWidth,baseHeight);
        fr.setBounds(0,0,(int) (baseWidth * scaleX),(int) (baseHeight * scaleY));
        setPreferredSize(new Dimension((int) (400 * scaleX),(int) (400 * scaleY)));
        setVisible(true);
        window.setLayout(null);
        window.add(fr);
        window.setPreferredSize(dim1);
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.setUndecorated(true);
        window.setExtendedState(JFrame.MAXIMIZED_BOTH);
        window.setVisible(true);
        window.pack();
        window.setFocusable(true);
        requestFocusInWindow();
        setDoubleBuffered(true);
        window.setLocationRelativeTo(null);
        // Focus is requested for fr only after window is visible, because requestFocusInWindow
        // succeeds only on a displayable, showing component.
        fr.setFocusable(true);
        fr.requestFocusInWindow();
    }

    /**
     * Places the three buttons at fixed scaled positions on a black panel in wiindow; rows start
     * at 50, 150 and 250 units and are 100 units high, so they stack without gaps.
     */
    public static void menu() {

        JButton single_player = new JButton("Single Player");

        JButton Login = new JButton("Login");

        single_player.setBounds((int) (50 * scaleX),(int) (50 * scaleY),(int) (400 * scaleX),(int) (100 * scaleY));
        Login.setBounds((int) (50 * scaleX), (int) (250 * scaleY), (int) (400 * scaleX),(int) (100 * scaleY));

        JButton multi_player = new JButton("Multiplayer");

        multi_player.setBounds((int) (50 * scaleX) ,(int) (150 * scaleY), (int) (400 * scaleX),(int) (100 * scaleY));

        Dimension dim = new Dimension((int) (500 * scaleX),(int) (500 * scaleY));

        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.add(single_player);
        panel.add(multi_player);
        panel.add(Login);
        panel.setBackground(Color.BLACK);
        wiindow.setPreferredSize(dim);
        wiindow.add(panel);
        wiindow.pack();

        single_player.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Any of the menu or login buttons sets buttonClicked, and the Timer below clears
                // it 2000 ms later, so further clicks in that interval do nothing and a double
                // click cannot open two windows.
                if (!buttonClicked) {
                    buttonClicked = true;
                    // The menu window is disposed first; the game itself appears in the separate
                    // static window that the constructor shows.
                    wiindow.dispose();
                    new frame();
                    // Re-enable the buttons after two seconds
                    Timer timer = new Timer(2000, new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            buttonClicked = false;
                        }
                    });
                    timer.setRepeats(false);
                    timer.start();

                }

            }

        });

        multi_player.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                if (!buttonClicked) {
                    buttonClicked = true;
                    // Empties wiindow's content pane before multi1 is created.
                    wiindow.getContentPane().removeAll();
                    wiindow.revalidate();
                    wiindow.repaint();

                    new multi1();
                    Timer timer = new Timer(2000, new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            buttonClicked = false;
                        }
                    });
                    timer.setRepeats(false);
                    timer.start();

                }

            }
        });

        Login.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                if (!buttonClicked) {
                    buttonClicked = true;
                    wiindow.getContentPane().removeAll();
                    wiindow.revalidate();
                    wiindow.repaint();

                    // Builds the login form in the emptied window, then resets logged and starts a
                    // new polling thread so the menu returns only after a fresh accepted reply.
                    login();
                    logged = false;
                    isLogged();

                    Timer timer = new Timer(2000, new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            buttonClicked = false;
                        }
                    });
                    timer.setRepeats(false);
                    timer.start();

                }

            }

        });

    }

    /**
     * Written by the isLogged polling thread and read by start() on the thread that runs it.
     */
    static boolean logged = false;

    static boolean buttonClicked;
    /**
     * One connection shared by every screen; the host comes from the serverIP system property,
     * with a built-in default, and the port is 5001.
     */
    static Client client = new Client(System.getProperty("serverIP", "192.168.0.39"), 5001, null, false);

    /**
     * Only the window size is scaled here; the fields and the button use fixed pixel positions.
     */
    public static void login() {

        JTextArea username = new JTextArea(1, 30);

        JTextArea password = new JTextArea(1, 30);

        JScrollPane usernameScroll = new JScrollPane(username);

        JScrollPane passwordScroll = new JScrollPane(password);

        usernameScroll.setBounds(50, 50, 400, 50);
        passwordScroll.setBounds(50, 120, 400, 50);

        JButton login = new JButton("login");

        login.setBounds(50, 190, 400, 100);

        Dimension dim = new Dimension((int) (700 * scaleX), (int) (700 * scaleY));

        JPanel panel = new JPanel();

        panel.setLayout(null);

        panel.add(login);

        panel.add(usernameScroll);

        panel.add(passwordScroll);

        panel.setBackground(Color.BLACK);

        wiindow.setPreferredSize(dim);

        wiindow.add(panel);

        wiindow.pack();

        login.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!buttonClicked) {
                    buttonClicked = true;

                    // Credentials are sent as one space-separated line; the reply is handled by
                    // the isLogged thread, not by this listener.
                    client.output.println(username.getText() + " " + password.getText());
                    System.out.println(username.getText());
                    Timer timer = new Timer(2000, new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            buttonClicked = false;
                        }
                    });
                    timer.setRepeats(false);
                    timer.start();

                }
            }

        });

    }

    /**
     * Startup order matters: settingsM() sends any saved credentials, isLogged() starts waiting
     * for the answer, and the sleep gives that answer time to arrive before the login form is
     * chosen.
     */
    public static void start() {

        wiindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        wiindow.setUndecorated(true);
        wiindow.setExtendedState(JFrame.MAXIMIZED_BOTH);
        wiindow.setVisible(true);
        settingsM();
        isLogged();
        try {

            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);

        }
        // Still not logged in after 300 ms: the window is replaced by a new JFrame, which is
        // neither undecorated nor maximized, so the form shows in a normal window that login()
        // packs.
        if (!logged) {
            wiindow.dispose();
            wiindow = new JFrame("luposTheLime");
            login();
            wiindow.setVisible(true);
        }

    }

    /**
     * start() runs only when isConnected is true.
     */
    public static void main(String[] args) {

        if (isConnected) {
            start();
        }
    }

    // Polls the server reply until the login is accepted, then shows the menu
    public static void isLogged() {
        // The thread wakes every 10 ms; a reply "1 a b" sets logged and stores "a b" in
        // img/account.txt for settingsM to send on the next start, while any other first number
        // leaves logged false and the loop reads again.
        new Thread(() -> {

            while (!logged) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }

                if (client.input != null) {
                    try {
                        // readLine blocks until a line arrives, so the sleep only spaces out
                        // successive reads.
                        String read = client.input.readLine();
                        String[] u = read.split(" ");
                        if (!read.equals("")) {
                            logged = Integer.valueOf(u[0]) == 1;
                            if (logged) {

                                File file = new File("img/account.txt");
                                PrintWriter writer = new PrintWriter(file);
                                writer.println(u[1] + " " + u[2]);
                                writer.close();
                            }
                        }
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                // Once logged is true the loop ends after this pass, so menu() runs exactly once,
                // on this background thread.
                if (logged) {
                    wiindow.getContentPane().removeAll();
                    wiindow.revalidate();
                    wiindow.repaint();
                    menu();

                }
            }
        }).start();
    }

    /**
     * Parallel lists: entry i of ips and entry i of names describe the same server, and button i
     * uses both.
     */
    static ArrayList<String> ips = new ArrayList<>();

    static ArrayList<String> names = new ArrayList<>();

    public static void searchServers() {
        client.output.println("ips");

        new Thread(() -> {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }

            if (client.input != null) {
                try {
                    String read = "";
                    String read2 = "";

                    // Blank lines are skipped, so the first two non-empty lines are taken as the
                    // address list and then the name list, in that order.
                    while (read.equals("")) {
                        read = client.input.readLine();
                    }
                    while (read2.equals("")) {
                        read2 = client.input.readLine();
                    }
                    // New lists replace the old ones; each button's listener reads ips when it is
                    // clicked, so a later search changes what earlier buttons would join.
                    ips = new ArrayList<>(List.of(read.split(" ")));
                    names = new ArrayList<>(List.of(read2.split(" ")));
                    System.out.println(ips);
                    System.out.println(names);

                    // Récupérer la largeur du scrollPane
                    int scrollPaneWidth = multi1.scrollPane.getWidth();
                    multi1.serv = new ArrayList<>();

                    multi1.scrollPanel.removeAll();

                    for (int i = 0; i < ips.size(); i++) {
                        // Copied into an effectively final local so the anonymous listener can
                        // capture this button's index.
                        int index = i;
                        multi1.serv.add(new JButton(names.get(i)));

                        // Définir la taille préférée de chaque bouton
                        multi1.serv.get(i).setPreferredSize(new Dimension(scrollPaneWidth, 80)); // Hauteur ajustable

                        // Définir la taille maximale de chaque bouton
                        multi1.serv.get(i)
                                .setMaximumSize(new Dimension(scrollPaneWidth, multi1.serv.get(i).getPreferredSize().height));

                        // Ajouter le bouton au panel
                        multi1.scrollPanel.add(multi1.serv.get(i));

                        multi1.serv.get(i).addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // The chosen address is stored in multi1.ipJoin before frameClient
                                // is created.
                                multi1.ipJoin = ips.get(index);

                                wiindow.dispose();
                                new frameClient();
                            }
                        });
                    }

                    // The buttons are added after the screen is already shown, so the viewport is
                    // set again and each container is revalidated and repainted to display them.
                    multi1.scrollPane.setViewportView(multi1.scrollPanel);
                    multi1.scrollPanel.revalidate();
                    multi1.scrollPanel.repaint();
                    multi1.scrollPane.revalidate();
                    multi1.scrollPane.repaint();
                    multi1.panel.revalidate();
                    multi1.panel.repaint();
                } catch (IOException e) {
                    throw new RuntimeException(e);

                }
            }

        }).start();
    }

    static ArrayList<String> settings = new ArrayList<String>();

    /**
     * Reads img/account.txt, which holds the "user password" line written by isLogged, and sends
     * its first line as a login attempt; if the file is missing nothing is sent and start() falls
     * back to the login form.
     */
    public static void settingsM() {

        try {

            File file = new File("img/account.txt");

            Scanner inputFile = new Scanner(file);

            while (inputFile.hasNextLine()) {

                String data = inputFile.nextLine();
                settings.add(data);

            }
            inputFile.close();

            if (!settings.isEmpty()) {
                client.output.println(settings.get(0));
            }

        } catch (FileNotFoundException e) {
            // No saved account yet: start() shows the login screen.

        }

    }
}
