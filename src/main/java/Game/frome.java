package Game;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The match panel of the game: it runs both players' match and draws it, scaled from the
 * 2560x1440 design space to the screen. om marks a match that this player hosts.
 */
public class frome extends JComponent implements Runnable {
    static boolean om = false;
    Thread gameThread;
    keyHandler keyH = new keyHandler();
    Players players = new Players(keyH);
    Weapons weapons = new Weapons(players, keyH);
    Rounds rounds = new Rounds(players);
    BufferedImage Map = null, mvWall = null, mvWallSp = null, image8 = null;

    frome() {
        addKeyListener(keyH);
        addMouseListener(keyH);
        addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                aim(e);
            }
            @Override
            public void mouseDragged(MouseEvent e) {
                aim(e);
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    Weapons.isShooting1 = true;
                }
            }
            @Override
            public void mouseReleased(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    Weapons.isShooting1 = false;
                }
            }
        });
        setBackground(Color.BLACK);
        setDoubleBuffered(true);
        setFocusable(true);
        try {
            Map = ImageIO.read(Objects.requireNonNull(getClass().getResource("/pixil-frame-0 (25).png")));
            mvWall = ImageIO.read(Objects.requireNonNull(getClass().getResource("/pixil-frame-0 (30).png")));
            mvWallSp = ImageIO.read(Objects.requireNonNull(getClass().getResource("/pixil-frame-0 (31).png")));
            image8 = ImageIO.read(Objects.requireNonNull(getClass().getResource("/pixil-frame-0 (43).png")));
        } catch (IOException e) {
        }
    }

    // The pointer, taken back from screen pixels to the design space, is player 1's aim.
    void aim(MouseEvent e) {
        players.player1.cursorPointx = (int) (e.getX() / frame.scaleX);
        players.player1.cursorPointy = (int) (e.getY() / frame.scaleY);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setColor(Color.BLACK);
        g2d.fillRect(0, 0, getWidth(), getHeight());
        g2d.scale(frame.scaleX, frame.scaleY);
        g2d.drawImage(Map, 0, 0, frame.baseWidth, frame.baseHeight, this);
        healthDraw(g2d);
        Rectangle mw = players.map1.MOVINGwall1;
        g2d.drawImage(players.map1.mvColor ? mvWallSp : mvWall, mw.x, mw.y, mw.width, mw.height, this);
        players.drawC(g2d);
        weapons.drawC(g2d);
        drawLight(g2d);
        players.player1.drawLaser(g2d);
        players.player2.drawLaser(g2d);
        // The HUD is drawn in screen pixels, as clientFrame draws it.
        weapons.gunDraw((Graphics2D) g);
        rounds.drawC(g2d);
        g2d.dispose();
        Toolkit.getDefaultToolkit().sync();
    }

    // Overlay opacity is 1 - health/300, as in clientFrame.healthDraw.
    public void healthDraw(Graphics2D g2d) {
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1 - (float) Math.max(players.player1.health, 0) / 300));
        g2d.drawImage(image8, 0, 0, frame.baseWidth, frame.baseHeight, null);
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
    }

    /**
     * Darkens everything but the two players' view cones by player 1's darkIntensity, kept within
     * 0..1 because AlphaComposite rejects alpha outside that range.
     */
    public void drawLight(Graphics2D g2d) {
        Area darkArea = new Area(new Rectangle(0, 0, frame.baseWidth, frame.baseHeight));
        darkArea.subtract(cone(players.player1));
        darkArea.subtract(cone(players.player2));
        g2d.setColor(Color.BLACK);
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.min(1, Math.max(0, players.player1.darkIntensity))));
        g2d.fill(darkArea);
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
    }

    // A cone 720 px long and 340 px wide at its end, from the aim point toward the cursor.
    Area cone(player p) {
        int x1 = p.x + p.W / 2;
        int y1 = p.y + p.H / 2 - 20;
        Polygon l = new Polygon(new int[]{x1, x1 + 720, x1 + 720}, new int[]{y1, y1 - 170, y1 + 170}, 3);
        double angle = Math.atan2(p.cursorPointy - y1, p.cursorPointx - x1);
        return new Area(AffineTransform.getRotateInstance(angle, x1, y1).createTransformedShape(l));
    }

    public void update() {
        // Once a player has won, the match stays as it is.
        if (!Rounds.p) {
            players.update();
            weapons.update();
        }
        rounds.update();
        sendMsg();
    }

    /**
     * Sends the joining player one state line, space-separated in the order Client.getMsg reads
     * it, booleans as 1 / 0.
     */
    public void sendMsg() {
        if (om && Server.output != null) {
            player p1 = players.player1, p2 = players.player2;
            map m = players.map1;
            Sniper s1 = weapons.sniper1, s2 = weapons.sniper2;
            StringBuilder s = new StringBuilder();
            add(s, p1.x, p1.y, p1.W, p1.H, p1.cursorPointx, p1.cursorPointy, m.MOVINGwall1.x, m.MOVINGwall1.y, Build.globalSet.size());
            for (Rectangle r : Build.globalSet.keySet()) {
                add(s, r.x, r.y, r.width, r.height);
            }
            ar(s, weapons.ar1);
            sniper(s, s1);
            shotgun(s, weapons.shotgun1);
            add(s, p2.x, p2.y, p2.W, p2.H);
            sniper(s, s2);
            ar(s, weapons.ar2);
            shotgun(s, weapons.shotgun2);
            // clientFrame draws n + 1 rounds for n, so each count is sent less one.
            add(s, weapons.ar2.ArMagazineSize - weapons.ar2.magazineContor - 1, bit(weapons.ar2.reload), bit(m.mvColor),
                    weapons.shotgun2.shotgunMagazine - 1, bit(weapons.shotgun2.reload), s2.sniperMagazine - 1, bit(s2.reload),
                    weapons.shotgunReloadContor2, weapons.arReloadContor2, weapons.sniperReloadContor2,
                    s1.angle, s1.centerX, s1.centerY, s2.angle, s2.centerX, s2.centerY,
                    p2.health, p2.darkIntensity, p2.laserIntensity, Rounds.Winner);
            Server.output.println(s);
        }
    }

    void ar(StringBuilder s, Ar ar) {
        add(s, ar.x.size());
        for (int i = 0; i < ar.x.size(); i++) {
            add(s, ar.centerX.get(i), ar.centerY.get(i), ar.x.get(i), ar.y.get(i), ar.ArBulletSizeX, ar.ArBulletSizeY, ar.angle.get(i));
        }
    }

    void sniper(StringBuilder s, Sniper sniper) {
        if (sniper.sniperBulletExists) {
            add(s, 1, sniper.sniperBulletx, sniper.sniperBullety, sniper.sniperBulletSizex, sniper.sniperBulletSizey);
        } else {
            add(s, 0);
        }
    }

    void shotgun(StringBuilder s, Shotgun shotgun) {
        add(s, shotgun.bullets.size(), shotgun.bulletSpread, shotgun.nrBullets, shotgun.angle, shotgun.centerX, shotgun.centerY);
        for (Rectangle r : shotgun.bullets) {
            add(s, r.x, r.y, r.width, r.height);
        }
    }

    void add(StringBuilder s, Object... values) {
        for (Object v : values) {
            s.append(v).append(' ');
        }
    }

    int bit(boolean b) {
        return b ? 1 : 0;
    }

    /**
     * Reads one input line of the joining player, in the order Client.sendMsg writes it, into
     * player 2's keys, aim and trigger. False once the connection is closed.
     */
    public boolean getMsg() throws IOException {
        String h = Server.input.readLine();
        if (h == null) {
            return false;
        }
        String[] parts = h.split(" ");
        keyH.dPressedClient = Boolean.parseBoolean(parts[0]);
        keyH.aPressedClient = Boolean.parseBoolean(parts[1]);
        keyH.jumpPressedClient = Boolean.parseBoolean(parts[2]);
        keyH.glidePressedClient = Boolean.parseBoolean(parts[3]);
        keyH.shiftPressedClient = Boolean.parseBoolean(parts[4]);
        keyH.ctrlPressedClient = Boolean.parseBoolean(parts[5]);
        players.player2.cursorPointx = Integer.parseInt(parts[6]);
        players.player2.cursorPointy = Integer.parseInt(parts[7]);
        Weapons.isShooting2 = Boolean.parseBoolean(parts[8]);
        keyH.rPressedClient = Boolean.parseBoolean(parts[9]);
        keyH.buildsClient = Boolean.parseBoolean(parts[10]);
        keyH.wheelPressedClient = Boolean.parseBoolean(parts[11]);
        return true;
    }

    public void startGameThread() {
        gameThread = new Thread(this);
        gameThread.start();
    }

    int UPS = 200;
    double timePerUpdate = 1_000_000_000 / UPS;

    @Override
    public void run() {
        long prevTime = System.nanoTime();
        double delUpdate = 0;
        // A hosted match reads the joining player's input on its own thread, as clientFrame
        // reads the state, until the connection closes.
        if (om) {
            new Thread(() -> {
                try {
                    while (Server.input == null) {
                        Thread.sleep(1);
                    }
                    while (getMsg()) {
                    }
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
        }
        while (gameThread != null) {
            long crTime = System.nanoTime();
            delUpdate += (crTime - prevTime) / timePerUpdate;
            prevTime = crTime;
            while (delUpdate >= 1) {
                update();
                delUpdate--;
            }
            repaint();
        }
    }
}
