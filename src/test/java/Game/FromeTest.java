package Game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// A match in frome, driven through its keyHandler and mouse listeners and its update.
class FromeTest {
    frome fr;
    player p1, p2;

    @BeforeEach
    void match() {
        Build.globalSet.clear();
        Rounds.player1 = Rounds.player2 = Rounds.p = false;
        Weapons.isShooting1 = Weapons.isShooting2 = false;
        fr = new frome();
        p1 = fr.players.player1;
        p2 = fr.players.player2;
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) {
            fr.update();
        }
    }

    void key(int code, boolean pressed) {
        KeyEvent e = new KeyEvent(fr, pressed ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
        if (pressed) {
            fr.keyH.keyPressed(e);
        } else {
            fr.keyH.keyReleased(e);
        }
    }

    void mouse(int button, boolean pressed) {
        MouseEvent e = new MouseEvent(fr, pressed ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false, button);
        for (MouseListener l : fr.getMouseListeners()) {
            if (pressed) {
                l.mousePressed(e);
            } else {
                l.mouseReleased(e);
            }
        }
    }

    // Both on the floor, player 2 to the right of player 1; the aim is level, d away.
    void onFloor(int d) {
        p1.x = 150;
        p1.y = 1150;
        p2.x = 450;
        p2.y = 1150;
        aim(d);
        tick(1);
    }

    void aim(int d) {
        p1.cursorPointx = p1.x + p1.W / 2 + d;
        p1.cursorPointy = p1.y + p1.H / 2 - 20;
    }

    @Test
    void playersLandAndWalkSprintCrouchAndStopAtTheEdges() {
        tick(200);
        assertEquals(1050, p1.y + p1.H, "player 1 lands on the platform under its spawn");
        assertEquals(1050, p2.y + p2.H);
        key(KeyEvent.VK_D, true);
        tick(100);
        assertEquals(812, p1.x);
        key(KeyEvent.VK_SHIFT, true);
        tick(50);
        assertEquals(1112, p1.x, "sprint doubles the speed");
        key(KeyEvent.VK_SHIFT, false);
        key(KeyEvent.VK_D, false);
        tick(200);
        key(KeyEvent.VK_CONTROL, true);
        int y = p1.y;
        tick(1);
        assertEquals(75, p1.H);
        assertEquals(y + 75, p1.y, "the feet stay where they were");
        key(KeyEvent.VK_A, true);
        tick(10);
        assertEquals(1102, p1.x, "crouching walks at 1 px a tick");
        key(KeyEvent.VK_CONTROL, false);
        p1.x = 122;
        tick(10);
        assertEquals(120, p1.x, "the left edge stops the player");
    }

    @Test
    void noStandingUpUnderABuild() {
        onFloor(100);
        key(KeyEvent.VK_CONTROL, true);
        tick(1);
        Build.globalSet.put(new Rectangle(p1.x, p1.y - 20, 115, 15), p2);
        key(KeyEvent.VK_CONTROL, false);
        tick(5);
        assertEquals(75, p1.H);
        Build.globalSet.clear();
        tick(1);
        assertEquals(150, p1.H);
    }

    @Test
    void jetpackRisesWhileFuelLastsThenGlideFallsSlower() {
        tick(200);
        key(KeyEvent.VK_W, true);
        tick(30);
        assertEquals(1050 - 210, p1.y + p1.H, "7 px a tick");
        tick(30);
        int top = p1.y;
        tick(1);
        assertEquals(top + 9, p1.y, "without fuel the player falls");
        key(KeyEvent.VK_W, false);
        key(KeyEvent.VK_SPACE, true);
        tick(1);
        assertEquals(top + 13, p1.y, "gliding falls 4 px a tick");
        key(KeyEvent.VK_SPACE, false);
        tick(200);
        assertEquals(1050, p1.y + p1.H, "back on the platform");
    }

    @Test
    void aimLengthPicksTheWeaponAndEachHitsPlayer2() {
        onFloor(300);
        assertEquals(0.75f, fr.weapons.shotgunTr);
        mouse(MouseEvent.BUTTON1, true);
        assertTrue(Weapons.isShooting1);
        tick(200);
        assertTrue(p2.health < 300 && p2.health > 300 - 88, "shotgun pellets hit, 8 each");
        assertEquals(3, fr.weapons.shotgun1.shotgunMagazine);

        p2.health = 300;
        aim(700);
        tick(90);
        assertEquals(0.75f, fr.weapons.arTr);
        assertEquals(285, p2.health, "one AR round");

        aim(1500);
        mouse(MouseEvent.BUTTON1, false);
        tick(50);
        p2.health = 300;
        mouse(MouseEvent.BUTTON1, true);
        tick(200);
        assertEquals(0.75f, fr.weapons.sniperTr);
        assertEquals(220, p2.health, "one sniper round");
    }

    @Test
    void magazineEmptiesAndHoldingRReloads() {
        onFloor(700);
        mouse(MouseEvent.BUTTON1, true);
        tick(450);
        assertFalse(fr.weapons.ar1.reload, "twelve rounds empty the AR");
        assertEquals(300 - 12 * 15, p2.health);
        tick(100);
        assertEquals(300 - 12 * 15, p2.health, "no round without a reload");
        key(KeyEvent.VK_R, true);
        tick(170);
        assertTrue(fr.weapons.ar1.reload);

        // The sniper reloads in its own 240, 2 a tick standing still.
        mouse(MouseEvent.BUTTON1, false);
        key(KeyEvent.VK_R, false);
        aim(1500);
        tick(1);
        fr.weapons.sniper1.reload = false;
        key(KeyEvent.VK_R, true);
        tick(125);
        assertTrue(fr.weapons.sniper1.reload);
    }

    @Test
    void rightButtonBuildsMiddleButtonRemovesAndRefunds() {
        onFloor(700);
        mouse(MouseEvent.BUTTON3, true);
        tick(1);
        mouse(MouseEvent.BUTTON3, false);
        assertEquals(2, Build.globalSet.size());
        assertTrue(Build.globalSet.containsValue(p1));
        assertEquals(2, p1.buildMaterialsSpend);
        tick(100);
        assertEquals(300, p2.health, "the wall stops nothing yet: no shot");
        mouse(MouseEvent.BUTTON2, true);
        tick(1);
        mouse(MouseEvent.BUTTON2, false);
        assertEquals(1, Build.globalSet.size(), "the laser crosses the upper piece");
        assertEquals(1, p1.buildMaterialsGot);
    }

    @Test
    void buildsNeverTakeTheEnemysCells() {
        onFloor(700);
        Rectangle enemyCell = new Rectangle(230, 1150, 15, 115);
        Build.globalSet.put(enemyCell, p2);
        mouse(MouseEvent.BUTTON3, true);
        tick(1);
        assertEquals(1, Build.globalSet.size());
        assertEquals(p2, Build.globalSet.get(enemyCell));
    }

    @Test
    void sniperBreaksAnyBuildAndBulletsStopOnIt() {
        onFloor(1500);
        Rectangle enemyBuild = new Rectangle(300, 1150, 15, 115);
        Build.globalSet.put(enemyBuild, p2);
        p2.hitboxes.add(enemyBuild);
        Weapons.isShooting1 = true;
        tick(200);
        assertFalse(Build.globalSet.containsKey(enemyBuild));
        assertEquals(300, p2.health);
    }

    @Test
    void movingWallMovesTurnsAndTakesHits() {
        map m = fr.players.map1;
        int x = m.MOVINGwall1.x;
        tick(10);
        assertNotEquals(x, m.MOVINGwall1.x);
        m.MOVINGwall1.x = 1530;
        m.mvSpeed = 1;
        m.update();
        assertEquals(-1, m.mvSpeed, "turns at the end of its track");
        p1.x = m.MOVINGwall1.x - 64;
        p1.y = 1150;
        m.update();
        assertEquals(1, m.mvSpeed, "turns where it would run into a player");

        // An AR hit flips its colour.
        p1.x = 150;
        p2.x = 2300;
        m.MOVINGwall1.x = 1000;
        aim(800);
        Weapons.isShooting1 = true;
        boolean color = m.mvColor;
        for (int i = 0; i < 300 && m.mvColor == color; i++) {
            tick(1);
        }
        assertNotEquals(color, m.mvColor);

        // Shotgun hits on it darken the enemy and lighten the shooter.
        Weapons.isShooting1 = false;
        p1.x = m.MOVINGwall1.x - 250;
        aim(300);
        tick(1);
        Weapons.isShooting1 = true;
        tick(200);
        assertTrue(p2.darkIntensity > 0);
        assertTrue(p1.darkIntensity < 0);
    }

    @Test
    void zeroHealthShowsTheWinnerAndStopsPlay() {
        tick(200);
        p2.health = 0;
        tick(1);
        assertEquals("player1 won", Rounds.Winner);
        key(KeyEvent.VK_D, true);
        int x = p1.x;
        tick(50);
        assertEquals(x, p1.x);
    }

    // A round that hits a build of its own player is removed; with no round after it and enemy
    // builds present, the enemy check must not read it again.
    @Test
    void arRoundStoppedByItsOwnPlayersBuildLeavesTheMatchRunning() {
        onFloor(700);
        Rectangle own = new Rectangle(300, 1150, 15, 115);
        Build.globalSet.put(own, p1);
        p1.hitboxes.add(own);
        p2.hitboxes.add(new Rectangle(2000, 200, 15, 115));
        Weapons.isShooting1 = true;
        tick(80);
        assertEquals(300, p2.health);
        assertTrue(fr.weapons.ar1.x.isEmpty());
    }
}
