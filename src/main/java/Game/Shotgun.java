/*
 * Fires a fan of nrBullets pellets from the player toward a target point, then moves and collides
 * them on each tick. shotgun records the origin and the aim angle and creates pellets in a local
 * frame whose x axis runs along the shot. bulletsShoot advances the pellets along x and tests
 * them, after rotation into world space, against the enemy, the builds, the walls and the ground.
 * shoot draws them with the same rotation. Pellet i's direction is angle + bulletSpread * (i -
 * (nrBullets - 1) / 2). With 11 pellets and a spread of 0.05, the offsets run from -0.25 to +0.25
 * radians.
 */
package Game;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import javax.imageio.ImageIO;

public class Shotgun {
    player player,enemy;
    map map;
    ArrayList<Rectangle> bullets = new ArrayList<>();
    double bulletSpread = 0.05, angle;
    byte nrBullets = 11, MagazineSize = 4, damage = 8, speed = 8;
    boolean reload = true,l=false;

    public Shotgun(player player, map map,player enemy) {
        this.player = player;
        this.enemy = enemy;
        this.map = map;
        String path = "/pixil-frame-0 (39).png";

        try {
            bulletImage = ImageIO.read(Objects.requireNonNull(getClass().getResource(path)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        bulletImage.getScaledInstance(12, 12, Image.SCALE_SMOOTH);

    }

    public void bulletsShoot(ArrayList<Rectangle> builds) {
        // The whole volley lives while the first pellet's x is under 400; after that the list is
        // cleared. At 8 pixels per tick that takes about 50 ticks.
        if (bullets.isEmpty() || bullets.get(0).x < 400) {
            for (int i = 0; i < bullets.size(); i++) {
                // A stopped pellet keeps its place in the list with width 0, so each index still
                // matches its angle. Its empty shape never intersects anything again, so it deals
                // damage at most once.
                if (!collide(bullets.get(i), enemy.playerHitbox, angle + bulletSpread * (i - (nrBullets - 1) / 2.0), centerX, centerY)) {
                    for (int j = 0; j < builds.size(); j++) {
                        if (collide(bullets.get(i), builds.get(j), angle + bulletSpread * (i - (nrBullets - 1) / 2.0), centerX, centerY)) {
                            // A pellet stopped by a build still runs through the wall tests and
                            // the move below. With zero width those tests are always false.
                            bullets.get(i).width = 0;
                            break;
                        }
                    }

                    if (collide(bullets.get(i), map.wall1, angle + bulletSpread * (i - (nrBullets - 1) / 2.0), centerX, centerY) ||
                            collide(bullets.get(i), map.wall2, angle + bulletSpread * (i - (nrBullets - 1) / 2.0), centerX, centerY) ||
                            collide(bullets.get(i), map.wall3, angle + bulletSpread * (i - (nrBullets - 1) / 2.0), centerX, centerY) ||
                            collide(bullets.get(i), map.wall4, angle + bulletSpread * (i - (nrBullets - 1) / 2.0), centerX, centerY) ||
                            collide(bullets.get(i), map.wall5, angle + bulletSpread * (i - (nrBullets - 1) / 2.0), centerX, centerY) ||
                            collide(bullets.get(i), map.wall6, angle + bulletSpread * (i - (nrBullets - 1) / 2.0), centerX, centerY) || collide(bullets.get(i), map.ground, angle + bulletSpread * (i - (nrBullets - 1) / 2.0), centerX, centerY)) {
                        bullets.get(i).width = 0;
                        continue;
                    }
                    // Hitting the moving wall shifts 0.01 of dark intensity from the player to the
                    // enemy.
                    if(collide(bullets.get(i), map.MOVINGwall1, angle + bulletSpread * (i - (nrBullets - 1) / 2.0), centerX, centerY)){
                        enemy.darkIntensity+=0.01f;
                        player.darkIntensity-=0.01f;
                        bullets.get(i).width = 0;
                        continue;
                    }
                        bullets.get(i).x += speed;
                } else {
                    bullets.get(i).width = 0;
                    enemy.health-=damage;
                }
            }
        } else {
            bullets = new ArrayList<>();
        }
    }
    Image bulletImage=null;
    public void shoot(Graphics g){
        // Drawing on a copy keeps the translate and rotate calls from changing the caller's
        // Graphics.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setColor(Color.red);


        AffineTransform oldTransform = g2d.getTransform();

        for (int i = 0; i < bullets.size(); i++) {

            g2d.translate(centerX, centerY);
            g2d.rotate(angle + bulletSpread * (i - (nrBullets - 1) / 2.0));

            g2d.drawImage(bulletImage, bullets.get(i).x, bullets.get(i).y, bullets.get(i).width, bullets.get(i).height, null);

            // Restoring the saved transform after each pellet stops the rotations from adding up
            // across pellets.
            g2d.setTransform(oldTransform);
        }

        g2d.dispose();

    }
    int centerX,centerY;
    public void shotgun(int x, int y) {
        bullets = new ArrayList<>();
        centerX = player.x + player.W / 2;
        // The origin sits 20 pixels above the player's centre, the same origin Sniper uses.
        centerY = player.y + player.H / 2 - 20;

        angle = Math.atan2(y - centerY, x - centerX);

        Random random = new Random();

        for (int i = 0; i < nrBullets; i++) {
            // A random start of 0 to 30 pixels along the shot staggers the pellets so they do not
            // move as one line.
            byte a = (byte) random.nextInt(31);
            bullets.add(new Rectangle(a,-2 , 12, 12));
        }
        Magazine();
    }
    short reloadTime = 320;
    /**
     * The count starts at MagazineSize, which is 4.
     */
    byte shotgunMagazine = MagazineSize;
    public void Magazine() {
        // Each volley uses one round. On the fourth, the count resets to 4 and reload becomes
        // false, the only place this class changes that flag.
        shotgunMagazine--;

        if (shotgunMagazine == 0) {
            shotgunMagazine = MagazineSize;
            reload = false;
        }
    }
    boolean collide(Rectangle r1, Rectangle r2, double angle, int x, int y) {
        // The target is enlarged on its right and bottom edges by speed - 1, so a 20x100 wall
        // becomes 27x107. This widens the area a moving pellet can overlap.
        r2 = new Rectangle(r2.x, r2.y, r2.width + speed - 1, r2.height + speed - 1);

        // The pellet's local rectangle is shifted to the origin, then rotated about that origin
        // into world space before it is intersected with the target.
        Rectangle absoluteR1 = new Rectangle(r1.x + x, r1.y + y, r1.width, r1.height);

        AffineTransform transform = new AffineTransform();
        transform.rotate(angle, x, y); // Rotate around the given point (x, y)
        Shape rotatedShape = transform.createTransformedShape(absoluteR1);

        Area area1 = new Area(rotatedShape);
        Area area2 = new Area(r2);
        area1.intersect(area2);
        return !area1.isEmpty(); // Returns true if the intersection is not empty
    }
}
