/*
 * Models one player: position x,y, size W by H, gravity with a fuel-limited jetpack, crouch and
 * sprint, a laser line aimed at a cursor point, and removal of this player's own build rectangles
 * that the laser crosses. Each update() syncs the rectangles to x,y, then calls JUMP, edit,
 * verifyCanUnCrouch, crouchAndSprint and walk in that order, and finally rebuilds line and
 * playerHitbox. The almostThere methods return how far the player may move this tick in one
 * direction. They shorten a full step to the gap before the nearest obstacle among hitboxes,
 * enemy.hitboxes and rectangles from map.
 */
package Game;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JComponent;

public class player extends JComponent {
    /**
     * All four almostThere methods read enemy.hitboxes without a null check, so enemy has to be
     * set before the first update().
     */
    player enemy;
    map map;
    Color color;
    /**
     * Base step in pixels per tick. crouchAndSprint resets speed to it each tick, doubles it to 6
     * when sprinting and drops it to 1 when crouched.
     */
    final int finalSpeed = 3;
    int x;
    int y;
    int W = 64;
    int H = 150;
    int speed = finalSpeed;
    /**
     * Jetpack capacity, counted in ticks of thrust. JPF holds what remains and refills to this
     * value only when JUMP finds the player standing.
     */
    int JpFuel = 60;
    int buildMaterials = 20;
    int buildMaterialsSpend = 0;
    int buildMaterialsGot = 0;
    int health = 300;
    int JPF = JpFuel;
    /**
     * Pixels fallen per tick. Holding space halves it to 4 by integer division.
     */
    int fallSpeed = 9;
    boolean isleft = false;
    boolean inAir = false;
    boolean wPressed, aPressed, dPressed, ctrlPressed, shiftPressed, spacePressed, wheelPressed;
    boolean move = false;
    String[] playerF = {"C:\\Users\\devuser\\Downloads\\pixil-frame-0 (21).png", "C:\\Users\\devuser\\Downloads\\pixil-frame-1.png", "C:\\Users\\devuser\\Downloads\\pixil-frame-3.png", "C:\\Users\\devuser\\Downloads\\pixil-frame-1 (1).png", "C:\\Users\\devuser\\Downloads\\pixil-frame-1 (3).png", "C:\\Users\\devuser\\Downloads\\pixil-frame-2 (2).png", "C:\\Users\\devuser\\Downloads\\pixil-frame-4 (1).png", "C:\\Users\\devuser\\Downloads\\pixil-frame-5 (1).png"};
    /**
     * The current frame path. It starts at entry 0, and walk moves it through entries 4 to 7 while
     * heading right.
     */
    String onono = playerF[0];
    /**
     * Field initializers run before the constructor body, so x and y are still 0 here. This
     * rectangle sits at 0,0 until update() moves it.
     */
    Rectangle plyaerSHOT = new Rectangle(x, y, W, H);


    /**
     * Upward step for jetpack thrust. It looks for a rectangle above that overlaps horizontally,
     * in hitboxes and then enemy.hitboxes, and returns the gap when it is under 15; otherwise it
     * returns 7. A top of 200 under a ceiling bottom of 196 gives 4.
     */
    int almostThereDown() {
        for (Rectangle hitbox : hitboxes) {
            if (playerH.y - hitbox.y - hitbox.height >= 0 && playerH.x + playerH.width > hitbox.x && playerH.x < hitbox.x + hitbox.width) {
                if (playerH.y - hitbox.y - hitbox.height < 15) {
                    return playerH.y - hitbox.y - hitbox.height;
                }
            }
        }
        for (int i = 0; i < enemy.hitboxes.size(); i++)
            if (playerH.y - enemy.hitboxes.get(i).y - enemy.hitboxes.get(i).height >= 0 && playerH.x + playerH.width > enemy.hitboxes.get(i).x && playerH.x < enemy.hitboxes.get(i).x + enemy.hitboxes.get(i).width) {
                if (playerH.y - enemy.hitboxes.get(i).y - enemy.hitboxes.get(i).height < 15) {
                    return playerH.y - enemy.hitboxes.get(i).y - enemy.hitboxes.get(i).height;
                }
            }
        return 7;
    }

    /**
     * Returns how far the player can fall. An own or enemy hitbox below with a gap under fallSpeed
     * returns first. Next comes the first of wall5, wall2, wall3, wall4, wall6 and wall1 that lies
     * below, nearer than ground and horizontally overlapping, in that fixed order. Otherwise the
     * gap to ground is returned. Feet at 400, a wall top at 450 and ground at 600 give 50.
     */
    int almostThereUp() {
        for (Rectangle hitbox : hitboxes) {
            if (hitbox.y - playerH.y - playerH.height >= 0 && playerH.x + playerH.width > hitbox.x && playerH.x < hitbox.x + hitbox.width) {
                if (hitbox.y - playerH.y - playerH.height < fallSpeed) {
                    return hitbox.y - playerH.y - playerH.height;
                }
            }
        }
        for (int i = 0; i < enemy.hitboxes.size(); i++)
            if (enemy.hitboxes.get(i).y - playerH.y - playerH.height >= 0 && playerH.x + playerH.width > enemy.hitboxes.get(i).x && playerH.x < enemy.hitboxes.get(i).x + enemy.hitboxes.get(i).width) {
                if (enemy.hitboxes.get(i).y - playerH.y - playerH.height < fallSpeed) {
                    return enemy.hitboxes.get(i).y - playerH.y - playerH.height;
                }
            }
        if (map.wall5.y - playerH.y - playerH.height >= 0 && map.wall5.y - playerH.y - playerH.height < map.ground.y - playerH.y - playerH.height && playerH.x + playerH.width >= map.wall5.x && playerH.x <= map.wall5.x + map.wall5.width) {

            return map.wall5.y - playerH.y - playerH.height;
        }
        if (map.wall2.y - playerH.y - playerH.height >= 0 && map.wall2.y - playerH.y - playerH.height < map.ground.y - playerH.y - playerH.height && playerH.x + playerH.width >= map.wall2.x && playerH.x <= map.wall2.x + map.wall2.width) {

            return map.wall2.y - playerH.y - playerH.height;
        }
        if (map.wall3.y - playerH.y - playerH.height >= 0 && map.wall3.y - playerH.y - playerH.height < map.ground.y - playerH.y - playerH.height && playerH.x + playerH.width >= map.wall3.x && playerH.x <= map.wall3.x + map.wall3.width) {
            return map.wall3.y - playerH.y - playerH.height;
        }
        if (map.wall4.y - playerH.y - playerH.height >= 0 && map.wall4.y - playerH.y - playerH.height < map.ground.y - playerH.y - playerH.height && playerH.x + playerH.width >= map.wall4.x && playerH.x <= map.wall4.x + map.wall4.width) {

            return map.wall4.y - playerH.y - playerH.height;
        }
        if (map.wall6.y - playerH.y - playerH.height >= 0 && map.wall6.y - playerH.y - playerH.height < map.ground.y - playerH.y - playerH.height && playerH.x + playerH.width >= map.wall6.x && playerH.x <= map.wall6.x + map.wall6.width) {

            return map.wall6.y - playerH.y - playerH.height;
        }
        if (map.wall1.y - playerH.y - playerH.height >= 0 && map.wall1.y - playerH.y - playerH.height < map.ground.y - playerH.y - playerH.height && playerH.x + playerH.width >= map.wall1.x && playerH.x <= map.wall1.x + map.wall1.width) {

            return map.wall1.y - playerH.y - playerH.height;
        }

        return map.ground.y - playerH.y - playerH.height;
    }

    /**
     * Thrust wins while W is held and fuel remains. A zero gap counts as standing and refills JPF,
     * and a gap under 9 snaps the feet onto the surface. Otherwise the player falls.
     */
    public void JUMP() {
        if (wPressed && JPF > 0) {
            JPF--;
            y -= almostThereDown();
        } else if (almostThereUp() == 0) {
            JPF = JpFuel;
        } else if (almostThereUp() < fallSpeed)
            y += almostThereUp();
        else if (spacePressed) {
            y += (fallSpeed / 2);
        } else y += fallSpeed;
    }


    /**
     * Step used for moving right, added to x by walk. Obstacles that overlap vertically and whose
     * left edge is at or past the player's right edge cap the step at their gap when it is within
     * speed. Open space keeps the right edge at or below 2440, so an edge at 2439 with speed 3
     * gives 1.
     */
    int almostThereLeft() {
        for (Rectangle hitbox : hitboxes) {
            if (hitbox.y < playerH.y + playerH.height && hitbox.y + hitbox.height >= playerH.y && playerH.x + playerH.width <= hitbox.x) {
                if (hitbox.x - playerH.x - playerH.width <= speed)
                    return hitbox.x - playerH.x - playerH.width;
            }
        }
        for (int i = 0; i < enemy.hitboxes.size(); i++)
            if (enemy.hitboxes.get(i).y < playerH.y + playerH.height && enemy.hitboxes.get(i).y + enemy.hitboxes.get(i).height >= playerH.y && playerH.x + playerH.width <= enemy.hitboxes.get(i).x) {
                if (enemy.hitboxes.get(i).x - playerH.x - playerH.width <= speed)
                    return enemy.hitboxes.get(i).x - playerH.x - playerH.width;
            }
        if (map.MOVINGwall1.y < playerH.y + playerH.height && map.MOVINGwall1.y + map.MOVINGwall1.height >= playerH.y && playerH.x + playerH.width <= map.MOVINGwall1.x) {
            if (map.MOVINGwall1.x - playerH.x - playerH.width <= speed)
                return map.MOVINGwall1.x - playerH.x - playerH.width;
        }
        return Math.min(2440 - playerH.x - playerH.width, speed);
    }

    /**
     * Mirror step used for moving left, subtracted from x by walk. It measures to obstacles at or
     * before the left edge, and in open space x stops at 120, so x 121 with speed 3 gives 1.
     */
    int almostThereRight() {
        for (Rectangle hitbox : hitboxes) {
            if (hitbox.y < playerH.y + playerH.height && hitbox.y + hitbox.height >= playerH.y && playerH.x >= hitbox.x + hitbox.width) {
                if (playerH.x - hitbox.x - hitbox.width <= speed)
                    return playerH.x - hitbox.x - hitbox.width;
            }
        }
        for (int i = 0; i < enemy.hitboxes.size(); i++)
            if (enemy.hitboxes.get(i).y < playerH.y + playerH.height && enemy.hitboxes.get(i).y + enemy.hitboxes.get(i).height >= playerH.y && playerH.x >= enemy.hitboxes.get(i).x + enemy.hitboxes.get(i).width) {
                if (playerH.x - enemy.hitboxes.get(i).x - enemy.hitboxes.get(i).width <= speed)
                    return playerH.x - enemy.hitboxes.get(i).x - enemy.hitboxes.get(i).width;
            }
        if (map.MOVINGwall1.y < playerH.y + playerH.height && map.MOVINGwall1.y + map.MOVINGwall1.height >= playerH.y && playerH.x >= map.MOVINGwall1.x + map.MOVINGwall1.width) {
            if (playerH.x - map.MOVINGwall1.x - map.MOVINGwall1.width <= speed)
                return playerH.x - map.MOVINGwall1.x - map.MOVINGwall1.width;
        }
        return Math.min(playerH.x - 120, speed);
    }

    /**
     * Synced before JUMP, so every collision check in a tick uses the start-of-tick position.
     */
    Rectangle playerH = new Rectangle(x, y, W, H);
    /**
     * This player's built rectangles. They also block the enemy, whose collision scans them, and
     * edit() removes them.
     */
    ArrayList<Rectangle> hitboxes = new ArrayList<>();

    public player(int x, int y, map map, Color color) {
        this.color = color;

        this.map = map;
        this.x = x;
        this.y = y;

    }

    /**
     * With a value of 40, each right-walking frame shows for ten ticks.
     */
    int Fspeed = 40;
    int rightFrame = Fspeed;
    int leftFrame = Fspeed;
    int lineLength;
    boolean isCrouching = false;
    boolean canUnCrouch = true;
    boolean isEditting = false;

    public void update() {

        move = false;
        // Distance from the laser origin (the horizontal centre, 20 pixels above mid-height) to
        // the cursor, truncated to int. An origin of 132,155 and a cursor of 162,195 give 50.
        lineLength = (int) Math.sqrt((x + W / 2.0 - cursorPointx) * (x + W / 2.0 - cursorPointx) + (y + H / 2.0 - 20 - cursorPointy) * (y + H / 2.0 - 20 - cursorPointy));


        playerH.setBounds(x, y, W, H);
        plyaerSHOT.setBounds(x, y, W, H);

        JUMP();

        // edit() runs before line is rebuilt, so it tests the previous tick's laser.
        edit();
        verifyCanUnCrouch();
        crouchAndSprint();
        walk();
        line = new Line2D.Double((x + W / 2.0), y + H / 2.0 - 20, cursorPointx, cursorPointy);
        playerHitbox = new Rectangle(x, y, W, H);


    }

    int cursorPointx = 0;
    int cursorPointy = 0;
    float darkIntensity = 0.0f;
    /**
     * Starts from 32,55 to 0,0, because x and y are still 0 when this is built.
     */
    Line2D line = new Line2D.Double(((x + W / 2.0)), y + H / 2.0 - 20, cursorPointx, cursorPointy);
    float laserIntensity = 0.5f;

    public void drawLaser(Graphics2D g2d) {
        // Draw semi-transparent using laserIntensity as the alpha value
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, laserIntensity));


        g2d.setColor(color);
        g2d.drawLine((int) line.getX1(), (int) line.getY1(), (int) line.getX2(), (int) line.getY2());

        // Reset the alpha value to 1.0 (fully opaque)
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));

    }

    Rectangle playerHitbox = new Rectangle(x, y, W, H);

    public void drawC(Graphics2D g2) {
        g2.setColor(Color.GRAY);
        g2.fillRect(x, y, W, H);
    }


    /**
     * Only the four sides are tested, so a segment lying wholly inside the rectangle returns
     * false.
     */
    public static boolean lineIntersectsRectangle(Line2D line, Rectangle2D rect) {
        // Create four lines that represent the sides of the rectangle
        Line2D top = new Line2D.Double(rect.getMinX(), rect.getMinY(), rect.getMaxX(), rect.getMinY());
        Line2D bottom = new Line2D.Double(rect.getMinX(), rect.getMaxY(), rect.getMaxX(), rect.getMaxY());
        Line2D left = new Line2D.Double(rect.getMinX(), rect.getMinY(), rect.getMinX(), rect.getMaxY());
        Line2D right = new Line2D.Double(rect.getMaxX(), rect.getMinY(), rect.getMaxX(), rect.getMaxY());

        // Check if the line intersects any of the sides of the rectangle
        return line.intersectsLine(top) || line.intersectsLine(bottom) || line.intersectsLine(left) || line.intersectsLine(right);
    }

    public void crouchAndSprint() {

        if (canUnCrouch) {
            if (!ctrlPressed) {
                if (isCrouching) {
                    // Standing up undoes the 75-pixel shift made on crouching.
                    y -= 75;
                    isCrouching = false;
                }
            }
        }
        // Size and speed reset on every call, so crouch and sprint are reapplied each tick.
        W = 64;
        H = 150;
        speed = finalSpeed;
        if (canUnCrouch && shiftPressed && !isCrouching) {

            speed = finalSpeed * 2;
            move = true;
        } else if (!canUnCrouch || ctrlPressed) {
            // The 75 shift happens only on entering the crouch and keeps the feet still: y 100
            // with height 150 ends at 250, as does y 175 with height 75.
            speed = 1;
            H = 75;
            if (!isCrouching)
                y += 75;
            isCrouching = true;
        }
    }

    public void verifyCanUnCrouch() {
        canUnCrouch = true;
        if (isCrouching) {
            // Since H is 75 while crouched, this rectangle covers the space above the head that
            // standing would fill. Any key of Build.globalSet that overlaps it blocks standing.
            Rectangle playerHit = new Rectangle(x, y - 75, W, H);
            for (Rectangle hitbox : Build.globalSet.keySet()) {
                if (hitbox.intersects(playerHit)) {
                    canUnCrouch = false;
                }
            }
        }
    }

    public void walk() {
        if (aPressed) {

            if (!inAir) {
                // The left counter wraps from 0 to 39 and leaves onono unchanged.
                if (leftFrame <= 3) {
                    if (leftFrame == 0)

                        leftFrame = Fspeed;
                }
                leftFrame--;
            }

            x -= almostThereRight();
            isleft = true;

        }
        if (dPressed

        ) {
            if (!inAir) {
                // Step through the walking frames as the counter runs down
                if (rightFrame > 30) {
                    onono = playerF[4];
                    rightFrame--;
                } else if (rightFrame > 20) {
                    onono = playerF[5];
                    rightFrame--;

                } else if (rightFrame > 10) {
                    onono = playerF[6];
                    rightFrame--;

                } else if (rightFrame > 0) {
                    onono = playerF[7];
                    rightFrame--;

                } else if (rightFrame == 0)
                    rightFrame = Fspeed;


                else rightFrame--;
            }
            x += almostThereLeft();


            isleft = false;
        }
    }

    public void edit() {

        if (wheelPressed) {

            // Comparing the squared length against 800 squared avoids a square root. Only lasers
            // shorter than 800 pixels edit.
            if ((line.getX1() - line.getX2()) * (line.getX1() - line.getX2()) + (line.getY1() - line.getY2()) * (line.getY1() - line.getY2()) < 800.0 * 800.0)

                if (!isEditting) {
                    // isEditting limits each wheel press to one removal pass. It clears only after
                    // the wheel is released.
                    for (int i = 0; i < hitboxes.size(); i++) {
                        if (lineIntersectsRectangle(line, hitboxes.get(i))) {


                            // Removes the pair of this rectangle and this player. Each removal
                            // adds one to buildMaterialsGot.
                            Build.globalSet.remove(hitboxes.get(i), this);
                            // Removing by index moves the following entry into slot i, so i
                            // steps back to check it too.
                            hitboxes.remove(i);
                            i--;
                            buildMaterialsGot++;
                            isEditting = true;
                        }

                    }

                }


        }
        if (!wheelPressed) {
            isEditting = false;
        }


    }


}
