/*
 * Runs a single-bullet rifle. sniper fires from 20 pixels above the player's centre toward the
 * player's cursor, and shoot advances and resolves the bullet on each tick while
 * sniperBulletExists is true. The bullet lies along a local x axis that collide rotates by angle
 * about the origin. Hitting any build of either player removes that build from its list and from
 * Build.globalSet, and stops the bullet. Otherwise the bullet can damage the enemy, stop at walls
 * or ground, or run out of range.
 */
package Game;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Objects;

import javax.imageio.ImageIO;

public class Sniper {
    player player, enemy;
    map map;
    /**
     * One enemy hit removes 80 health.
     */
    int sniperBulletx, sniperBullety, damage = 80;
    byte speed = 10;
    int centerX, centerY, sniperBulletSizex = 90, sniperBulletSizey = 9;
    double angle;
    boolean sniperBulletExists = false;
    int maxDsniperBullet, sniperMagazineSize = 2, sniperMagazine = sniperMagazineSize;
    boolean reload = true;
    short reloadTime = 240;
    BufferedImage bulletImage = null;
    Image imageS, imageSA;

    public void shoot() {
        if (sniperBulletExists) {
            Rectangle a = new Rectangle(sniperBulletx, sniperBullety, sniperBulletSizex, sniperBulletSizey);

            // A hit does not break the loop, so one shot removes every build it overlaps in both
            // lists. The i-- revisits the index that the removal shifted down.
            for (int i = 0; i < player.hitboxes.size(); i++) {
                if (collide(a, player.hitboxes.get(i), angle, centerX, centerY)) {
                    sniperBulletExists = false;
                    Build.globalSet.remove(player.hitboxes.get(i));
                    player.hitboxes.remove(i);
                    player.buildMaterialsGot++;
                    i--;

                }
            }
            for (int i = 0; i < enemy.hitboxes.size(); i++) {
                if (collide(a, enemy.hitboxes.get(i), angle, centerX, centerY)) {
                    sniperBulletExists = false;
                    Build.globalSet.remove(enemy.hitboxes.get(i));
                    enemy.hitboxes.remove(i);
                    // Destroying an enemy build also credits the shooting player's build
                    // materials.
                    player.buildMaterialsGot++;
                    i--;

                }

            }
            // The enemy and walls are tested only if no build was hit.
            if (sniperBulletExists) {
                if (collide(a, enemy.playerHitbox, angle, centerX, centerY)) {
                    enemy.health -= damage;
                    sniperBulletExists = false;
                } else {
                    if (collide(a, map.wall1, angle, centerX, centerY) ||
                            collide(a, map.wall2, angle, centerX, centerY) ||
                            collide(a, map.wall3, angle, centerX, centerY) ||
                            collide(a, map.wall4, angle, centerX, centerY) ||
                            collide(a, map.wall5, angle, centerX, centerY) ||
                            collide(a, map.wall6, angle, centerX, centerY) ||
                            collide(a, map.MOVINGwall1, angle, centerX, centerY) ||
                            collide(a, map.ground, angle, centerX, centerY)) {
                        sniperBulletExists = false;
                    } else {
                        // The range ends at the squared cursor distance plus 900000. For a cursor
                        // 300 pixels away that is 990000, so the bullet stops once x passes about
                        // 995. There is also a hard cap at 3000.
                        if (sniperBulletx * sniperBulletx > maxDsniperBullet || sniperBulletx > 3000) {
                            sniperBulletExists = false;
                        } else {
                            // The bullet moves 10 pixels per tick along its own axis.
                            sniperBulletx += speed;
                        }
                    }
                }
            }
        }
    }

    public Sniper(player player, map map, player enemy) {
        this.player = player;
        this.enemy = enemy;
        this.map = map;
        String path = "/pixil-frame-0 (41).png";

        try {
            bulletImage = ImageIO.read(Objects.requireNonNull(getClass().getResource(path)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // Resize the image using getScaledInstance method
        imageS = bulletImage.getScaledInstance(sniperBulletSizex, sniperBulletSizey, Image.SCALE_SMOOTH);

        // A second, smaller 50x5 copy of the bullet image is also kept.
        imageSA = bulletImage.getScaledInstance(50, 5, Image.SCALE_SMOOTH);

    }

    public void sniper() {
        // The magazine is counted before the shot. With a size of 2, every second shot resets the
        // count and sets reload to false.
        Magazine();
        angle = Math.atan2((player.cursorPointy) - (player.y + player.H / 2.0 - 20), (player.cursorPointx) - (player.x + player.W / 2.0));
        centerX = player.x + player.W / 2;
        centerY = player.y + player.H / 2 - 20;
        sniperBulletx = 0;
        // Integer division gives -4, so the 9-pixel bullet spans -4 to 5 about the aim line.
        sniperBullety = sniperBulletSizey / -2;
        sniperBulletExists = true;
        // Holds the squared distance to the cursor plus a fixed margin, compared against x squared
        // in shoot.
        maxDsniperBullet = (player.cursorPointx - centerX) * (player.cursorPointx - centerX) + (player.cursorPointy - centerY) * (player.cursorPointy - centerY) + 900000;

    }


    public void Magazine() {
        sniperMagazine--;

        if (sniperMagazine == 0) {
            sniperMagazine = sniperMagazineSize;
            reload = false;
        }
    }

    boolean collide(Rectangle r1, Rectangle r2, double angle, int x, int y) {
        // The target grows by speed - 1, which is 9 pixels here, on its right and bottom edges.
        // This matches the 10-pixel step.
        r2 = new Rectangle(r2.x, r2.y, r2.width + speed - 1, r2.height + speed - 1);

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
