/*
 * Runs the weapon logic and weapon drawing for a two-player game, where each player owns a
 * shotgun, an assault rifle and a sniper, each built against that player, map1 and the opposing
 * player. Each update call first runs weaponsPlus for both players, and only then advances every
 * live bullet. weaponsPlus picks the active weapon from the player's lineLength, advances its
 * reload and cooldown counters and fires it. bulletDraw paints the bullets of both players, while
 * gunDraw paints a HUD for player1 only, using alpha values that weaponsPlus set during the last
 * update.
 */
package Game;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

public class Weapons extends JComponent {
    keyHandler keyH;
    Players players;
    Sniper sniper1;
    Sniper sniper2;
    Ar ar1;
    Ar ar2;
    Shotgun shotgun1;
    Shotgun shotgun2;
    /**
     * The fire-button states are static and are passed to weaponsPlus by value, so each call sees
     * the value they held when update read them.
     */
    static boolean isShooting1 = false, isShooting2 = false;
    /**
     * HUD alpha per weapon for player1; weaponsPlus resets all three to 0.2 on every update and
     * raises only the active weapon's value to 0.75.
     */
    float shotgunTr = 0.2f, arTr = 0.2f, sniperTr = 0.2f;
    /**
     * Per-player latch that lets the shotgun or sniper fire once per press; it stays true until
     * the fire button is released.
     */
    AtomicBoolean shot1 = new AtomicBoolean(false), shot2 = new AtomicBoolean(false);
    /**
     * Per-player AR cadence counters cycling from 0 up to ArSpeedShots; a shot is only attempted
     * when the counter is 0.
     */
    AtomicInteger ArCounter1 = new AtomicInteger(0), ArCounter2 = new AtomicInteger(0);
    BufferedImage image = null, image1 = null, image2 = null, image3 = null, image4 = null, image5;

    public Weapons(Players players, keyHandler keyH) {
        this.keyH = keyH;
        this.players = players;
        sniper1 = new Sniper(players.player1, players.map1, players.player2);
        sniper2 = new Sniper(players.player2, players.map1, players.player1);
        ar1 = new Ar(players.player1, players.map1, players.player2);
        ar2 = new Ar(players.player2, players.map1, players.player1);
        shotgun1 = new Shotgun(players.player1, players.map1, players.player2);
        shotgun2 = new Shotgun(players.player2, players.map1, players.player1);
        // A missing resource makes requireNonNull throw a NullPointerException that this catch
        // does not handle, while an IOException is swallowed and leaves the images not yet read as
        // null.
        try {
            String path1 = "/pixil-frame-0 (32).png";
            String path2 = "/pixil-frame-0 (33).png";
            String path3 = "/pixil-frame-0 (34).png";
            String path4 = "/pixil-frame-0 (36).png";
            String path5 = "/pixil-frame-1 (4).png";
            String path6 = "/pixil-frame-1 (5).png";
            image = ImageIO.read(Objects.requireNonNull(getClass().getResource(path1)));
            image1 = ImageIO.read(Objects.requireNonNull(getClass().getResource(path2)));
            image2 = ImageIO.read(Objects.requireNonNull(getClass().getResource(path3)));
            image3 = ImageIO.read(Objects.requireNonNull(getClass().getResource(path4)));
            image4 = ImageIO.read(Objects.requireNonNull(getClass().getResource(path5)));
            image5 = ImageIO.read(Objects.requireNonNull(getClass().getResource(path6)));
        } catch (IOException ignored) {
        }
    }

    public void update() {
        // Both players run the same weaponsPlus with their own counters; player2 reloads through
        // rPressedClient instead of rPressed.
        weaponsPlus(players.player1, shotgun1, ar1, sniper1, keyH.rPressed, shotgunReloadContor1, shot1, isShooting1, arReloadContor1, sniperReloadContor1, ArCounter1, shotgunDelay1, arDelay1, sniperDelay1);
        weaponsPlus(players.player2, shotgun2, ar2, sniper2, keyH.rPressedClient, shotgunReloadContor2, shot2, isShooting2, arReloadContor2, sniperReloadContor2, ArCounter2, shotgunDelay2, arDelay2, sniperDelay2);
        sniper1.shoot();
        sniper2.shoot();
        // Each shotgun receives its own fresh list copy of the Build.globalSet keys on every
        // update.
        shotgun1.bulletsShoot(new ArrayList<>(Build.globalSet.keySet()));
        shotgun2.bulletsShoot(new ArrayList<>(Build.globalSet.keySet()));
        for (int i = 0; i < ar1.x.size(); i++) {
            ar1.shoot(i);
        }
        for (int i = 0; i < ar2.x.size(); i++) {
            ar2.shoot(i);
        }
    }

    public void drawC(Graphics2D g2d) {
        bulletDraw(g2d);
    }

    /**
     * Counters are measured in update calls; the initial reload values map to HUD bar heights of
     * 200, 150 and 100 px for shotgun, sniper and AR through the formula in gunDraw.
     */
    AtomicInteger sniperReloadContor1 = new AtomicInteger(240), sniperReloadContor2 = new AtomicInteger(240),
            arReloadContor1 = new AtomicInteger(160), arReloadContor2 = new AtomicInteger(160),
            shotgunReloadContor1 = new AtomicInteger(320), shotgunReloadContor2 = new AtomicInteger(320),
            shotgunDelay1 = new AtomicInteger(120), shotgunDelay2 = new AtomicInteger(120),
            arDelay1 = new AtomicInteger(14), arDelay2 = new AtomicInteger(14),
            sniperDelay1 = new AtomicInteger(120), sniperDelay2 = new AtomicInteger(120);

    public void weaponsPlus(player player1, Shotgun shotgun, Ar ar, Sniper sniper, boolean rPressed, AtomicInteger shotgunReloadContor, AtomicBoolean shot, boolean isShooting, AtomicInteger arReloadContor, AtomicInteger sniperReloadContor, AtomicInteger ArCounter, AtomicInteger shotgunDelay, AtomicInteger arDelay, AtomicInteger sniperDelay) {
        // Reload runs twice as fast while the player stands still, so a counter of 240 empties in
        // 120 updates standing still but 240 while moving.
        int relSpeed = player1.move ? 1 : 2;
        if (player1.equals(players.player1)) {
            shotgunTr = 0.2f;
            arTr = 0.2f;
            sniperTr = 0.2f;
        }
        // Active weapon is chosen by lineLength: up to 375 the shotgun, up to 1400 the AR, beyond
        // that the sniper; a lineLength of 800 selects the AR.
        if (player1.lineLength <= 375) {
            if (player1.equals(players.player1)) {
                shotgunTr = 0.75f;
            }
            // The shotgun tests for completion before decrementing, so it becomes loaded one
            // update after the counter reaches zero. Setting shot stops a held fire button from
            // firing until it is released.
            if (shotgunReloadContor.get() <= 0) {
                shotgunReloadContor.set(shotgun.reloadTime);
                shotgun.reload = true;
                shot.set(true);
            }
            // Releasing R, or already being loaded, resets the counter, so reloading needs R held
            // without a break.
            if (rPressed && !shotgun.reload) {
                shotgunReloadContor.addAndGet(-relSpeed);
            } else {
                shotgunReloadContor.set(shotgun.reloadTime);
            }
            if (!isShooting) {
                shot.set(false);
            }
            // Fires only on a fresh press while loaded, and no sooner than 120 updates after the
            // previous shot.
            if (isShooting && shotgun.reload && !shot.get() && shotgunDelay.get() == 0) {
                shotgun.shotgun(player1.cursorPointx, player1.cursorPointy);
                shot.set(true);
                shotgunDelay.set(120);
            }
            if (shotgunDelay.get() != 0) {
                shotgunDelay.decrementAndGet();
            }
        } else if (player1.lineLength <= 1400) {
            if (player1.equals(players.player1)) {
                arTr = 0.75f;
            }
            if (rPressed && !ar.reload) {
                arReloadContor.addAndGet(-relSpeed);
            } else {
                arReloadContor.set(ar.reloadTime);
            }
            // Unlike the shotgun, this check runs after the decrement, so the AR is loaded in the
            // same update the counter reaches zero.
            if (arReloadContor.get() <= 0) {
                arReloadContor.set(ar.reloadTime);
                ar.reload = true;
            }
            if (isShooting && ar.reload) {
                if (ArCounter.get() == 0) {
                    if (arDelay.get() == 0) {
                        ar.ar();
                        arDelay.set(14);
                    }
                }
                // The counter wraps to 0 after reaching ArSpeedShots. If ArSpeedShots were 3,
                // attempts fall every 4 updates, and with arDelay at 14 the next shot after one at
                // update 0 comes at update 16.
                ArCounter.addAndGet(ArCounter.get() == ar.ArSpeedShots ? -ar.ArSpeedShots : 1);
            } else {
                // Releasing fire resets the cycle, so the next press attempts a shot on its first
                // update.
                ArCounter.set(0);
            }
            if (arDelay.get() != 0) {
                arDelay.decrementAndGet();
            }
        } else {
            if (player1.equals(players.player1)) {
                sniperTr = 0.75f;
            }
            if (rPressed && !sniper.reload) {
                sniperReloadContor.addAndGet(-relSpeed);
            } else {
                sniperReloadContor.set(sniper.reloadTime);
            }
            if (sniperReloadContor.get() <= 0) {
                sniperReloadContor.set(sniper.reloadTime);
                sniper.reload = true;
                // Same latch as the shotgun, so finishing a reload with fire held does not shoot.
                shot.set(true);
            }
            if (!isShooting) {
                shot.set(false);
            }
            // The sniper also waits until its previous bullet is gone, so each player has at most
            // one sniper bullet alive.
            if (isShooting && !sniper.sniperBulletExists && sniper.reload && !shot.get() && sniperDelay.get() == 0) {
                sniper.sniper();
                shot.set(true);
                sniperDelay.set(120);
            }
            if (sniperDelay.get() != 0) {
                sniperDelay.decrementAndGet();
            }
        }
    }

    public void bulletDraw(Graphics2D g2) {
        // The saved transform is restored after each rotated bullet so translations and rotations
        // do not pile up.
        AffineTransform transform = g2.getTransform();
        if (sniper1.sniperBulletExists) {
            g2.translate(sniper1.centerX, sniper1.centerY);
            g2.rotate(sniper1.angle);
            g2.drawImage(sniper1.imageS, sniper1.sniperBulletx, sniper1.sniperBullety, null);
        }
        if (sniper2.sniperBulletExists) {
            g2.setTransform(transform);
            g2.translate(sniper2.centerX, sniper2.centerY);
            g2.rotate(sniper2.angle);
            g2.drawImage(sniper2.imageS, sniper2.sniperBulletx, sniper2.sniperBullety, null);
        }
        g2.setTransform(transform);
        for (int i = 0; i < ar1.x.size(); i++) {
            g2.translate(ar1.centerX.get(i), ar1.centerY.get(i));
            g2.rotate(ar1.angle.get(i));
            g2.drawImage(sniper1.imageSA, ar1.x.get(i), ar1.y.get(i), null);
            g2.setTransform(transform);
        }
        for (int i = 0; i < ar2.x.size(); i++) {
            g2.translate(ar2.centerX.get(i), ar2.centerY.get(i));
            g2.rotate(ar2.angle.get(i));
            g2.drawImage(sniper1.imageSA, ar2.x.get(i), ar2.y.get(i), null);
            g2.setTransform(transform);
        }
        // Shotgun pellets are drawn by the shotgun objects themselves.
        shotgun1.shoot(g2);
        shotgun2.shoot(g2);
    }

    public void gunDraw(Graphics2D g2d) {
        // Each weapon block is painted at its own alpha; the composite is reset to opaque at the
        // end so later drawing is not faded.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, shotgunTr));
        shotgunBulletMagazineDraw(g2d);
        g2d.drawImage(image, 50, 10, 300, 200, null);
        g2d.setColor(Color.GREEN);
        g2d.fillRect(370, 10, 50, 200);
        g2d.setColor(Color.RED);
        // Red height is counter*5/4 then halved with integer division: 320 gives 400/2 = 200,
        // covering the full green bar, and it shrinks as R is held.
        g2d.fillRect(370, 10, 50, (int) (shotgunReloadContor1.get() * 5 / 4.0f) / 2);
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, arTr));
        arBulletMagazineDraw(g2d);
        g2d.drawImage(image1, 500, 10, 300, 200, null);
        g2d.setColor(Color.GREEN);
        g2d.fillRect(820, 10, 50, 200);
        g2d.setColor(Color.RED);
        g2d.fillRect(820, 10, 50, (int) (arReloadContor1.get() * 5 / 4.0f) / 2);
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, sniperTr));
        sniperBulletMagazineDraw(g2d);
        g2d.drawImage(image2, 950, 10, 300, 200, null);
        g2d.setColor(Color.GREEN);
        g2d.fillRect(1270, 10, 50, 200);
        g2d.setColor(Color.RED);
        g2d.fillRect(1270, 10, 50, (int) (sniperReloadContor1.get() * 5 / 4.0f) / 2);
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
    }

    public void arBulletMagazineDraw(Graphics2D g2d) {
        // Draws one icon per remaining round, stacked upward 10 px apart from y 195; none appear
        // when the AR is not loaded or no rounds remain.
        for (int i = 0; i <= (ar1.ArMagazineSize - ar1.magazineContor - 1); i++) {
            if (ar1.reload) {
                g2d.drawImage(image3, 705, 195 - i * 10, 25, 5, null);
            } else {
                break;
            }
        }
    }

    public void shotgunBulletMagazineDraw(Graphics2D g2d) {
        // Shotgun shells are stacked upward 30 px apart from y 165, and only while the shotgun is
        // loaded.
        for (int i = 0; i <= (shotgun1.shotgunMagazine - 1); i++) {
            if (shotgun1.reload) {
                g2d.drawImage(image4, 260, 165 - i * 30, 45, 20, null);
            } else {
                break;
            }
        }
    }

    public void sniperBulletMagazineDraw(Graphics2D g2d) {
        // Sniper rounds are stacked upward 30 px apart from y 150, and only while the sniper is
        // loaded.
        for (int i = 0; i <= (sniper1.sniperMagazine - 1); i++) {
            if (sniper1.reload) {
                g2d.drawImage(image5, 1130, 150 - i * 30, 55, 5, null);
            } else {
                break;
            }
        }
    }
}
