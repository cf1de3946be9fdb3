/*
 * Connects to a game server over a TCP socket and exchanges one text line per message in each
 * direction. The constructor blocks, retrying every two seconds while a small status window is
 * shown, and falls back to serverErrors after repeated failures. sendMsg writes the local input
 * state as twelve space-separated fields. getMsg reads one line holding the whole game state and
 * unpacks it token by token, in a fixed order, into static fields of clientFrame. Both ends must
 * agree exactly on that order, since nothing in the line names its fields.
 */
package Game;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

public class Client {
    public BufferedReader input ;
    public PrintWriter output ;
    private Socket clientSocket;
/**
 * Static, so the retry loop can be ended from serverErrors as well as by a successful connection.
 */
static boolean connected = false ;

    keyHandler keyHandler;


    public Client(String serverIP, int port , keyHandler keyHandler ,boolean p){
        // Closes the window held in frame.wiindow before the connecting window opens.
        frame.wiindow.dispose();
        int maxTryes = 4 ;
        this.keyHandler = keyHandler;
        JFrame frame1 = new JFrame("...");
        JPanel panel1 = new JPanel();
        JButton b1 = new JButton("Connecting to the server...");
        panel1.setBackground(Color.BLACK);
        panel1.setLayout(new GridLayout(1, 1));
        panel1.add(b1);
        frame1.add(panel1);

        frame1.setVisible(true);
        frame1.setPreferredSize(new Dimension(300, 200));
        frame1.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        frame1.pack();
        connected = false;

        // Connect to the server
        while (!connected) {
            try {
                // Waits two seconds before every attempt, including the first.
                Thread.sleep(2000);
                clientSocket = new Socket(serverIP, port);
                System.out.println("Connected to server!");

                input = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
                // Autoflush makes each println in sendMsg go out at once.
                output = new PrintWriter(clientSocket.getOutputStream(), true);

                connected = true;
                frame.isConnected = true;
                frame1.dispose();

            } catch (IOException e) {
                // Handle connection error
                if(maxTryes > 0) {
                    maxTryes--;
                }else{
                    frame1.dispose();
                    serverErrors(p);
                }
                System.out.println("still working on it");
            } catch (InterruptedException e) {
                // An interrupted sleep is rethrown unchecked rather than counted as a failed
                // attempt.
                throw new RuntimeException(e);
            }
        }
    }

    public void serverErrors(boolean p){

        // The window offering Close or Play offline appears only when p is false.
        if(!p){
            connected = true;
        JFrame frame1 = new JFrame("Failed to connect to the server");
        JPanel panel1 = new JPanel();
        TextArea text = new TextArea("Failed to connect to the server \n chech your internet connection" ,  1, 12);
        JButton b1 = new JButton("Close");
            JButton b2 = new JButton("Play offline");
        panel1.setBackground(Color.BLACK);
        panel1.setLayout(new GridLayout(3, 1));
        panel1.add(b1);
        panel1.add(text);
            panel1.add(b2);

        frame1.add(panel1);

        frame1.setVisible(true);
        frame1.setPreferredSize(new Dimension(400, 300));
        frame1.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        frame1.pack();
        b1.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

            b2.addActionListener( new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // buttonClicked stops repeated clicks from opening several new frames; the
                    // timer clears it after two seconds and then stops itself.
                    if(!frame.buttonClicked) {
                        frame.buttonClicked = true;
                        frame.wiindow.dispose();
                        new frame();
                        new Timer(2000, new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                frame.buttonClicked = false; // Set the flag back to false after the timer expires
                                ((Timer) e.getSource()).stop();
                            }
                        }).start();
                    }
                }
            });
        }else{
            System.out.println("error");
            // When p is true, no window is shown and frame.start is called instead.
            frame.start();

        }



    }



    public void sendMsg(){
        // Before a connection exists, output is null and nothing is sent.
        if(output != null) {
             // This field order is the wire format, and the receiving side must parse the same
             // twelve fields in the same order. Booleans are sent as the words true or false.
             String s = keyHandler.dPressed +
                    " " + keyHandler.aPressed +
                     " " + keyHandler.jumpPressed +
                     " " + keyHandler.glidePressed +
                     " " + keyHandler.shiftPressed +
                     " " + keyHandler.ctrlPressed +
                     " " + clientFrame.cursorPointx2 +
                     " " + clientFrame.cursorPointy2 +
                     " " + clientFrame.isShooting +
                     " " + keyHandler.rPressed +
                     " " + clientFrame.buildClient +
                     " " + keyHandler.wheelPressed;

            output.println(s);
        }
    }

    public void getMsg(){
        // Read the game state from the server
        if(input != null) {
            try {
                // Blocks until a full line arrives; null means the stream has ended, and the state
                // is left as it was.
                String h = input.readLine();
                if (h != null) {
                    String[] parts = h.split(" ");

                    // index walks the tokens, and each variable-length block is preceded by its
                    // count, e.g. a hitbox count of 2 consumes the next 8 tokens as two
                    // rectangles.
                    int index = 0;
                    clientFrame.player.x = Integer.parseInt(parts[index++]);
                    clientFrame.player.y = Integer.parseInt(parts[index++]);
                    clientFrame.player.width = Integer.parseInt(parts[index++]);
                    clientFrame.player.height = Integer.parseInt(parts[index++]);
                    clientFrame.cursorPointx = Integer.parseInt(parts[index++]);
                    clientFrame.cursorPointy = Integer.parseInt(parts[index++]);
                    clientFrame.Mw1x = Integer.parseInt(parts[index++]);
                    clientFrame.Mw1y = Integer.parseInt(parts[index++]);

                    int hitboxCount = Integer.parseInt(parts[index++]);
                   // Lists are replaced with fresh ones on every message, so each line must carry
                   // the full set, not just changes.
                   clientFrame.builds = new ArrayList<>();
                    for (int i = 0; i < hitboxCount; i++) {
                        clientFrame.builds.add(new Rectangle(
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++])
                        ));

                    }


                    int arCount = Integer.parseInt(parts[index++]);
                    clientFrame.ar = new ArrayList<>();
                    clientFrame.arCenterX = new ArrayList<>();
                    clientFrame.arCenterY = new ArrayList<>();
                    clientFrame.arAngle = new ArrayList<>();


                    // Each rifle bullet takes seven tokens: centre x, centre y, the four rectangle
                    // values, then the angle.
                    for (int i = 0; i < arCount; i++) {
                        clientFrame.arCenterX.add(Integer.parseInt(parts[index++]));
                        clientFrame.arCenterY.add(Integer.parseInt(parts[index++]));
                        clientFrame.ar.add(new Rectangle(

                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++])
                        ));
                        clientFrame.arAngle.add(Double.parseDouble(parts[index++]));
                    }

                    // A flag of 1 means four rectangle tokens follow; any other value means they
                    // are absent, and sniper keeps its last rectangle.
                    clientFrame.sniperEx = Integer.parseInt(parts[index++]) == 1 ;
                    if(clientFrame.sniperEx) {
                        clientFrame.sniper = new Rectangle(

                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++])
                        );
                    }
                    // The pellet count comes before five shared values (spread, pellet number,
                    // angle, centre x, centre y), and the pellet rectangles follow those.
                    int shotgunCount = Integer.parseInt(parts[index++]);
                    clientFrame.bulletsSpread = Double.parseDouble(parts[index++]);
                    clientFrame.nrbulletShotgun = Integer.parseInt(parts[index++]);
                    clientFrame.angle = Double.parseDouble(parts[index++]);
                    clientFrame.centerX = Integer.parseInt(parts[index++]);
                    clientFrame.centerY = Integer.parseInt(parts[index++]);
                    clientFrame.shotgun = new ArrayList<>();
                    for (int i = 0; i < shotgunCount; i++) {
                        clientFrame.shotgun.add(new Rectangle(
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++])
                        ));
                    }

                    // Four plain ints come next; then the sniper, rifle and shotgun blocks repeat
                    // in the same layouts for the Client-suffixed fields.
                    clientFrame.x = Integer.parseInt(parts[index++]);
                    clientFrame.y = Integer.parseInt(parts[index++]);
                    clientFrame.width = Integer.parseInt(parts[index++]);
                    clientFrame.height = Integer.parseInt(parts[index++]);


                    clientFrame.sniperExClient = Integer.parseInt(parts[index++]) == 1 ;
                    if(clientFrame.sniperExClient) {
                        clientFrame.sniperClient = new Rectangle(

                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++])
                        );
                    }

                    arCount = Integer.parseInt(parts[index++]);
                    clientFrame.arClient = new ArrayList<>();
                    clientFrame.arCenterXClient = new ArrayList<>();
                    clientFrame.arCenterYClient = new ArrayList<>();
                    clientFrame.arAngleClient = new ArrayList<>();


                    for (int i = 0; i < arCount; i++) {
                        clientFrame.arCenterXClient.add(Integer.parseInt(parts[index++]));
                        clientFrame.arCenterYClient.add(Integer.parseInt(parts[index++]));
                        clientFrame.arClient.add(new Rectangle(

                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++])
                        ));
                        clientFrame.arAngleClient.add(Double.parseDouble(parts[index++]));
                    }
                    shotgunCount = Integer.parseInt(parts[index++]);
                    clientFrame.bulletsSpreadClient = Double.parseDouble(parts[index++]);
                    clientFrame.nrbulletShotgunClient = Integer.parseInt(parts[index++]);
                    clientFrame.angleClient = Double.parseDouble(parts[index++]);
                    clientFrame.centerXClient = Integer.parseInt(parts[index++]);
                    clientFrame.centerYClient = Integer.parseInt(parts[index++]);
                    clientFrame.shotgunClient = new ArrayList<>();
                    for (int i = 0; i < shotgunCount; i++) {
                        clientFrame.shotgunClient.add(new Rectangle(
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++]),
                                Integer.parseInt(parts[index++])
                        ));
                    }

                    // Flags in this tail use 1 for true and anything else for false.
                    clientFrame.arMagazinenr = Integer.parseInt(parts[index++]);
                    clientFrame.arReload =  Integer.parseInt(parts[index++]) == 1 ;
                     clientFrame.mvWallspd =  Integer.parseInt(parts[index++]) == 1 ;
                    clientFrame.shotgunMagazinenr = Integer.parseInt(parts[index++]);
                    clientFrame.shotgunReload =  Integer.parseInt(parts[index++]) == 1 ;
                    clientFrame.sniperMagazinenr = Integer.parseInt(parts[index++]);
                    clientFrame.sniperReload =  Integer.parseInt(parts[index++]) == 1 ;
                    clientFrame.shotgunReloadContor2 = Integer.parseInt(parts[index++]);
                    clientFrame.arReloadContor2 = Integer.parseInt(parts[index++]);
                    clientFrame.sniperReloadContor2 = Integer.parseInt(parts[index++]);
                    clientFrame.angleSniper = Double.parseDouble(parts[index++]) ;
                    clientFrame.centerXSniper = Integer.parseInt(parts[index++]);
                    clientFrame.centerYSniper = Integer.parseInt(parts[index++]);
                    clientFrame.angleSniperClient = Double.parseDouble(parts[index++]) ;
                    clientFrame.centerXSniperClient = Integer.parseInt(parts[index++]);
                    clientFrame.centerYSniperClient = Integer.parseInt(parts[index++]);

                    clientFrame.health =  Integer.parseInt(parts[index++]);
                    clientFrame.darkIntensity = Float.parseFloat(parts[index++]);
                    clientFrame.laserIntensity =   Float.parseFloat(parts[index++]);
                    // Winner is the last token and is read as text, so it cannot contain a space.
                    clientFrame.Winner = parts[index];

                }
            } catch (IOException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Only sends input; getMsg has to be called separately to receive state.
     */
    public void update(){
        sendMsg();

    }
}
