/*
 * Renders a two-player match from static shared state and runs a fixed-rate game loop. run starts
 * a background thread that polls client.getMsg about every millisecond, then calls update 200
 * times per second while repainting on every pass; update forwards to client.update and then
 * re-picks the highlighted weapon panel. Mouse input goes through a hidden cursor that is warped
 * back to the component centre, so motion builds a virtual cursor in cursorPointx2/cursorPointy2,
 * while the buttons set isShooting and buildClient. paintComponent draws in a 2560x1440 design
 * space scaled to the screen, layering the map, damage overlay, wall, players, bullets, darkness
 * cone, weapon HUD, laser sights and winner banner.
 */
package Game;

import java.awt.AWTException;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Implements Runnable so startGameThread can run the loop on its own thread, while Swing calls
 * paintComponent after each repaint request.
 */
class clientFrame extends JComponent implements Runnable{
    
	
    Thread gameThread;
    keyHandler keyHandler = new keyHandler();
    
    int FPS = 200;
    public int F = 0;
    /**
     * cursorPointx/cursorPointy are the aim point of the player rectangle, used by its red laser
     * and light cone; Mw1x/Mw1y place the moving wall sprite.
     */
    static int cursorPointx,cursorPointy,Mw1x,Mw1y;

    static int centerX,centerY,centerXSniper,centerYSniper,centerXSniperClient,centerYSniperClient;
    /**
     * x, y, width and height describe the second player rectangle, aimed with
     * cursorPointx2/cursorPointy2; drawLight also uses width and height to find the centre of the
     * player rectangle.
     */
    static int x,y,width = 64, height = 150;
    static int centerXClient , centerYClient;

    static int cursorPointx2,cursorPointy2;
    /**
     * A magazine count of n draws n + 1 rounds in the HUD, and a negative count draws none.
     */
    static int shotgunMagazinenr,arMagazinenr,sniperMagazinenr;
    static int nrbulletShotgun,nrbulletShotgunClient;

    static int arReloadContor2,shotgunReloadContor2,sniperReloadContor2;
    static int health;


    static boolean isShooting;
    static boolean sniperEx = false,sniperExClient = false;
    static boolean buildClient;
    /**
     * Each reload flag must be true for its magazine rounds to be drawn; mvWallspd picks the
     * alternate moving-wall image.
     */
    static boolean arReload = true,mvWallspd = false,shotgunReload = true,sniperReload = true;


    static Rectangle player = new Rectangle(0,0,64,150);

    /**
     * Built during field initialisation, before the constructor body runs, from multi1.ipJoin and
     * port 5000, sharing this component's keyHandler.
     */
    Client client = new Client(multi1.ipJoin, 5000,keyHandler,true);


    String map,movingWall,movingWallSp,build,buildVert;
    BufferedImage Map = null,mvWall = null,mvWallSp,Build = null,image = null,image1 = null,image2 = null,image3 = null,BuildVert = null,image4 = null,image5 = null,image6= null,image7 = null,image8 = null;

    static ArrayList<Rectangle> builds = new ArrayList<>();
    /**
     * ar, arAngle, arCenterX and arCenterY are parallel lists: index i in each describes the same
     * bullet, so they have to be appended to together.
     */
    static ArrayList<Rectangle> ar = new ArrayList<>(),arClient = new ArrayList<>();
    static ArrayList<Rectangle> shotgun = new ArrayList<>(), shotgunClient = new ArrayList<>();
    static ArrayList<Double> arAngle = new ArrayList<>(),arAngleClient = new ArrayList<>();
    static ArrayList<Integer> arCenterX = new ArrayList<>(),arCenterY = new ArrayList<>(),arCenterXClient = new ArrayList<>(),arCenterYClient = new ArrayList<>();
    static Rectangle sniper = new Rectangle(),sniperClient = new Rectangle();
    static double angle,angleClient, bulletsSpread,bulletsSpreadClient,angleSniper,angleSniperClient;
    static String Winner;

    
    int virtualCursorX;
    int virtualCursorY;
    int lastMouseX;
    int lastMouseY;
	/**
	 * HUD panel opacities; Tr resets all three to 0.2 and raises one to 0.75 on each update.
	 */
	float shotgunTr = 0.2f,arTr = 0.2f,sniperTr = 0.2f;
    static float laserIntensity;

	int baseWidth = 2560;  // Resolution width for design (16:9 aspect ratio)
	int baseHeight = 1440;
	int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
	int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
	/**
	 * Factors from the 2560x1440 design space to the real screen; a 1920x1080 screen gives 0.75
	 * for both.
	 */
	double scaleX = (double) screenWidth / baseWidth;
	double scaleY = (double) screenHeight / baseHeight;

    clientFrame(){
        this.requestFocus(true);
        
        // A blank 1x1 ARGB image used as the cursor hides the system pointer, since aiming is
        // shown through the virtual cursor and laser instead.
        BufferedImage cursorImg = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Cursor invisibleCursor = Toolkit.getDefaultToolkit().createCustomCursor(
            cursorImg, new Point(0, 0), "Invisible Cursor");
        setCursor(invisibleCursor);

        setFocusable(true);
        requestFocusInWindow();

        // Centring when the component is first shown sets lastMouseX/lastMouseY, so the first
        // motion delta is measured from the centre rather than from 0,0.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                centerCursor();
            }
        });

        addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                updateVirtualCursor(e);
            }
            @Override
            public void mouseDragged(MouseEvent e) {
                updateVirtualCursor(e);
            }
        });

        // Left button held means shooting; releasing it clears the flag, so isShooting mirrors the
        // button state.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    isShooting = true;
                }
                super.mouseClicked(e);
            }
            @Override
            public void mouseReleased(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    isShooting = false;
                }
                super.mouseClicked(e);
            }
        });

        // Right button held sets buildClient in the same press/release manner.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    buildClient = true;
                }
                super.mouseClicked(e);
            }
            @Override
            public void mouseReleased(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    buildClient = false;
                }
                super.mouseClicked(e);
            }
        });

        this.setBackground(Color.BLACK);
        this.setDoubleBuffered(true);
        this.addKeyListener(keyHandler);
        // keyHandler receives mouse events too, in addition to the two adapters above.
        this.addMouseListener(keyHandler);
        this.setFocusable(true);
        this.setLayout(null);
        this.setVisible(true);
        map = "/pixil-frame-0 (25).png" ;
        movingWall = "/pixil-frame-0 (30).png";
        movingWallSp = "/pixil-frame-0 (31).png";
        build = "/pixil-frame-0 (28).png";
        buildVert = "/image.png";
        String path = "/pixil-frame-0 (32).png";
        String path1 = "/pixil-frame-0 (33).png";
        String path2 = "/pixil-frame-0 (34).png";
        String path3 = "/pixil-frame-0 (36).png";
		String path4 = "/pixil-frame-1 (4).png";
        String path5 = "/pixil-frame-1 (5).png";
        String path6 = "/pixil-frame-0 (39).png";
        String path7 = "/pixil-frame-0 (41).png";
        String path8 = "/pixil-frame-0 (43).png";

        // A resource that cannot be found makes requireNonNull throw a NullPointerException out of
        // the constructor; an IOException while reading stops loading and leaves the images not
        // yet read as null.
        try {
            image = ImageIO.read(Objects.requireNonNull(getClass().getResource(path)));
            image1 = ImageIO.read(Objects.requireNonNull(getClass().getResource(path1)));
            image2 = ImageIO.read(Objects.requireNonNull(getClass().getResource(path2)));
            image3 = ImageIO.read(Objects.requireNonNull(getClass().getResource(path3)));
            image4 = ImageIO.read(Objects.requireNonNull(getClass().getResource(path4)));
            image5 = ImageIO.read(Objects.requireNonNull(getClass().getResource(path5)));
            image6 = ImageIO.read(Objects.requireNonNull(getClass().getResource(path6)));
            image7 = ImageIO.read(Objects.requireNonNull(getClass().getResource(path7)));
            image8 = ImageIO.read(Objects.requireNonNull(getClass().getResource(path8)));
            Map = ImageIO.read(Objects.requireNonNull(getClass().getResource(map)));
            mvWall = ImageIO.read(Objects.requireNonNull(getClass().getResource(movingWall)));
            mvWallSp = ImageIO.read(Objects.requireNonNull(getClass().getResource(movingWallSp)));
            Build = ImageIO.read(Objects.requireNonNull(getClass().getResource(build)));
            BuildVert = ImageIO.read(Objects.requireNonNull(getClass().getResource(buildVert)));

        } catch (IOException e) {
        }
    }
    /**
     * Warps the real pointer to the component centre and records that screen point as the last
     * position, so the next delta in updateVirtualCursor is the movement away from the centre.
     * Skipped while F11 mode is on.
     */
    public void centerCursor() {
        if (!keyHandler.f11Pressed) {
            try {
                Robot robot = new Robot();
                Point center = new Point(getWidth() / 2, getHeight() / 2);
                SwingUtilities.convertPointToScreen(center, this);
                robot.mouseMove(center.x, center.y);
                lastMouseX = center.x;
                lastMouseY = center.y;
            } catch (AWTException e) {
                e.printStackTrace();     
            }
           
        }
    }
    public void updateVirtualCursor(MouseEvent e) {
        if (!keyHandler.f11Pressed) {
            // Example: centre at 960,540 and the mouse reported at 970,535 adds 10 to
            // virtualCursorX and -5 to virtualCursorY, after which the pointer is sent back to the
            // centre.
            int deltaX = e.getXOnScreen() - lastMouseX;
            int deltaY = e.getYOnScreen() - lastMouseY;
            virtualCursorX += deltaX; 
            virtualCursorY += deltaY;
            lastMouseX = e.getXOnScreen();
            lastMouseY = e.getYOnScreen();
            cursorPointx2 = virtualCursorX;
            cursorPointy2 = virtualCursorY;
            centerCursor();
        }
        else{
           
            // In F11 mode the pointer is not captured and the raw screen coordinates become the
            // aim point directly.
            cursorPointx2 = e.getXOnScreen();
            cursorPointy2 = e.getYOnScreen();
        }
    }
    Line2D line = new Line2D.Double(player.x + player.width / 2.0,player.y + player.height / 2.0 - 20, cursorPointx, cursorPointy);

    @Override
    public void paintComponent(Graphics g) {
		// Nothing at all is painted until Client.connected is true, not even the background.
		if(Client.connected){
			super.paintComponent(g);
			Graphics2D g2d = (Graphics2D) g.create();
             g2d.setColor(Color.BLACK);
            g2d.fillRect(0, 0, getWidth(), getHeight());

			// Everything below is drawn in design coordinates; transform a is saved after scaling
			// so each rotated sprite can restore exactly this state.
			g2d.scale(scaleX, scaleY);
            AffineTransform a = g2d.getTransform();
            g2d.drawImage(Map, 0, 0, baseWidth, baseHeight, this);
            // Drawn right after the map, so the damage overlay lies under the walls, players and
            // bullets.
            healthDraw(g2d);
            if (!mvWallspd) {
                g2d.drawImage(mvWall, Mw1x, Mw1y, 30, 200, this);
            }
            else{
                g2d.drawImage(mvWallSp, Mw1x, Mw1y, 30, 200, this);
            }
            g2d.setColor(Color.GRAY);
            g2d.fillRect(player.x,player.y,player.width,player.height);
            g2d.setColor(Color.GRAY);
            g2d.fillRect(x,y,width,height);

            for (int i = 0; i < ar.size() && i < arAngle.size(); i++) {
                // Each bullet is drawn in a frame translated to its stored centre and rotated by
                // its angle, so its rectangle coordinates are relative to that centre.
                g2d.translate(arCenterX.get(i),arCenterY.get(i));
                g2d.rotate(arAngle.get(i));
                g2d.drawImage(image7,ar.get(i).x,ar.get(i).y,ar.get(i).width,ar.get(i).height,null);
                g2d.setTransform(a);
            }
            for (int i = 0; i < arClient.size() && i < arAngleClient.size(); i++) {
                g2d.translate(arCenterXClient.get(i),arCenterYClient.get(i));
                g2d.rotate(arAngleClient.get(i));
                g2d.drawImage(image7,arClient.get(i).x,arClient.get(i).y,arClient.get(i).width,arClient.get(i).height,null);
                g2d.setTransform(a);
            }
            for (Rectangle rectangle : builds) {
                // A wider-than-tall rectangle uses the horizontal build image, any other uses the
                // vertical one.
                if (rectangle.width > rectangle.height){
                    g2d.drawImage(Build, rectangle.x, rectangle.y, rectangle.width, rectangle.height, this);
                }
                else {
                    g2d.drawImage(BuildVert, rectangle.x, rectangle.y, rectangle.width, rectangle.height, this);
                }
            }
            //Sniper
            if (sniperEx) {
                // The sniper shot is drawn only while its existence flag is set, in the same
                // translate-rotate-restore way as the AR bullets.
                g2d.translate(centerXSniper,centerYSniper);
                g2d.rotate(angleSniper);
                g2d.drawImage(image7,sniper.x,sniper.y,sniper.width,sniper.height,null);
                g2d.setTransform(a);
            }
            if (sniperExClient) {
                g2d.translate(centerXSniperClient,centerYSniperClient);
                g2d.rotate(angleSniperClient);
                g2d.drawImage(image7,sniperClient.x,sniperClient.y,sniperClient.width,sniperClient.height,null);
                g2d.setTransform(a);
            }
            //ShotgunBullets
            g2d.setColor(Color.RED);
            for (int i = 0; i < shotgun.size(); i++) {
                g2d.translate(centerX, centerY);
                // Pellet i is offset from angle by a whole multiple of bulletsSpread; with 5
                // pellets (5 - 1) / 2 is 2, giving offsets of -2 to +2 spreads around the aim. The
                // division is integer division, so an even pellet count yields one more pellet on
                // the positive side.
                g2d.rotate(angle + bulletsSpread * (i - (nrbulletShotgun - 1) / 2));
                g2d.fillRect(shotgun.get(i).x,shotgun.get(i).y,shotgun.get(i).width,shotgun.get(i).height);
                g2d.setTransform(a);
            }
            for (int i = 0; i < shotgunClient.size() ; i++) {
                g2d.translate(centerXClient, centerYClient);
                // The same fan for the other shotgun, drawn with the image6 sprite instead of a
                // red fill.
                g2d.rotate(angleClient + bulletsSpreadClient * (i - (nrbulletShotgunClient - 1) / 2));
                g2d.drawImage(image6,shotgunClient.get(i).x,shotgunClient.get(i).y,shotgunClient.get(i).width,shotgunClient.get(i).height,null);
                g2d.setTransform(a);
            }
            
            // drawLight gets the scaled g2d, so the dark overlay lines up with the players; gunDraw
            // gets the original g, so the weapon HUD is drawn in unscaled screen pixels, and its
            // composite changes affect g for the rest of this paint.
            drawLight(g2d);
            gunDraw(g);
            //laser
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, laserIntensity));
            line = new Line2D.Double(player.x + player.width / 2.0,
                    player.y + player.height / 2.0 - 20, cursorPointx, cursorPointy);
            g2d.setColor(Color.RED);
            g2d.drawLine((int) line.getX1(), (int) line.getY1(), (int) line.getX2(), (int) line.getY2());

            line = new Line2D.Double(x + width / 2.0,
                    y + height / 2.0 - 20,  cursorPointx2, cursorPointy2);
            g2d.setColor(Color.GREEN);
            g2d.drawLine((int) line.getX1(), (int) line.getY1(), (int) line.getX2(), (int) line.getY2());
            // Opacity is reset so the winner banner is drawn fully opaque.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
            //win
            if (Winner != null && !Winner.equals("null")) {
                Font font = new Font("Arial", Font.BOLD, 300);
                FontMetrics metrics = g.getFontMetrics(font);
                g2d.setColor(Color.ORANGE);
                g2d.setFont(font);
                // Centred in design space: x is (2560 - text width) / 2 and the baseline is the
                // ascent below the vertically centred text box.
                g2d.drawString(Winner, (baseWidth - metrics.stringWidth(Winner)) / 2,
                        ((baseHeight - metrics.getHeight()) / 2) + metrics.getAscent());
            }
  
			g2d.dispose();
            Toolkit.getDefaultToolkit().sync();	
		}
    }
    
    /**
     * Fades in the image8 overlay as health drops: alpha is 1 - health / 300, so 300 gives 0, 150
     * gives 0.5 and 0 gives 1. Negative health is clamped to 0 first; the alpha stays within 0 to
     * 1 only for health from 0 to 300.
     */
    public void healthDraw(Graphics2D g2d) {
        if (health < 0) {
            health = 0;
        }
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1-(float)(health)/300));
        g2d.drawImage(image8, 0, 0, baseWidth, baseHeight, null);
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
    }
    /**
     * Draws the three weapon panels on the Graphics passed in without copying it, so the
     * antialiasing hint set here stays on that Graphics; the composite is set back to opaque at
     * the end.
     */
    public void gunDraw(Graphics g) {
        //Shotgun Magazine

        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, shotgunTr));

        shotgunBulletMagazineDraw(g2d);
        g2d.drawImage(image, 50, 10, 300, 200, null);
        g2d.setColor(Color.GREEN);
        g2d.fillRect(370,10,50,200);

        g2d.setColor(Color.RED);
        // Red reload fill over the green 200-pixel bar: a counter of 160 gives (int)(800 / 4.0) /
        // 2 = 100 pixels, and 320 fills the bar.
        g2d.fillRect(370,10, 50, (int) (shotgunReloadContor2 *5/4.0f)/2);
        //AR Magazine

        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, arTr));
        arBulletMagazineDraw(g2d);
        g2d.drawImage(image1, 500, 10, 300, 200, null);
        g2d.setColor(Color.GREEN);
        g2d.fillRect(820,10,50,200);

        g2d.setColor(Color.RED);
        g2d.fillRect(820,10, 50, (int) (arReloadContor2 * 5/4.0f)/2 );

        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, sniperTr));
        sniperBulletMagazineDraw(g2d);
        g2d.drawImage(image2, 950, 10, 300, 200, null);

        g2d.setColor(Color.GREEN);
        g2d.fillRect(1270,10,50,200);


        g2d.setColor(Color.RED);
        g2d.fillRect(1270,10, 50, (int) (sniperReloadContor2 * 5f/4f)/2 );
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
    }
    Area darkArea = new Area(new Rectangle(0, 0, baseWidth, baseHeight));
    static float darkIntensity = 0f;

    /**
     * Darkens the whole design area except two 720-pixel light cones, one per player, each
     * pointing from the player centre toward that player's aim point. darkIntensity is clamped to
     * 0 to 1 first, since AlphaComposite rejects other values.
     */
    public void drawLight(Graphics2D g2d) {
        if (darkIntensity > 1) {
            darkIntensity = 1;
        } else if (darkIntensity < 0) {
            darkIntensity = 0;
        }

        darkArea = new Area(new Rectangle(0, 0, baseWidth, baseHeight));

        // y1 and y2 lie 170 above each cone apex (the player centre raised by 20), so the
        // triangle's far edge runs from y1 to y1 + 340 and is symmetric around the apex.
        int x1 = player.x + width / 2;
        int y1 = player.y + height / 2 - 20 - 170;
        int x2 = x + width / 2;
        int y2 = y + height / 2 - 20 - 170;

        int[] xPoints1 = {x1, x1 + 720, x1 + 720};
        int[] yPoints1 = {y1 + 170, y1, y1 + 340};

        int[] xPoints2 = {x2, x2 + 720, x2 + 720};
        int[] yPoints2 = {y2 + 170, y2, y2 + 340};

        // atan2 gives the direction from each player centre to its aim point; the cones are built
        // pointing along +x, so rotating by this angle aims them.
        double angle1 = Math.atan2(cursorPointy - (player.y + player.height / 2.0 - 20), cursorPointx - (player.x + player.width / 2.0));
        double angle2 = Math.atan2(cursorPointy2 - (y + height / 2.0 - 20), cursorPointx2 - (x + width / 2.0));
        Shape l1 = new Polygon(xPoints1, yPoints1, 3);
        Shape l2 = new Polygon(xPoints2, yPoints2, 3);
        // Subtracting each rotated triangle from the full-screen area leaves holes where the
        // overlay is not painted.
        darkArea.subtract(new Area(rotateShape(l1, angle1, x1, y1 + 170)));
        darkArea.subtract(new Area(rotateShape(l2, angle2, x2, y2 + 170)));

        AffineTransform a = new AffineTransform();
        g2d.setColor(Color.BLACK);
        // The darkIntensity composite remains set on g2d after this method; the laser section sets
        // its own composite before drawing anything else on it.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, darkIntensity));
        g2d.fill(darkArea);

        g2d.transform(a);
    }

    /**
     * Rotates a shape about a chosen point by moving that point to the origin, rotating, and
     * moving it back, so the cone apex stays fixed.
     */
    Shape rotateShape(Shape s1, double angle, int centerX, int centerY) {
        AffineTransform a = new AffineTransform();
        a.translate(centerX, centerY);
        a.rotate(angle);
        a.translate(-centerX, -centerY);
        return a.createTransformedShape(s1);
    }

 
    public void arBulletMagazineDraw(Graphics2D g2d){
        // Rounds stack upward 10 pixels apart from y = 195; a count of 2 draws at 195, 185 and
        // 175.
        for (int i = 0;i <= arMagazinenr && arReload;i++) {
            g2d.drawImage(image3, 705, 195 - (i * 10), 25, 5, null);
        }
    }
    public void shotgunBulletMagazineDraw(Graphics2D g2d){
        for (int i = 0;i <= shotgunMagazinenr && shotgunReload;i++) {
            // Shotgun shells stack upward 30 pixels apart from y = 165.
            g2d.drawImage(image4,260,165 - (i * 30),45,20,null);
        }
    }
    public void sniperBulletMagazineDraw(Graphics2D g2d){
        for(int i = 0; i <= sniperMagazinenr && sniperReload ; i++)
        {
            // Sniper rounds stack upward 30 pixels apart from y = 150.
            g2d.drawImage(image5, 1130 ,150 - (i * 30), 55, 5,null);
        }
    }

    public void update() {
        client.update();
        Tr();
    }
    /**
     * Picks the HUD panel to highlight from the distance between the second player's centre and
     * cursorPointx2/cursorPointy2: up to 375 highlights the shotgun, up to 1400 the AR, anything
     * farther the sniper. A distance of 500, for example, highlights the AR panel.
     */
    public void Tr(){
        shotgunTr = 0.2f;
        arTr = 0.2f;
        sniperTr = 0.2f;
        int lineLength = (int) Math.sqrt((x + width / 2.0 - cursorPointx2) * (x + width / 2.0 - cursorPointx2) +
                (y + height / 2.0 - 20 - cursorPointy2) * (y + height / 2.0 - 20 - cursorPointy2));
        if (lineLength <= 375) {
            shotgunTr = 0.75f;
        } else if (lineLength <= 1400) {
            arTr = 0.75f;
        } else {
            sniperTr = 0.75f;
        }
    }
    public void startGameThread() {
        gameThread = new Thread(this);
        gameThread.start();
    }

    int UPS = 200;
    /**
     * 1,000,000,000 / 200 is computed in integer arithmetic and gives 5,000,000 nanoseconds per
     * update.
     */
    double timePerUpdate = 1_000_000_000 / UPS;

    @Override
    public void run() {
        System.out.println("Game is starting...");
        long prevTime = System.nanoTime();
        double delUpdate = 0;

            // Messages are polled on a separate thread so waiting on the network does not stall
            // the update loop; an interrupt ends that thread with a RuntimeException.
            Runnable myTask = () -> {
                this.requestFocus(true);
                while (true) {
                    try {
                        Thread.sleep(1);
                        client.getMsg();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            };
            Thread thread = new Thread(myTask);
            thread.start();
        while (gameThread != null) {
            long crTime = System.nanoTime();

            double elpTime = crTime - prevTime;
            prevTime = crTime;
            // Elapsed time is counted in update periods and leftovers carry over: 12 ms elapsed
            // adds 2.4, two updates run and 0.4 remains for the next pass.
            delUpdate += elpTime / timePerUpdate;
            while (delUpdate >= 1) {
                update();
                
                delUpdate--;
            }
            // repaint is requested on every pass with no sleep, so this loop spins continuously
            // while gameThread is set.
            repaint();
        }
    }
}
