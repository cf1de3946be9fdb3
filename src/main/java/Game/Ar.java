package Game;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.util.ArrayList;

 /**
  * Bullets are kept as parallel lists: entry i of centerX, centerY, x, y, maxDArBullet and angle
  * describe the same bullet, so every add and remove must touch all six.
  */
 public class Ar {

     player player;

     player enemy;
     map map;

     // constructor ( player: player / enemy: enemy)
     public Ar(player player , map map , player enemy ){
        this.player = player ;
        this.enemy = enemy ;
        this.map = map ;
     }

     // bullets characteristics (dynamic)
    ArrayList<Integer> centerY = new ArrayList<>();
    ArrayList<Integer> centerX = new ArrayList<>();
    ArrayList<Integer> y = new ArrayList<>();
    ArrayList<Integer> x = new ArrayList<>();
    ArrayList<Integer> maxDArBullet = new ArrayList<>();
    ArrayList<Double> angle = new ArrayList<>();

    // on create
    byte ArSpeedShots = 30 ;
    byte damage = 15;

    byte ArBulletSizeY = 5;
    byte ArBulletSizeX = 50;
    short ArMagazineSize = 12; // before reloading
    boolean reload = true;
    short reloadTime = 320;

    /**
     * Cleared by shoot when a bullet hits a hitbox in either player's hitbox list, and reset to
     * true at the end of shoot so the next call starts fresh.
     */
    boolean o = true;

    int speed= 7;
// move one bullet and handle its collisions
    public void shoot(int  bulletIndex) {

        // "real view" bullet (x, y dynamic)
        Rectangle bulletRect = new Rectangle(x.get(bulletIndex), y.get(bulletIndex), ArBulletSizeX, ArBulletSizeY) ;

        // check for collusion with parts of player
        for(int i=0;i<player.hitboxes.size();i++){
            // After remove(bulletIndex) o is false, so the enemy loop and the move step below
            // are skipped.
            if(collide(bulletRect,player.hitboxes.get(i), angle.get(bulletIndex), centerX.get(bulletIndex),centerY.get(bulletIndex)) ){
                // if collide with parts of the player then remove bullet
                remove(bulletIndex);
                o = false;
                break;
            }
        }

        // check for collusion with parts of enemy
        for(int i=0 ; o && i< enemy.hitboxes.size() ;i++){
            if(collide(bulletRect,enemy.hitboxes.get(i), angle.get(bulletIndex), centerX.get(bulletIndex),centerY.get(bulletIndex))){
                remove(bulletIndex);
                o = false;
                break;
            }
        }
        if(o) {
            // check for collusion with player else check for collusion with map else move then
            if (collide(bulletRect, enemy.playerHitbox, angle.get(bulletIndex), centerX.get(bulletIndex), centerY.get(bulletIndex))) {

                // Damage comes off enemy.health with no floor, so health can go below zero.
                enemy.health -= damage;

                remove(bulletIndex);

            } else {
                if (!collide(bulletRect, map.wall1, angle.get(bulletIndex), centerX.get(bulletIndex), centerY.get(bulletIndex)) &&

                        !collide(bulletRect, map.wall2, angle.get(bulletIndex), centerX.get(bulletIndex), centerY.get(bulletIndex)) &&
                        !collide(bulletRect, map.wall3, angle.get(bulletIndex), centerX.get(bulletIndex), centerY.get(bulletIndex)) &&
                        !collide(bulletRect, map.wall4, angle.get(bulletIndex), centerX.get(bulletIndex), centerY.get(bulletIndex)) &&
                        !collide(bulletRect, map.wall5, angle.get(bulletIndex), centerX.get(bulletIndex), centerY.get(bulletIndex)) &&
                        !collide(bulletRect, map.wall6, angle.get(bulletIndex), centerX.get(bulletIndex), centerY.get(bulletIndex)) &&
                        !collide(bulletRect, map.MOVINGwall1, angle.get(bulletIndex), centerX.get(bulletIndex), centerY.get(bulletIndex)) &&
                        !collide(bulletRect, map.ground, angle.get(bulletIndex), centerX.get(bulletIndex), centerY.get(bulletIndex))) {
                    // x holds distance travelled along the bullet's own axis, so x squared is
                    // compared with the squared range stored by ar(), with no square root needed.
                    if (x.get(bulletIndex) * x.get(bulletIndex) > maxDArBullet.get(bulletIndex)) {
                        remove(bulletIndex);
                    } else {
                        // Moves along the local axis only; collide rotates by angle around the
                        // stored center, so the bullet travels toward the cursor.
                        x.set(bulletIndex, x.get(bulletIndex) + speed);
                    }
                } else {
                    if (collide(bulletRect, map.MOVINGwall1, angle.get(bulletIndex), centerX.get(bulletIndex), centerY.get(bulletIndex))) {
                        // Any bullet touching the moving wall flips map.mvColor once per hit.
                        map.mvColor = !map.mvColor;
                    }
                    remove(bulletIndex);
                }
            }
        }
        o = true;
    }


    // fire one bullet toward the cursor and count it against the magazine
    public void ar(){
        Magazine();
        // The aim origin is the player's center raised by 20 pixels; centerY and maxDArBullet
        // below use the same offset, and all three must change together.
        angle.add(Math.atan2((player.cursorPointy - (player.y + player.H / 2.0 - 20)), (player.cursorPointx - (player.x + player.W / 2.0))));

        x.add(0);
        // Centers the 5-pixel-high bullet on the aim line: 5 / -2 is -2 in integer division.
        y.add(ArBulletSizeY / -2);

        centerX.add(player.x + player.W/2);
        centerY.add(player.y + player.H/2-20);

        // Squared distance from the aim origin to the cursor plus 900000, so bullets fly about 949
        // pixels past a cursor at the origin; for example a cursor 300 right and 400 down gives
        // 90000 + 160000 + 900000 = 1150000.
        maxDArBullet.add(((player.cursorPointx - (player.x + player.W / 2)) * (player.cursorPointx - (player.x + player.W / 2))) + ((player.cursorPointy - (player.y + player.H / 2 - 20)) * (player.cursorPointy - (player.y + player.H / 2 - 20))) + 900000);
    }
// remove the bullet with bulletIndex from all lists
    public void remove(int bulletIndex){
        // An out-of-range index throws at the first remove, before any list is changed, so the
        // lists stay aligned.
        try{
            centerX.remove(bulletIndex);
            centerY.remove(bulletIndex);
            angle.remove(bulletIndex);
            x.remove(bulletIndex);
            y.remove(bulletIndex);
            maxDArBullet.remove(bulletIndex);

        }catch (IndexOutOfBoundsException e){} // bullet already removed
    }

    short magazineContor = 0 ;

    // magazine counter
    public void Magazine(){
        magazineContor++;
        // With size 12 the twelfth shot sets reload to false and restarts the count; this class
        // never sets reload back to true.
        if(magazineContor >= ArMagazineSize) {
            magazineContor = 0;
            reload = false;
        }

    }
    // check for collision of the rotated bullet; x, y is where on the map the rectangle is ( origin cords of arr)

    boolean collide( Rectangle r1 , Rectangle r2  , double angle , int x  , int y ){
        // The target is widened and heightened by speed - 1 (6) so a bullet moving 7 pixels per
        // step cannot jump over a thin wall between checks.
        r2 = new Rectangle(r2.x , r2.y , r2.width + speed - 1 , r2.height + speed - 1);

        Rectangle absoluteR1 = new Rectangle(r1.x + x, r1.y + y, r1.width, r1.height);

        // Create an affine transform to rotate the rectangle
        AffineTransform transform = new AffineTransform();
        // Rotation is about the bullet's center, the same point the local rectangle is offset from
        // in absoluteR1.
        transform.rotate(angle, x, y);

        // Create a shape for the rotated rectangle
        Shape rotatedShape = transform.createTransformedShape( absoluteR1 );

        // Find the intersection between the rotated rectangle and rectangle r2
        Area area1 = new Area(rotatedShape);
        Area area2 = new Area(r2);
        area1.intersect(area2);

        // Only a non-empty overlap counts, so shapes that just touch at an edge do not collide.
        return !area1.isEmpty();

    }

}
