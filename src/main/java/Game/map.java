package Game;

import java.awt.Rectangle;

/**
 * The level in the 2560x1440 design space: a floor, six platforms and a wall that moves back and
 * forth on the floor.
 */
public class map {
    player player1, player2;
    Rectangle ground = new Rectangle(0, 1300, 2560, 140);
    Rectangle wall1 = new Rectangle(300, 1050, 400, 20);
    Rectangle wall2 = new Rectangle(1860, 1050, 400, 20);
    Rectangle wall3 = new Rectangle(650, 800, 350, 20);
    Rectangle wall4 = new Rectangle(1560, 800, 350, 20);
    Rectangle wall5 = new Rectangle(300, 560, 400, 20);
    Rectangle wall6 = new Rectangle(1860, 560, 400, 20);
    Rectangle MOVINGwall1 = new Rectangle(1265, 1100, 30, 200);
    boolean mvColor = false;
    int mvSpeed = 1;

    public map(player player1, player player2) {
        this.player1 = player1;
        this.player2 = player2;
    }

    /**
     * Moves the wall one step; it turns at the ends of its track and where it would run into a
     * player.
     */
    public void update() {
        Rectangle next = new Rectangle(MOVINGwall1.x + mvSpeed, MOVINGwall1.y, MOVINGwall1.width, MOVINGwall1.height);
        if (next.x < 1000 || next.x > 1530 || next.intersects(body(player1)) || next.intersects(body(player2))) {
            mvSpeed = -mvSpeed;
        } else {
            MOVINGwall1.x = next.x;
        }
    }

    Rectangle body(player p) {
        return new Rectangle(p.x, p.y, p.W, p.H);
    }
}
